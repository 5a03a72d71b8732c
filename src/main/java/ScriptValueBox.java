/**
 * A ScriptValueBox pairs a payload with a scaled tick count. decodeFromBytes accepts only data
 * whose first unsigned byte is 2, returning false otherwise; a next byte of 1 makes it read a
 * scene table, and the entry flags are read in every accepted case. setTooltipText reuses or
 * creates ItemSorter.pendingEntry and derives its id from i plus 1099 and both keys from that id,
 * so i=0 uses 1099. getCachedAttackTarget returns null when either sprite list is unset or yields
 * no first element, returns that element if its definition is enabled and visible for the current
 * vars, and otherwise defers to findNextMatchingEntry.
 */
public final class ScriptValueBox {
    int tickCount;
    Object payload;

    ScriptValueBox(Object obj, int val) {
        payload = obj;
        tickCount = val * 1495233383;
    }

	public static boolean decodeFromBytes(byte[] bytes, byte unused) {
		PacketBuffer reader = new PacketBuffer(bytes);
		int version = reader.readUnsignedByte(-1130636365);
		
		if (version != 2) {
			return false;
		} else {
			boolean hasSceneTable = reader.readUnsignedByte(-1130636365) == 1;
			if (hasSceneTable)
				PendingRequestPump.readSceneTable(reader, -1828850015);
			EntryTable3.readEntryFlags(reader);
			return true;
		}
    }
    
    static final void executeActorScript(ScriptState script, byte unused) {
        int scriptInput = script.intStack[(script.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(scriptInput, 1844499156);
        WidgetArray widgetArray = Widget.widgetArrays[scriptInput >> 16];
        // The widget-op shape (byte dummy) that only a frame form reaches; the next handler reads this widget's model.
        ResourceIndex.applyInteraction(widget, widgetArray, script, (byte) 49);
    }
    
    static final void pushActorLevel(ScriptState script, byte unused) {
        int scriptInput = script.intStack[(script.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(scriptInput, -1080197488);
        script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = -1951315757 * widget.modelBase;
    }

    static final void resetClientSession(ScriptState script, byte unused) {
        SpawnInfo.resetSettings(1100550476);
        client.requestQueue.clear((byte) 53);
        TaggedTextRenderer.writeSaveFile(1338164479);
        client.sessionActive = false;
    }
    
    public static void setTooltipText(String text, int i, short unused) {
        if (ItemSorter.pendingEntry == null) {
            ItemSorter.pendingEntry = new BlockValidator();
        }
        ItemSorter.pendingEntry.name = text;
        ItemSorter.pendingEntry.id = -1896654811 * (1099 + i);
        ItemSorter.pendingEntry.primaryKey = -1462355904 + ItemSorter.pendingEntry.id * -1588408227;
        ItemSorter.pendingEntry.secondaryKey = 1129807584 + ItemSorter.pendingEntry.id * 1439948589;
    }
    
    public static MapElement getCachedAttackTarget(int unused) {
        if ((WorldMap.spriteList == null) || (WorldMapView.spriteQueue == null)) {
            return null;
        }
        WorldMapView.spriteQueue.reset(WorldMap.spriteList, 1540710357);
        MapElement pickedEntity = (MapElement) WorldMapView.spriteQueue.first(1864985505);
        
        if (pickedEntity == null) {
            return null;
        }

        ObjectDefinition4 definition = WorldMap.objectDefinitions.getObjectDef(pickedEntity.objectIndex * -243305725, -1700885390);
        if ((definition != null) && (definition.enabled) && (definition.isVisibleForVars(WorldMap.varSource, WorldMap.varTable, 1983143506))) {
            return pickedEntity;
        }

        return ScriptCommandTable.findNextMatchingEntry((byte) 0);
    }

	static final void pushPlayerName(ScriptState script, byte unused) {
		int i = script.intStack[(script.intStackSize -= 1577301031) * 2028895127];
		if ((0 == (-619401357 * client.clientMode)) || (i >= client.chatOverlayCount * 1288363451))
			script.objectStack[(script.objectStackSize += 1803340247)
					* -443336217 - 1] = "";
		else
			script.objectStack[(script.objectStackSize += 1803340247)
					* -443336217 - 1] = client.chatOverlayRenderers[i].name;
	}
}
