public class MissingParameterException extends Exception {
}
