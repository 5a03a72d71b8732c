/*
 * Static helpers for session and widget state. One resets the session by restoring the default
 * name and password, clearing counters, stages and the index cache, and then setting game state
 * 10. Others flush a pending region, queue script events for widgets that carry arguments, and
 * copy script int-stack values into widget fields.
 */
import java.io.File;

public abstract class SessionState {

   SessionState() {}

   public static void resetSessionState(int unused) {
      ClientLoader.needsReport = true;
      CounterHolder.savedName = LoginState.defaultName;
      ColorChannelSource.savedPassword = LoginState.defaultPassword;
      ClientTick.setActive(false, -2125389464);
      ClientConstants.resetCounters((byte)4);
      ClientLoader.stages = null;
      ChannelStatus.indexCache = null;
      ThreadedOutputBuffer.setGameState(10, 1598310282);
   }

   static void flushPendingRegion(byte unused) {
      // Clearing pending first makes a second call do nothing until something sets it again.
      if(ClientFlags.pending != null) {
         ClientFlags.pending = null;
         ClientHelpers.markOverlappingRects(-1605009345 * ChatXOffset.xOffset, -448904127 * BrowserLauncher2.failureCount, 1526249569 * ObjectDefinitionLoader.instanceCount, ScriptHelpers.subMenuHeight * 43195035, (byte)9);
      }

   }
   static File cacheFile;

   public static void queueObjectUpdates(Widget[] widgets, byte unused) {
      for(int index = 0; index < widgets.length; ++index) {
         Widget widget = widgets[index];
         // Widgets without scriptArguments are skipped, but the array must hold no null entries,
         // or reading widget.scriptArguments throws.
         if(widget.scriptArguments != null) {
            ScriptEvent event = new ScriptEvent();
            event.source = widget;
            event.arguments = widget.scriptArguments;
            ModeType3.runScriptEvent(event, 2000000, -1542688291);
         }
      }

   }

   static final void setVector3FromStack(Widget widget, WidgetArray widgets, ScriptState state, int unused) {
      // The size is adjusted once, and three adjacent slots are then read at offsets 0, 1 and 2.
      state.intStackSize -= 436935797;
      widget.clipType = -1107354131 * state.intStack[state.intStackSize * 2028895127];
      widget.clipDistance = 807027521 * state.intStack[1 + state.intStackSize * 2028895127];
      widget.ambientSoundRange = state.intStack[2 + 2028895127 * state.intStackSize] * 663688979;
      FullScreenHelper.markEntityUpdated(widget, -1398325022);
   }

   static final void setFieldFromStack(Widget widget, WidgetArray widgets, ScriptState state, int unused) {
      widget.ambientLight = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] * -1351882307;
   }
}
