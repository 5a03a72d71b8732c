/**
 * Abstract sound operations over four layers: playing, queueing or scheduling a sound with six
 * ints and two flags, attaching tracks and listeners, setting sources, volume and pan, and
 * reporting play state. Static script helpers forward entity rendering and push values onto a
 * ScriptState's object or int stack.
 */
public abstract class AbstractSoundOp extends AbstractScriptOp {
   protected static final int LAYER_COUNT = 4;

   public abstract boolean isActive();

   public abstract boolean isPaused();

   public abstract void setSource(int index, LoadableResource source);

   public abstract void addListener(DepthAttachment track);

   public abstract void removeListener(DepthAttachment track);

   public abstract void attachTrack(DepthAttachment track);

   AbstractSoundOp() {
   }

   public abstract void detachTrack(DepthAttachment track);

   public abstract boolean isLooping();

   public abstract void playSound(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, boolean flag0, boolean flag1);

   public abstract boolean isStopped();

   public abstract void queueSound(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, boolean flag0, boolean flag1);

   public abstract void scheduleSound(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, boolean flag0, boolean flag1);

   public abstract void setVolume(int index, LoadableResource source);

   public abstract void setPan(int index, LoadableResource source);

   public static final void applyEntryState(SceneEntity entity, int value, boolean flag, int unused) {
      // The third argument is always true here; only value and flag vary with the caller.
      ScriptOpcodes.renderEntityAt(entity, value, true, flag, -1343670798);
   }

   static final void pushCurrentTimeText(ScriptState state, int unused) {
      // Pushes the string form of ObjectDefinition.getCacheDirectory onto objectStack, growing
      // objectStackSize and writing the slot just below it.
      state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = ObjectDefinition.getCacheDirectory((byte)-67).toString();
   }

   static final void pushIndexedLocal(ScriptState state, int unused) {
      // Reads indirectly: pc picks a slot in localIndices, and that slot's value picks the
      // intLocals entry.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = state.intLocals[state.intOperands[-800229703 * state.pc]];
   }
}
