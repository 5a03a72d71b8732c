/**
 * A ShaderException that only carries a message, handed unchanged to its superclass.
 */
public class MissingParameterException extends ShaderException {
	MissingParameterException(String message) {
		super(message);
	}
}
