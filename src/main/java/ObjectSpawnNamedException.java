/**
 * ObjectSpawnException subtype whose constructors pass only the message on; the flag is not
 * stored.
 */
public class ObjectSpawnNamedException extends ObjectSpawnException {
   ObjectSpawnNamedException(String message, boolean flag) {
      super(message);
   }

   ObjectSpawnNamedException(String message) {
      this(message, false);
   }
}
