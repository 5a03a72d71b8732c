/**
 * Script operations on a ScriptState int stack whose size field is kept scaled, plus two fixed
 * instances whose constructor keeps nothing.
 */
public class ScriptOps5 {

   static ScriptOps5 ZERO = new ScriptOps5(0);
   static ScriptOps5 ONE = new ScriptOps5(1);
   ScriptOps5(int value) {
   }

   static final void subtract(ScriptState state, byte dummy) {
      // pops two ints and pushes their difference
      state.intStackSize -= -1140365234;
      // left comes from the lower, earlier-pushed slot, so pushing 7 then 3 yields 4.
      int left = state.intStack[state.intStackSize * 2028895127];
      int right = state.intStack[1 + 2028895127 * state.intStackSize];
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = left - right;
   }

   static final void clearUiState(ScriptState state, byte dummy) {
      // Pops one int and applies it to primaryOption.
      PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.primaryOption, state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -492345982);
      TaggedTextRenderer.writeSaveFile(1338164479);
      client.needsRefresh = false;
   }

   static final void pushBoolean(ScriptState state, byte dummy) {
      // Pushes 1 when toggleOption reads 1, otherwise 0.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.toggleOption.getValue(-1094357999) == 1?1:0;
   }
}
