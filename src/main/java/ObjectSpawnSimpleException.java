/**
 * ObjectSpawnException subtype that passes its message straight to the parent.
 */
public class ObjectSpawnSimpleException extends ObjectSpawnException {
   ObjectSpawnSimpleException(String message) {
      super(message);
   }
}
