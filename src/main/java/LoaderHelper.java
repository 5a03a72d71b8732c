/**
 * Static helpers for cache expiry and loader creation. Several script operations pop operands from
 * a ScriptState int or object stack and act on widgets, strings or pushed values. A last helper
 * maps JVM type descriptor letters to classes. The constructor throws, so the class is never
 * instantiated.
 */
public class LoaderHelper {
	public static final int maxRetries = 4;
	static short savedShortA;

	LoaderHelper() throws Throwable {
		// Throws so the class is never instantiated, not even by reflection through this
		// constructor.
		throw new Error();
	}

	static void removeFromCache(final int id, final int ticks) {
		synchronized (ModelCache.nodeCache) {
			// Locks the shared model cache so expiry does not interleave with other code that also
			// locks it.
			ModelCache.nodeCache.expireStale(id, -194676147);
		}
	}

	public static LoadableResource createLoader(final Archive archive, final int index,
			final LoadListener listener, final boolean bLazy, final NodeCache cache,
			final byte dummy) {
		// Without a render backend this returns null, so callers must check the result. When a
		// backend is present, bLazy chooses the request type, and only the non-lazy group receives
		// the cache.
		if (ChatMessageSender.renderBackend != null) {
			if (bLazy)
				return new ResourceRequest(archive, index, ChatMessageSender.renderBackend, listener);
			else
				return new LoadableGroup(archive, index, ChatMessageSender.renderBackend, listener, cache);
		}
		return null;
	}

	static final void updateWidgetState(final Widget widget,
			final WidgetArray array, final ScriptState ss, final byte dummy) {
		// Pops the model id; the widget is marked updated only when the id actually changes, so
		// pushing the same id again does no update.
		final int modelId = ss.intStack[(ss.intStackSize -= 1577301031) * 2028895127];
		if (-1078121329 * widget.modelFileId != modelId) {
			widget.modelFileId = 599683695 * modelId;
			FullScreenHelper.markEntityUpdated(widget, -1988559336);
		}
		// The event fires only for widgets whose scaled definition key is -1 and whose array is
		// not read-only.
		if (-1 == 559557539 * widget.definitionKey && !array.readOnly) {
			ResourceIndexCache.dispatchEvent(-1206620715 * widget.definitionId,
					1125659555);
		}
	}

	static final void applyPairsToWidget(final ScriptState state,
			final byte dummy) {
		// Operates on the alternate frame's widget when useAltFrame is set.
		final ScriptFrame frame = state.useAltFrame ? state.altFrame
				: state.frame;
		final Widget component = frame.widget;
		int blockSize = 0;
		byte[] keys = null;
		byte[] values = null;
		// After the size is lowered, up to five key/value pairs are scanned at consecutive slots,
		// and the scan stops at the first negative key. For slots 3, 7, 5, 9, -1 it stops with
		// blockSize 4, giving keys [3, 5] and values [7, 9].
		state.intStackSize -= -1406858874;
		while (blockSize < 10) {
			if (state.intStack[state.intStackSize * 2028895127
					+ blockSize] < 0) {
				break;
			}
			blockSize += 2;
		}
		// If the first key is negative, keys and values stay null and are passed on as null.
		if (blockSize > 0) {
			keys = new byte[blockSize / 2];
			values = new byte[blockSize / 2];
			blockSize -= 2;
			while (blockSize >= 0) {
				// Only the even slots are tested for a negative value; each entry keeps just its
				// low 8 bits when cast to byte, so 300 becomes 44.
				keys[blockSize / 2] = (byte) state.intStack[blockSize
						+ state.intStackSize * 2028895127];
				values[blockSize / 2] = (byte) state.intStack[blockSize
						+ state.intStackSize * 2028895127 + 1];
				blockSize -= 2;
			}
		}
		ScaledImageView.executeSubOp(component, keys, values, state,
				-724155584);
	}

	static final void runWidgetScript(final ScriptState state, final int dummy) {
		final ScriptFrame frame = state.useAltFrame ? state.altFrame
				: state.frame;
		final Widget component = frame.widget;
		final WidgetArray array = frame.widgetArray;
		ModelLoader2.setComponentTextFormatted(component, array, state,
				-298446030);
	}

	static final void runStringCommand(final ScriptState state, final byte dummy) {
		// Pops two strings; the button name is in the lower slot and the action in the one above
		// it.
		state.objectStackSize -= -688286802;
		final String buttonName = (String) state.objectStack[-443336217
				* state.objectStackSize];
		final String action = (String) state.objectStack[1 + -443336217
				* state.objectStackSize];
		// The one (String, String, int) sender present; Orientation.callWithTwoStrings pops its two strings the same way.
		Chat.queueNameUpdate(buttonName, action, 1142923897);
	}

	static final void pushStaticInt(final ScriptState state, final byte dummy) {
		// Pushes the scaled scratch value, growing the stack by one slot.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127
				- 1] = -612457593 * EntryTable3.scratchB;
	}

	static Class classForName(final String name, final int dummy) throws ClassNotFoundException {
		// Maps the JVM descriptor letters for the eight primitives to their classes, and the word
		// "void" to Void.TYPE; a null name throws NullPointerException at this first equals.
		if (name.equals("B")) {
			return Byte.TYPE;
		}
		if (name.equals("I")) {
			return Integer.TYPE;
		}
		if (name.equals("S")) {
			return Short.TYPE;
		}
		if (name.equals("J")) {
			return Long.TYPE;
		}
		if (name.equals("Z")) {
			return Boolean.TYPE;
		}
		if (name.equals("F")) {
			return Float.TYPE;
		}
		if (name.equals("D")) {
			return Double.TYPE;
		}
		if (name.equals("C")) {
			return Character.TYPE;
		}
		if (name.equals("void")) {
			return Void.TYPE;
		}
		// Any other name, including "V" and array names such as "[I", goes to Class.forName, which
		// throws ClassNotFoundException when no such class exists.
		return Class.forName(name);
	}
}
