public class ConfigBundle {

	public static int configValue;

	static NodeCache cache = new NodeCache(64);

	static void reset(byte unused) {
		synchronized (cache) {
			cache.reset(0);
		}
	}

	// AudioOutputListener.applyWidgetOp under the name the pending-entry form (StateKind.processPendingEntry) calls.
	static void applyWidgetOp(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		AudioOutputListener.applyWidgetOp(widget, widgetArray, state, unused);
	}
}
