public class MissingParameterException extends Exception {
	MissingParameterException(String message) {
		super(message);
	}
}
