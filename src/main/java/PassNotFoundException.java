/**
 * A shader has no active pass of the given name.
 */
public class PassNotFoundException extends ShaderException {

	PassNotFoundException(String passName) {
		super(passName);
	}
}
