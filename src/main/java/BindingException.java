/**
 * A checked exception that adds no members of its own to Exception.
 */
public class BindingException extends Exception {
}
