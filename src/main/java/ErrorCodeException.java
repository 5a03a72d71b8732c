/**
 * Exception with a public error code and message, plus a script op that replaces the top int-stack
 * value, a requirement-set id, with that set's priority.
 */
public class ErrorCodeException extends Exception {
   public int errorCode;
   public String message;

   ErrorCodeException(int code, String message) {
      this(code, message, null);
   }

   ErrorCodeException(int code, String message, Throwable cause) {
      super(cause);
      this.message = message;
      this.errorCode = 1942171197 * code;
   }

   static void opGetField(ScriptState state, int i) {
      state.intStack[2028895127 * state.intStackSize - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[2028895127 * state.intStackSize - 1], 1049405168).priority * -1085808287;
   }
}
