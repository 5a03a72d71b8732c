/**
 * Unchecked argument exception whose constructor takes a ParseContext_PopState and a string.
 */
public class InvalidArgumentException extends IllegalArgumentException {
   public InvalidArgumentException(ParseContext_PopState popState, String message) {
      super("");
   }
}
