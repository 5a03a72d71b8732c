/*
 * Reads three colour channels from the shared preference setting and scales each stored value into
 * a float by dividing by 255. It also holds static handlers: one renders flagged emitters, and the
 * others take arguments from a ScriptState int stack to open a widget or fetch a character from a
 * table.
 */
import java.util.Iterator;

class ColourSource implements FloatSource {
	Host host;

	@Override
	public float getValue(byte dummy) {
		// Dividing by 255.0F maps a stored 255 to 1.0 and 128 to about 0.502. The three getters
		// differ only in the key passed to getValue.
		return (PreferencesHolder.preferences.colourSetting.getValue(1189126449) / 255.0F);
	}

	public float getHue() {
		return (PreferencesHolder.preferences.colourSetting.getValue(1988521983) / 255.0F);
	}

	ColourSource(Host host) {
		this.host = host;
	}

	public float getSaturation() {
		return (PreferencesHolder.preferences.colourSetting.getValue(1707507231) / 255.0F);
	}

	public static void updateListeners(RenderContext2 renderContext, Canvas2 canvas, int dummy) {
		// Walks the shared emitter list on each call and renders only the emitters whose
		// needsRender flag is set, passing the same context and canvas to each one.
		Iterator iterator = EffectManager.emitterList.iterator();
		while (iterator.hasNext()) {
			EmitterContext emitter = (EmitterContext) iterator.next();
			if (emitter.needsRender) {
				emitter.render(renderContext, canvas);
			}
		}
	}

	static final void scriptOpenWidget(ScriptState scriptState, int dummy) {
		int widgetId = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(widgetId, 796644597);
		// The widget array is chosen by the id's upper 16 bits, so an id of 0x00050003 selects
		// array 5.
		WidgetArray widgetArray = Widget.widgetArrays[widgetId >> 16];
		SessionState.setVector3FromStack(widget, widgetArray, scriptState, -1878532339);
	}

	static final void scriptOpenWidgetAlt(ScriptState scriptState, int dummy) {
		int widgetId = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(widgetId, 1949991756);
		WidgetArray widgetArray = Widget.widgetArrays[widgetId >> 16];
		CacheManager.runComponentScript(widget, widgetArray, false, 0, scriptState, 1840425728);
	}

	static final void scriptGetCharA(ScriptState scriptState, byte dummy) {
		scriptState.intStackSize -= -1140365234;
		int tableId = scriptState.intStack[2028895127 * scriptState.intStackSize];
		int charIndex = scriptState.intStack[2028895127 * scriptState.intStackSize + 1];
		// The looked-up character is written back into the stack slot just below the new size. A
		// charIndex outside primaryChars throws ArrayIndexOutOfBoundsException.
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = ScriptCharTable.tables.getTable(tableId, 620401144).primaryChars[charIndex];
	}

	static final void scriptGetCharB(ScriptState scriptState, int dummy) {
		scriptState.intStackSize -= -1140365234;
		int tableId = scriptState.intStack[2028895127 * scriptState.intStackSize];
		int charIndex = scriptState.intStack[2028895127 * scriptState.intStackSize + 1];
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = ScriptCharTable.tables.getTable(tableId, 1057926437).secondaryChars[charIndex];
	}

	public static AbstractRasterizer bottomRight;
}
