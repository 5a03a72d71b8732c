/**
 * A shader, pass or effect the toolkit was asked for cannot be made.
 */
public class ShaderException extends RuntimeException {

	ShaderException(String message) {
		super(message);
	}
}
