/**
 * Carries the binding name, which goes straight to the parent exception's constructor.
 */
public class BindingNotFoundException extends MissingParameterException {
	BindingNotFoundException(String name) {
		super(name);
	}
}
