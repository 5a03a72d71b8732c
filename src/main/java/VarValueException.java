public class VarValueException extends Exception {
}
