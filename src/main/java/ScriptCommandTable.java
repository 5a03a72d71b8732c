/**
 * Holds command records made of a type, name, count, label and timestamp, plus static script
 * handlers that pop operands from a ScriptState and push results back. Other handlers look up
 * entries, item definitions and connection state and push 1 or 0. One scans the world-map sprite
 * queue, and one passes the active frame's widget to layout. Static fields hold shared command and
 * label text and the minimap counters.
 */
public class ScriptCommandTable {
   // The command text scripts compare against, case ignored; null pushes 0.
   static String activeCommand;
   public static final int FLAG_READ = 4098;
   public static final int FLAG_WRITE = 32902;
   public static final int FLAG_EXEC = 4318;
   public static final int NONE = 0;
   public static final int INVALID = -1;
   public int count;
   public int type;
   public String name;
   public String label;
   public long timestamp;
   static String lastLabel;
   static String alertText;
   public static int pendingCount;
   public static String sharedLabel;

   /**
    * Numeric arguments are stored multiplied by fixed constants rather than as given; name and
    * label are kept as passed.
    */
   public ScriptCommandTable(int type, String name, int count, String label, long timestamp) {
      this.type = -1852890021 * type;
      this.name = name;
      this.count = count * 1574600283;
      this.label = label;
      this.timestamp = -2687511552015766695L * timestamp;
   }

   public static void flushToClient(SyncedBitFlagBuffer target, int unused) {
      PlatformSettings.writeDefaultSlot(target);
   }

   static final void executeScriptCommand(ScriptState state, byte unused) {
      // useAltFrame picks which frame's widget and widget array are laid out.
      ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
      Widget widget = frame.widget;
      WidgetArray widgetArray = frame.widgetArray;
      AddShortEntryUpdate.applyWidgetLayout(widget, widgetArray, state, -1889215257);
   }

   static final void setStringOperand(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
      String text = (String)state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
      // When popIntArray finds an int array for the text, the last character of the text is
      // dropped before the remaining script arguments are built into the operand.
      if(ProgressBarRenderer.popIntArray(text, state, -1967008287) != null) {
         text = text.substring(0, text.length() - 1);
      }

      widget.stringOperand = PlatformSettings.popScriptArguments(text, state, (byte)4);
      // Marks the widget so the new operand is picked up on its next refresh.
      widget.needsRefresh = true;
   }

   static final void pushEntryExists(ScriptState state, int unused) {
      int key = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      // With no entry table, the key is still popped and 0 is pushed.
      if(client.entryTable != null) {
         LinkedNode2 node = client.entryTable.get(key);
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = node != null?1:0;
      } else {
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
      }

   }

   static final void pushIsConnected(ScriptState state, int unused) {
      // Pushes 1 only when connectionState is 2; any other value pushes 0.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.connectionState.getValue(116223030) == 2?1:0;
   }

   /**
    * Returns the first queued map element whose definition exists, is enabled and is visible for
    * the world map's vars. Returns null when either list is null or the queue runs out, and
    * entries that do not match are passed by the calls to next().
    */
   public static MapElement findNextMatchingEntry(byte unused) {
      if(WorldMap.spriteList != null && WorldMapView.spriteQueue != null) {
         for(MapElement entry = (MapElement)WorldMapView.spriteQueue.next(); entry != null; entry = (MapElement)WorldMapView.spriteQueue.next()) {
            ObjectDefinition4 definition = WorldMap.objectDefinitions.getDefinition(entry.objectIndex * -243305725, -1700885390);
            if(definition != null && definition.enabled && definition.isVisibleForVars(WorldMap.varSource, WorldMap.varTable, 2057429192)) {
               return entry;
            }
         }

         return null;
      } else {
         return null;
      }
   }

   static final void pushResolvedId(ScriptState state, int unused) {
      int id = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      ItemDefinition definition = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(id, (byte)-10);
      // Only a definition with no template (templateId of -1) and a non-negative notedId is
      // swapped for its notedId; every other id is pushed back unchanged.
      if(-1 == 1762764943 * definition.templateId && definition.notedId * 1548847315 >= 0) {
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1548847315 * definition.notedId;
      } else {
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = id;
      }

   }

   static void resetCounters(int unused) {
      // mapMode goes to 0, and the plane and marker fields go to fixed constants.
      MinimapRenderer.mapMode = 0;
      MinimapRenderer.cachedPlane = -1669048029;
      MinimapRenderer.markerX = 1974005251;
      MinimapRenderer.markerY = -956308541;
   }

   static final void pushByteField(ScriptState state, int unused) {
      // Pushes properties.byte3 as an int, writing the slot just below the grown stack size.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = state.properties.byte3;
   }
}
