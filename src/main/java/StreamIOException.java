/*
 * IOException subtype that carries only a message, passed straight to IOException.
 */
import java.io.IOException;

public class StreamIOException extends IOException {
   StreamIOException(String message) {
      super(message);
   }
}
