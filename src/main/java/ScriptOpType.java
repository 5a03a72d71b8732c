/**
 * The eviction policy type of an ExpiringCache; typeCount is read from the login reply.
 */
public class ScriptOpType {
   static int typeCount;
}
