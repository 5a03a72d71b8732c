/**
 * Exception with a public numeric code and message; the code is stored multiplied by a constant
 * rather than as given.
 */
public class CodedException extends Exception {
   public int code;
   public String message;

   CodedException(int code, String message, Throwable cause) {
      super(cause);
      this.message = message;
      this.code = -550018805 * code;
   }

   public CodedException(int code, String message) {
      this(code, message, null);
   }
}
