/**
 * Exception with a caller-given message that also decodes one object spawn from a packet buffer.
 */
public class ObjectSpawnException extends Exception {
   public ObjectSpawnException(String string) {
      super(string);
   }

   public static SpawnInfo readObjectSpawn(PacketBuffer buffer, byte i) {
      int spawnId = buffer.readSmartOrMinusOne(212855802);
      // Fields are read in fixed order: id, type byte, justification byte, x, y; a byte past the
      // last constant throws ArrayIndexOutOfBoundsException.
      ObjectType type = ObjectType.getValues()[buffer.readUnsignedByte(-1130636365)];
      Justification justification = Justification.values()[buffer.readUnsignedByte(-1130636365)];
      int x = buffer.readSignedShortA((byte) 0);
      int y = buffer.readSignedShortA((byte) 0);
      return new SpawnInfo(spawnId, type, justification, x, y);
   }
}
