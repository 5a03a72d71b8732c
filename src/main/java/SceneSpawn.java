/**
 * Holds one decoded spawn: a component type, a spawn id where a negative value skips the readiness
 * check, and a stored position and size, each kept multiplied by a constant. The position methods
 * pass coordinates to StateKind.forwardToVisibleEntities, either new ones with the spawn id, which
 * are then stored, or the stored ones with -1 as id. The class also hosts a model-readiness check
 * on the spawn's config entry and several static script ops.
 */
public class SceneSpawn {
   ComponentType componentType;
   int z;
   int x;
   int y;
   int spawnId;
   int size;

   /**
    * Resends the stored position with -1 in place of the spawn id.
    */
   void refreshPosition() {
      StateKind.forwardToVisibleEntities(-927399615 * x, y * 748027971, 1342074001 * z, componentType.group * 747468769, -1, componentType.id * -1642219389, 525845743 * size, (byte) 0);
   }

   /**
    * Forwards the new position before storing it, so the fields still hold the previous values
    * while the call runs.
    */
   void setPosition(int i, int j, int k, int l, int m) {
      StateKind.forwardToVisibleEntities(i, j, k, 747468769 * componentType.group, spawnId * -1688414447, -1642219389 * componentType.id, l, (byte) 0);
      x = 81039041 * i;
      y = j * 1463700587;
      z = k * -1087712143;
      size = l * 1740106255;
   }

   /**
    * Same call as refreshPosition.
    */
   void refreshBounds(int i) {
      StateKind.forwardToVisibleEntities(-927399615 * x, y * 748027971, 1342074001 * z, componentType.group * 747468769, -1, componentType.id * -1642219389, 525845743 * size, (byte) 0);
   }

   /**
    * Returns true at once for a negative spawn id; otherwise starts from whether the config entry
    * contains this component type id and ANDs in modelsReady for each sequence in its values. A
    * null value list leaves just the contains result.
    */
   boolean allModelsReady(int i) {
      if (spawnId * -1688414447 >= 0) {
         ConfigEntry2 entry = StringPair.configCache.get(-1688414447 * spawnId, 236431544);
         boolean ready = entry.contains(componentType.id * -1642219389, -1891458260);
         int[] values = entry.getValues(1792208314);
         if (values != null) {
            int[] valueArray = values;
            for (int j = 0; j < valueArray.length; j++) {
               int modelId = valueArray[j];
               // The non-short-circuit &= calls modelsReady on every listed sequence even after
               // one returns false.
               ready &= ItemList.sequenceDefs.get(modelId, (short) -26586).modelsReady(1639226227);
            }

            return ready;
         }

         return ready;
      }
      return true;
   }

   /**
    * Same as setPosition.
    */
   void moveTo(int i, int j, int k, int l) {
      StateKind.forwardToVisibleEntities(i, j, k, 747468769 * componentType.group, spawnId * -1688414447, -1642219389 * componentType.id, l, (byte) 0);
      x = 81039041 * i;
      y = j * 1463700587;
      z = k * -1087712143;
      size = l * 1740106255;
   }

   /**
    * Same as setPosition.
    */
   void placeAt(int i, int j, int k, int l) {
      StateKind.forwardToVisibleEntities(i, j, k, 747468769 * componentType.group, spawnId * -1688414447, -1642219389 * componentType.id, l, (byte) 0);
      x = 81039041 * i;
      y = j * 1463700587;
      z = k * -1087712143;
      size = l * 1740106255;
   }

   /**
    * Same as setPosition.
    */
   void relocate(int i, int j, int k, int l) {
      StateKind.forwardToVisibleEntities(i, j, k, 747468769 * componentType.group, spawnId * -1688414447, -1642219389 * componentType.id, l, (byte) 0);
      x = 81039041 * i;
      y = j * 1463700587;
      z = k * -1087712143;
      size = l * 1740106255;
   }

   /**
    * Same call as refreshPosition.
    */
   void refreshTransform() {
      StateKind.forwardToVisibleEntities(-927399615 * x, y * 748027971, 1342074001 * z, componentType.group * 747468769, -1, componentType.id * -1642219389, 525845743 * size, (byte) 0);
   }

   /**
    * Reads the spawn id, which may be -1, then one unsigned byte looked up as a component type;
    * position and size stay zero until a position method sets them.
    */
   SceneSpawn(PacketBuffer buffer) {
      spawnId = buffer.readSmartOrMinusOne(-257099894) * -305464847;
      componentType = (ComponentType) IdLookup.forId(Archive.getComponentTypes((byte) 16), buffer.readUnsignedByte(-1130636365), 1136239898);
   }

   /**
    * Same check as allModelsReady.
    */
   boolean areModelsLoaded() {
      if (spawnId * -1688414447 >= 0) {
         ConfigEntry2 entry = StringPair.configCache.get(-1688414447 * spawnId, -948150881);
         boolean ready = entry.contains(componentType.id * -1642219389, -1401728957);
         int[] values = entry.getValues(1711987284);
         if (values != null) {
            int[] valueArray = values;
            for (int i = 0; i < valueArray.length; i++) {
               int modelId = valueArray[i];
               ready &= ItemList.sequenceDefs.get(modelId, (short) 49).modelsReady(-991539425);
            }

            return ready;
         }

         return ready;
      }
      return true;
   }

   /**
    * Stores the archive in SceneEventRouter's static field, not in this class.
    */
   public static void setCacheSource(Archive archive, int i) {
      SceneEventRouter.archive = archive;
   }

   static final void dispatchOpA(ScriptState state, byte i) {
      // Uses altFrame when useAltFrame is set, else frame; dispatchOpB chooses its frame the same
      // way.
      ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
      Widget widget = frame.widget;
      WidgetArray array = frame.widgetArray;
      // Frame form of ColorUtil.execSetState, whose stack form is ScriptOpHandler.executeModelAction.
      ColorUtil.execSetState(widget, array, state, -2039778065);
   }

   static final void dispatchOpB(ScriptState state, byte i) {
      ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
      Widget widget = frame.widget;
      WidgetArray array = frame.widgetArray;
      // Hands the chosen frame's widget and array to SoundPanCalculator.setIntFromStack.
      SoundPanCalculator.setIntFromStack(widget, array, state, -2140259485);
   }

   /**
    * Pops a string and strips 7 characters when it starts with either image tag, whichever tag
    * matched. Pushes 1 if the rest names an entry of the overlay name list, else 0.
    */
   static final void opCheckPrefix(ScriptState scriptState, byte i) {
      String string = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1803340247) * -443336217];
      if (string.startsWith(IconCategory.imageTag(0, 1857124092)) || string.startsWith(IconCategory.imageTag(1, 1738304829))) {
         string = string.substring(7);
      }

      scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = ObjectDefinition5.isOnFriendList(string, (byte) 63) ? 1 : 0;
   }

   /**
    * Passes the camera from LocalPlayerHolder to AnimatedModelState.executeCameraOp together with
    * the script state.
    */
   static final void opHandlePrompt(ScriptState state, int i) {
      CameraController camera = LocalPlayerHolder.camera;
      AnimatedModelState.executeCameraOp(state, camera, 998284859);
   }

}
