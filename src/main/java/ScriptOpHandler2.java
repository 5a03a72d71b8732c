/**
 * Holds a volatile name and a volatile stateVersion. resetClientState clears the client's scene,
 * entity slots, queues and cached tables in one pass. The remaining static methods are script ops
 * that pop operands from a ScriptState's int and object stacks. Some push a result, some call out,
 * and some delegate to a widget handler.
 */
public final class ScriptOpHandler2 {

	public volatile int stateVersion = 797238453;

	volatile String name;

	ScriptOpHandler2(String value) {
	    this.name = value;
	}

	/**
	 * Clears the client's scene, entity and cached state in one sequence.
	 */
	static final void resetClientState(int guard) {
	    ConfigDefinition2.resetClientState(-825914069);
	    client.sceneMap.clear((byte) -120);
	    for (int i = 0; i < client.friendListUtils.length; i++) {
	        client.friendListUtils[i] = null;
	    }
	    for (int i = 0; i < client.entityFilters.length; i++) {
	        client.entityFilters[i] = null;
	    }
	    WorldPosition.clearEntityCaches(-1184521664);
	    // The fixed bound of 2048 requires client.entityArray to have at least that many slots.
	    for (int i = 0; i < 2048; i++) {
	        client.entityArray[i] = null;
	    }
	    client.entityCount = 0;
	    client.primaryQueue.reset(1158484039);
	    client.secondaryCount = 0;
	    client.secondaryQueue.reset(1158484039);
	    // The display mode is applied again only after the entity slots and queues have been
	    // emptied.
	    DisplayModeSetter.apply(ConfigDefinition.getDisplayMode(1831577181), 1816574211);
	    client.pendingLoads = 0;
	    FilterSources.filterSource.filterTable.clear(65536);
	    IconDefinition.propertyTable = null;
	    ScriptOps.propertyTable = null;
	    Orientation2.orientation = null;
	    FriendListUtil.orientation = null;
	    LinkedRing.scriptHandler = null;
	    PropertyTable.sharedLong = 0L;
	    ParameterTable.clearCachedState((byte) 22);
	    ClientCaches.clearAll((byte) 12);
	}

    static final void runWidgetAction(ScriptState scriptState, byte guard) {
        ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
        Widget widget = frame.widget;
        WidgetArray widgetArray = frame.widgetArray;
        AudioOutputListener.applyWidgetOp(widget, widgetArray, scriptState, -1746297517);
	}

	static final void pushLookupValue(ScriptState scriptState, int guard) {
	    // Pops two ints: the column from the lower slot and the row from the upper one.
	    scriptState.intStackSize -= -1140365234;
	    int col = scriptState.intStack[scriptState.intStackSize * 2028895127];
	    int row = scriptState.intStack[scriptState.intStackSize * 2028895127 + 1];
	    // The row must lie within the chosen table's values array, or the lookup throws.
	    scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = ScriptCharTable.lookupTable.getTable(col, 1728733439).values[row];
	}

    static final void pushStringMatch(ScriptState scriptState, int guard) {
	    String text;
	    int col;
	    // Pops one int and then one string.
	    col = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
	    text = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1803340247) * -443336217];
	    // The name is passed on only in game state 7 while the frame is not busy. In every case
	    // exactly one int is pushed, so the stack height does not depend on the branch.
	    if (client.gameState * 906940163 == 7 && !ScriptFrame.isBusy((byte) 38)) {
	        scriptState.intStack[(scriptState.intStackSize += 1577301031)
	                * 2028895127 - 1] = ComponentBindingLoader.setPendingName(col, text, (byte) 46) ? 1 : 0;
	    } else {
	        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 0;
	    }
	}

    static final void sendTwoStringCommand(ScriptState scriptState, int guard) {
        int length;
        String name;
        String param2;
        length = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        // Pops two objects: the name from the lower slot and the second string from the upper one.
        scriptState.objectStackSize -= -688286802;
        name = (String) scriptState.objectStack[-443336217 * scriptState.objectStackSize];
        param2 = (String) scriptState.objectStack[(scriptState.objectStackSize * -443336217) + 1];
        // If either string is over 500 characters, nothing is sent, yet all operands have still
        // been popped.
        if (name.length() <= 500 && param2.length() <= 500) {
            NameHasher.sendPrivateMessage(length, name, param2, -181974490);
        }
    }
}
