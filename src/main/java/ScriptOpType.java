/**
 * The eviction policy of an ExpiringCache: typeId 0 counts accesses, 1 keeps the latest access
 * time. typeCount is read from the login reply.
 */
public class ScriptOpType {
   static int typeCount;
   int typeId;

   ScriptOpType(int typeId) {
      this.typeId = typeId * -1210915361;
   }

   static boolean isSpecialType(int type, int guard) {
      // Only types 7 and 18 count as special.
      if (type != 7 && 18 != type) return false;
      return true;
   }
}
