/**
 * Exception whose message is always empty; none of its constructor arguments are kept.
 */
public final class ConfigException extends Exception {
   ConfigException(String message, int code, int extra) {
      super("");
   }
}
