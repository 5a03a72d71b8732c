/*
 * Static helpers that open a URL by desktop browser or OS fallback, fetch a render-backend tween,
 * pass the active script frame's widget on, store widget slot data, and rewrite a script stack
 * entry from a definition.
 */
import java.awt.Desktop;
import java.net.URI;

public abstract class BrowserLauncher {

	static CacheEntry cachedEntry;
	// The hovered entry while ActionSetHolder.modeState is active (read with MenuEntry's port factor); no code sets it.
	static MenuEntry portNode1884;

	/**
	 * Desktop browsing is tried first unless forceLauncher is set, and any failure falls through
	 * to the osName dispatch. For example, forceLauncher on a "win" osName skips both of the first
	 * two branches and dispatches with mode 2.
	 */
	public static void openUrl(String url, boolean useBrowser, String macTarget, boolean forceLauncher, byte reason) {
		if (useBrowser) {
			if (!forceLauncher && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				try {
					Desktop.getDesktop().browse(new URI(url));
					return;
				} catch (Exception exception) {
					/* empty */
				}
			}
			if (BrowserLauncher2.osName.startsWith("win") && !forceLauncher)
				UrlDispatcher.dispatch(url, 0, (short) 9217);
			else if (BrowserLauncher2.osName.startsWith("mac"))
				BrowserLauncher2.tryOpenUrl(url, 1, macTarget);
			else
				UrlDispatcher.dispatch(url, 2, (short) 9217);
		} else
			UrlDispatcher.dispatch(url, 3, (short) 9217);
	}

	public static Tween getResource(int index, byte dummy) {
		// Null until a render backend exists, so callers must handle a missing tween.
		if (ChatMessageSender.renderBackend != null)
			return ChatMessageSender.renderBackend.getFormatInfo(1531247494).getTween(index, 2116267359);
		else
			return null;
	}

	static final void runScriptSlot(ScriptState state, int slot) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgets = frame.widgetArray;
		ConfigCache.runSetWidgetRect(widget, widgets, state, (byte) -41);
	}

	static final void runScriptSlotAlt(ScriptState state, int slot) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgets = frame.widgetArray;
		BitUtil.runWidgetOp(widget, widgets, state, -1371788391);
	}

	static final void setCacheData(Widget widget, int index, byte[] data, byte[] extra, ScriptState state, byte flags) {
		// The 11-slot arrays appear only with the first non-null data. A null store before that
		// returns without keeping extra, and index must be 0..10.
		if (widget.cacheData == null) {
			if (data == null)
				return;
			widget.cacheData = new byte[11][];
			widget.cacheExtra = new byte[11][];
			widget.cacheSizes = new int[11];
			widget.cacheFlags = new int[11];
		}
		widget.cacheData[index] = data;
		if (data != null)
			widget.hasCache = true;
		else {
			// Clearing rescans every slot: clearing slot 3 while slot 7 holds data, or while any
			// flag is positive, keeps hasCache true.
			widget.hasCache = false;
			for (int slot = 0; slot < widget.cacheData.length; slot++) {
				if (widget.cacheData[slot] != null || widget.cacheFlags[slot] > 0) {
					widget.hasCache = true;
					break;
				}
			}
		}
		widget.cacheExtra[index] = extra;
	}

	static final void pushConfigValue(ScriptState state, byte unused) {
		// Reads one int as a definition id and writes one value derived from its modelId, leaving
		// intStackSize unchanged.
		int configId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		ObjectDefinition4 config = WorldMap.objectDefinitions.getDefinition(configId, -1700885390);
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -335540843 * config.modelId;
	}

	BrowserLauncher() {
		/* empty */
	}
}
