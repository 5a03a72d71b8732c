/**
 * Two instances, secondary then primary, are created once in the static block and hold no fields.
 * resetActorState sets a widget's shape type, a texture id taken from the current cycle and a
 * texture size of 0, then clears its entry only when its scaled definitionKey is -1 and its array
 * is not readOnly. pushPlayerStatus reads an id from the int stack and pushes its status code when
 * the toolkit is ready, and 3 otherwise.
 */
public class ClientSetupHelper {
    public static ClientSetupHelper primary;
    public static ClientSetupHelper secondary;
    
    static {
        secondary = new ClientSetupHelper();
        primary = new ClientSetupHelper();
    }

	ClientSetupHelper() {
	}

	static final void resetActorState(Widget widget, WidgetArray widgetArray,
			ScriptState scriptState, int unused) {
		widget.shapeType = 915224201;
		widget.textureId = client.currentCycle * 2072071089;
		widget.textureSize = 0;
		if ((widget.definitionKey * 559557539 == -1) && !widgetArray.readOnly)
			ChatXOffset.clearEntry(-1206620715 * widget.definitionId, -850923854);
	}

	static final void pushPlayerStatus(ScriptState script, byte unused) {
		int i = script.intStack[(script.intStackSize -= 1577301031)
				* 2028895127];
		if (ScriptUtils.toolkit.isReady()) {
			int status = PreferencesHolder.preferences.statusTable.getStatusCode(i, (byte) -8);
			script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = status;
		} else
			script.intStack[(script.intStackSize += 1577301031) * 2028895127
					- 1] = 3;
	}
}
