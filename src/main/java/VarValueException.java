/**
 * A BindingException subtype that adds no fields or methods of its own.
 */
public class VarValueException extends BindingException {
}
