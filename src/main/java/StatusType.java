/**
 * Three fixed status values, 0, 1 and 2, are found by value through three identical lookups. The
 * script handlers store a full set of tooltip layout settings and trigger loading, resolve a
 * widget from a packed component id, push a random number, or update the close and select
 * preferences and save them.
 */
public class StatusType {
   static StatusType two;
   static StatusType one;
   static StatusType zero = new StatusType(0);
   int id;
   static int frameCounter;

   static {
      one = new StatusType(1);
      two = new StatusType(2);
   }

   static StatusType fromValue(int value) {
      // Compares value with each instance's id times 1691330355, in the order zero, one, two, and
      // gives null when none matches; lookupValue and findValue do the same.
      return zero.id * 1691330355 == value?zero:(one.id * 1691330355 == value?one:(1691330355 * two.id == value?two:null));
   }

   StatusType(int id) {
      this.id = id * 1567140859;
   }

   static StatusType lookupValue(int value) {
      return zero.id * 1691330355 == value?zero:(one.id * 1691330355 == value?one:(1691330355 * two.id == value?two:null));
   }

   static StatusType findValue(int value) {
      return zero.id * 1691330355 == value?zero:(one.id * 1691330355 == value?one:(1691330355 * two.id == value?two:null));
   }

   /**
    * Integer arguments are stored in scaled form. The three sprite fields are set to null before
    * loadSceneCaches runs, and tooltipPending is set last, after every setting is in place.
    */
   public static void setupMapState(ObjectType cacheFileId_, Justification entityId, int offsetX_, int sharedValue_, int minWidth_, int sharedIndex_, int sharedCounter_, int sliderSpriteId_, int instanceCount_, int mapValue_, int cacheFileId, byte unused) {
      TooltipRenderer.objectType = cacheFileId_;
      TooltipRenderer.justification = entityId;
      TooltipRenderer.offsetX = 139902853 * offsetX_;
      SharedCodec.offsetY = sharedValue_ * -385041109;
      TooltipRenderer.minWidth = 888670523 * minWidth_;
      LayoutIndices.sharedIndex = -829579413 * sharedIndex_;
      ExtendedSpawnInfo.sharedCounter = -1331407359 * sharedCounter_;
      TooltipRenderer.sliderSpriteId = -1011040415 * sliderSpriteId_;
      InstanceStats.instanceCount = 88621007 * instanceCount_;
      TooltipAssets.borderSprite = null;
      TooltipRenderer.edgeSprite = null;
      BackgroundAssets.backgroundSprite = null;
      ColorSettings.backgroundColor = mapValue_ * 69158269;
      TooltipRenderer.cacheFileId = cacheFileId * 1325823297;
      SpriteTransform.loadSceneCaches(1830145860);
      TooltipState.tooltipPending = true;
   }

   static final void executeMoveOp(ScriptState scriptState, int unused) {
      int dest = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
      Widget target = ArcSteeringResolver.getLoadedComponent(dest, -381669609);
      // The bits above 16 of the popped id select the widget group, which is passed on along with
      // the component.
      WidgetArray fmap = Widget.widgetArrays[dest >> 16];
      WidgetDefinition.setObjectText(target, fmap, scriptState, -1771843382);
   }

   static final void executeVisibilityOp(ScriptState scriptState, byte unused) {
      int componentId = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
      Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 1376863698);
      WidgetArray group = Widget.widgetArrays[componentId >> 16];
      ModelLoader2.setComponentTextFormatted(widget, group, scriptState, 77526303);
   }

   static final void pushRandomInt(ScriptState state, byte unused) {
      int bound = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      // Math.random lies in [0, 1), so a bound of 10 gives 0 to 9 and a bound of 0 gives 0. A
      // negative bound such as -5 gives -4 to 0 after truncation.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (int)(Math.random() * bound);
   }

   static final void executeCloseOp(ScriptState state, byte unused) {
      // Moves the counter back by a scaled amount, then reads the new top slot as count and the
      // slot after it as the flag.
      state.intStackSize -= -1140365234;
      int count = state.intStack[state.intStackSize * 2028895127];
      boolean hasBoolArg;
      // When the flag is 1 and unused is 1 or less, the method returns at once and applies
      // nothing; otherwise keepOption becomes true.
      if(state.intStack[2028895127 * state.intStackSize + 1] == 1) {
         if(unused <= 1) {
            return;
         }

         hasBoolArg = true;
      } else {
         hasBoolArg = false;
      }

      boolean keepOption = hasBoolArg;
      PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.closeOption, count, -900488427);
      // Without the flag, closeOption has already been applied, but when unused is 1 or less the
      // method returns before the reset and the save.
      if(!keepOption) {
         if(unused <= 1) {
            return;
         }

         PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.closeResetOption, 0, 1944926846);
      }

      // Writing the save file is followed by clearing preferencesChanged, so the flag is cleared
      // only on paths that reach the save.
      TaggedTextRenderer.writeSaveFile(1338164479);
      client.preferencesChanged = false;
   }

   static final void executeSelectOp(ScriptState state, byte unused) {
      int value = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      int current = PreferencesHolder.preferences.selectOption.getValue(1569423810);
      // The value is popped either way, but it is applied and saved only when it differs from the
      // current one and unused is 9.
      if(value != current && unused == 9) {
         PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.selectOption, value, -473257393);
         TaggedTextRenderer.writeSaveFile(1338164479);
         client.preferencesChanged = false;
      }

   }
}
