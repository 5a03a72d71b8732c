/**
 * Supplies a millisecond clock that does not step back when the system clock does, plus script ops
 * that push preference and display-mode values. currentTime, getAdjustedTimeAt, getAdjustedTime
 * and monotonicTime share one body and the static lastTime and offset fields; each is synchronized
 * on the class, so a reading, its comparison and the offset update happen as one step and
 * concurrent callers cannot both count the same backward jump.
 */
public final class TimeClock {

   static Object cacheD;
   static long lastTime;
   static long offset;
   public static RequestQueue requestQueue;
   static Font2 font;
   // Typed by its one use, a getValue read that ends the scene overlay at 0; no code sets it, and it is read only while client.overlayVisible, which no code sets either.
   static ValueProvider pauseState;

   // Returns a time that never runs backwards: backward clock jumps are added to the offset.
   public static final synchronized long currentTime() {
      long now = System.currentTimeMillis();
      // Example: if the previous reading was 1000 and the system now reports 900, the offset grows
      // by 100 and the result equals the earlier one; forward jumps pass through unchanged.
      if(now < lastTime * -2308470081415748243L) {
         offset += 2699372829212590645L * (lastTime * -2308470081415748243L - now);
      }

      lastTime = now * 1508437443869797477L;
      return now + -5430178359717658595L * offset;
   }

   public static final synchronized long getAdjustedTimeAt(int dummy) {
      long now = System.currentTimeMillis();
      if(now < lastTime * -2308470081415748243L) {
         offset += 2699372829212590645L * (lastTime * -2308470081415748243L - now);
      }

      lastTime = now * 1508437443869797477L;
      return now + -5430178359717658595L * offset;
   }

   TimeClock() throws Throwable {
      throw new Error();
   }

   public static final synchronized long getAdjustedTime() {
      long now = System.currentTimeMillis();
      if(now < lastTime * -2308470081415748243L) {
         offset += 2699372829212590645L * (lastTime * -2308470081415748243L - now);
      }

      lastTime = now * 1508437443869797477L;
      return now + -5430178359717658595L * offset;
   }

   public static final synchronized long monotonicTime() {
      long now = System.currentTimeMillis();
      if(now < lastTime * -2308470081415748243L) {
         offset += 2699372829212590645L * (lastTime * -2308470081415748243L - now);
      }

      lastTime = now * 1508437443869797477L;
      return now + -5430178359717658595L * offset;
   }

   static final void pushToggleState(ScriptState state, int dummy) {
      // Only a stored value of exactly 1 pushes 1; anything else pushes 0.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.stateA.getValue(-2074997617) == 1?1:0;
   }

   static final void pushCountState(ScriptState state, int dummy) {
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.countState.getValue((byte) 53);
   }

   static final void pushDisplayModeSize(ScriptState state, int dummy) {
      int modeIndex = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      // Both branches push two values, sizeZ first, so the stack depth after the op is the same
      // either way; with full screen enabled, an out-of-range index throws
      // ArrayIndexOutOfBoundsException.
      if(FullScreenHelper.enabled) {
         ScriptHelpers2[] modes = SpotAnimScripts.getSupportedDisplayModes(-1882120222);
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1567540405 * modes[modeIndex].sizeZ;
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = modes[modeIndex].sizeX * -1775077055;
      } else {
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
      }

   }
}
