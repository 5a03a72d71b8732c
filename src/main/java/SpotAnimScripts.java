import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

/**
 * Mixes 15 static instances, whose constructor keeps nothing, with static helpers for scripts, the
 * minimap and settings. Script handlers pop their arguments from the ScriptState stacks, act on a
 * widget, preference or client field, and some push results back. drawSpotAnimations walks the
 * shared marker array and draws minimap markers at offsets from the camera, measured in 128-unit
 * steps. getSupportedDisplayModes filters, de-duplicates, sorts and caches the host's display
 * modes on its first call. The remaining helpers copy byte arrays, index records by key and
 * schedule an update node.
 */
public class SpotAnimScripts {
   /**
    * The constructor discards its argument, so instances built with the same value, such as the
    * three built with 7, are told apart only by identity.
    */
   public static SpotAnimScripts spotAnimScript5205 = new SpotAnimScripts(7);
   public static SpotAnimScripts spotAnimScript5206 = new SpotAnimScripts(2);
   public static SpotAnimScripts spotAnimScript5207 = new SpotAnimScripts(6);
   public static SpotAnimScripts spotAnimScript5208 = new SpotAnimScripts(7);
   public static SpotAnimScripts spotAnimScript5209 = new SpotAnimScripts(8);
   public static SpotAnimScripts spotAnimScript5210 = new SpotAnimScripts(7);
   public static SpotAnimScripts spotAnimScript5211 = new SpotAnimScripts(-1);
   public static SpotAnimScripts spotAnimScript5212 = new SpotAnimScripts(5);
   public static SpotAnimScripts spotAnimScript5213 = new SpotAnimScripts(8);
   public static SpotAnimScripts spotAnimScript5214 = new SpotAnimScripts(18);
   public static SpotAnimScripts spotAnimScript5215 = new SpotAnimScripts(-1);
   public static SpotAnimScripts spotAnimScript5216 = new SpotAnimScripts(5);
   public static SpotAnimScripts spotAnimScript5217 = new SpotAnimScripts(21);
   public static SpotAnimScripts spotAnimScript5218 = new SpotAnimScripts(10);
   public static SpotAnimScripts spotAnimScript5219 = new SpotAnimScripts(3);
   protected static LinkedQueue sharedList;
   static ScriptRegistry scriptHolder;

   /**
    * The value parameter is not stored, and the constructor has no other effect.
    */
   SpotAnimScripts(int value) {
   }

   /**
    * Each marker's rowCount selects what it tracks: 1 is a node looked up in client.npcTable, 2
    * is a fixed point stored on the marker, and 10 is an index into client.players. Any other value
    * draws nothing.
    */
   static void drawSpotAnimations(int cameraX, int cameraY, Widget widget, CollisionShape collisionShape, int offsetX, int offsetY, int unused) {
      // Null slots in the marker array are skipped by the check below, so sparse arrays are
      // allowed.
      for (FriendListUtil marker : client.friendListUtils) {
         // markers blink: they are drawn only in the first half of every 20 cycles
         if (marker != null && marker.rowCount * -441301535 != 0 && client.currentTick * -2063394069 % 20 < 10) {
            // The three type checks are separate ifs, but because rowCount holds one value per
            // marker, at most one branch draws.
            if (marker.rowCount * -441301535 == 1) {
               ObjectNode node = (ObjectNode)client.npcTable.findNode(marker.columnIndex * 1832544305);
               if (node != null) {
                  Npc npc = (Npc)node.value;
                  Vector3 position = npc.getTransform().position;
                  // Both positions are divided by 128 before subtraction. A position of 1000
                  // against a camera at 640 gives 7 - 5 = 2.
                  int deltaX = (int)position.x / 128 - cameraX / 128;
                  int deltaY = (int)position.y / 128 - cameraY / 128;
                  // Npc and player markers use a fixed 360000L range, while fixed-point markers
                  // compute their own range.
                  MinimapMarkers.drawMinimapMarker(widget, collisionShape, offsetX, offsetY, deltaX, deltaY, -2059073759 * marker.pageOffset, 360000L);
               }
            }

            if (marker.rowCount * -441301535 == 2) {
               int deltaX = marker.pageIndex * -968452405 / 128 - cameraX / 128;
               int deltaY = -1809126059 * marker.pageCount / 128 - cameraY / 128;
               // The scaled lastKey is multiplied by 128 (shift left 7) and then squared in a
               // long, so a scaled value of 5 gives 640 and then 409600.
               long rangeSquared = -1899354021 * marker.lastKey << 7;
               rangeSquared *= rangeSquared;
               MinimapMarkers.drawMinimapMarker(widget, collisionShape, offsetX, offsetY, deltaX, deltaY, marker.pageOffset * -2059073759, rangeSquared);
            }

            // Checking the index against the array bounds first means an out-of-range index draws
            // nothing instead of throwing.
            if (marker.rowCount * -441301535 == 10 && marker.columnIndex * 1832544305 >= 0 && marker.columnIndex * 1832544305 < client.players.length) {
               Player player = client.players[marker.columnIndex * 1832544305];
               if (player != null) {
                  Vector3 position = player.getTransform().position;
                  int deltaX = (int)position.x / 128 - cameraX / 128;
                  int deltaY = (int)position.y / 128 - cameraY / 128;
                  MinimapMarkers.drawMinimapMarker(widget, collisionShape, offsetX, offsetY, deltaX, deltaY, marker.pageOffset * -2059073759, 360000L);
               }
            }
         }
      }
   }

   /**
    * Returns a fresh array of all 15 instances, each exactly once, in an order that differs from
    * the declaration order.
    */
   public static SpotAnimScripts[] values() {
      return new SpotAnimScripts[]{
         spotAnimScript5218,
         spotAnimScript5206,
         spotAnimScript5212,
         spotAnimScript5208,
         spotAnimScript5209,
         spotAnimScript5210,
         spotAnimScript5207,
         spotAnimScript5205,
         spotAnimScript5215,
         spotAnimScript5214,
         spotAnimScript5211,
         spotAnimScript5216,
         spotAnimScript5217,
         spotAnimScript5213,
         spotAnimScript5219
      };
   }

   static final void setIntFromStack(Widget widget, WidgetArray widgetArray, ScriptState state, byte unused) {
      // Pops one int and stores it, scaled by a constant, in the widget's fogDensity. widgetArray
      // is not used.
      widget.fogDensity = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] * -1012527649;
   }

   static final void showDialogFromStack(ScriptState state, byte guard) {
      // Both counters are lowered before any read, so three strings and two ints are consumed even
      // when the method returns early.
      state.objectStackSize -= 1115053445;
      state.intStackSize -= -1140365234;
      String first = (String)state.objectStack[state.objectStackSize * -443336217];
      String second = (String)state.objectStack[state.objectStackSize * -443336217 + 1];
      int number = state.intStack[state.intStackSize * 2028895127];
      boolean flag = false;
      // A second int equal to 1 sets the flag, but only when guard is negative. A non-negative
      // guard returns here without sending. Any other int value sends with the flag false.
      if (1 == state.intStack[state.intStackSize * 2028895127 + 1]) {
         if (guard >= 0) {
            return;
         }

         flag = true;
      }

      // The third string is read only after the flag check, at offset 2 from the same base.
      String third = (String)state.objectStack[2 + state.objectStackSize * -443336217];
      ColorUtil.sendAccountDetails(first, second, number, flag, third);
   }

   static final void setMinimapState(ScriptState state, int unused) {
      // Pops one int. Only 1 maps to 1, and any other value becomes 0 before the setting is
      // applied to the session state.
      PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.sessionState, state.intStack[(state.intStackSize -= 1577301031) * 2028895127] == 1 ? 1 : 0, 568326590);
      TaggedTextRenderer.writeSaveFile(1338164479);
      // The preference is written to the save file first, then client.aBool8022 is cleared.
      client.aBool8022 = false;
   }

   /**
    * A null source gives null, and an empty array gives a new empty array. The copy is a separate
    * array, so later writes to one do not affect the other.
    */
   public static byte[] copyBytes(byte[] source, int unused) {
      if (source == null) {
         return null;
      } else {
         byte[] target = new byte[source.length];
         System.arraycopy(source, 0, target, 0, source.length);
         return target;
      }
   }

   static final void pushLoadedFlag(ScriptState state, byte unused) {
      // The null check runs first, so a missing clientUpdate pushes 0 instead of throwing.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = LocalPlayerHolder.instance.clientUpdate != null && LocalPlayerHolder.instance.clientUpdate.ready ? 1 : 0;
   }

   /**
    * Returns null rather than an empty map for a null or empty array.
    */
   public static Map indexByKey(BaseRecordSet[] definitions, short unused) {
      if (definitions == null || definitions.length == 0) {
         return null;
      } else {
         HashMap byKey = new HashMap();
         BaseRecordSet[] entries = definitions;

         for (int index = 0; index < entries.length; index++) {
            BaseRecordSet definition = entries[index];
            // HashMap.put replaces earlier entries, so when keys repeat the last definition in the
            // array wins.
            byKey.put(definition.key, definition);
         }

         return byKey;
      }
   }

   static final void pushScreenPosition(Widget widget, ScriptState state, int unused) {
      // Pops the character offset and resolves a point using the widget's text and two scaled
      // widget fields.
      Font3 font = widget.getDefaultModelB(WindowState.windowHolder, ScriptUtils.toolkit, (short)1041);
      int offset = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      Point point = font.getPointAtOffset(widget.text, widget.cachedRecordG * 566760625, widget.ambientSoundRange * -1644016869, offset, ParamTextResolver.entries, -1097741465);
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = point.x;
      // Pushes x then y, so y ends on top of the stack.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = point.y;
   }

   public static ScriptHelpers2[] getSupportedDisplayModes(int unused) {
      // Computed only while the cache is null. Later calls return the same cached array without
      // re-reading modes or the size preference.
      if (ScriptHelpers2Cache.cachedModes == null) {
         ScriptHelpers2[] allModes = SceneHelpers.decodeRects(ItemSorter.displayHost, -1633064530);
         ScriptHelpers2[] filtered = new ScriptHelpers2[allModes.length];
         int count = 0;
         int sizeSetting = PreferencesHolder.preferences.sessionInfo.getValue(-1368038918);

         for (int index = 0; index < allModes.length; index++) {
            ScriptHelpers2 mode = allModes[index];
            // A mode passes only if its scaled sizeY is at most 0 or at least 24, sizeZ is at
            // least 800 and sizeX is at least 600. Setting 2 also caps sizeZ and sizeX at 800 and
            // 600, and setting 1 caps them at 1024 and 768. A mode with sizeZ 1280 and sizeX 1024
            // passes under any other setting but fails under 1 and 2.
            if ((mode.sizeY * 1718970613 <= 0 || mode.sizeY * 1718970613 >= 24)
               && -1567540405 * mode.sizeZ >= 800
               && mode.sizeX * -1775077055 >= 600
               && (sizeSetting != 2 || -1567540405 * mode.sizeZ <= 800 && mode.sizeX * -1775077055 <= 600)
               && (1 != sizeSetting || mode.sizeZ * -1567540405 <= 1024 && -1775077055 * mode.sizeX <= 768)) {
               boolean found = false;

               // keep one mode per resolution, preferring the larger sizeY
               for (int existingIndex = 0; existingIndex < count; existingIndex++) {
                  ScriptHelpers2 existing = filtered[existingIndex];
                  // Duplicates are matched on sizeZ and sizeX only, scanning just the filled part
                  // of the array.
                  if (mode.sizeZ * -1567540405 == existing.sizeZ * -1567540405 && mode.sizeX * -1775077055 == existing.sizeX * -1775077055) {
                     found = true;
                     // On an equal sizeY the earlier mode stays, and the scan stops at the first
                     // match.
                     if (1718970613 * mode.sizeY > 1718970613 * existing.sizeY) {
                        filtered[existingIndex] = mode;
                     }
                     break;
                  }
               }

               if (!found) {
                  filtered[count++] = mode;
               }
            }
         }

         // Copies the filled prefix into an array of the exact count, so no null slots are cached.
         ScriptHelpers2Cache.cachedModes = new ScriptHelpers2[count];
         System.arraycopy(filtered, 0, ScriptHelpers2Cache.cachedModes, 0, count);
         int[] areas = new int[ScriptHelpers2Cache.cachedModes.length];

         for (int index = 0; index < ScriptHelpers2Cache.cachedModes.length; index++) {
            ScriptHelpers2 entry = ScriptHelpers2Cache.cachedModes[index];
            // The area sort key is the product of the scaled sizeX and sizeZ, so 800 and 600 give
            // 480000. areas is built in the same order as the cached modes, so index i of each
            // refers to the same mode.
            areas[index] = -1775077055 * entry.sizeX * (entry.sizeZ * -1567540405);
         }

         // The area keys and the cached modes are handed together to
         // ResourceIndexCache.sortByKeys.
         ResourceIndexCache.sortByKeys(areas, ScriptHelpers2Cache.cachedModes, (byte)47);
      }

      return ScriptHelpers2Cache.cachedModes;
   }

   static final void appendCharToString(ScriptState state, int unused) {
      String text = (String)state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
      int character = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      // Both values are already popped when -1 triggers the exception, which has an empty message.
      if (character == -1) {
         throw new RuntimeException("");
      } else {
         // Appends the int's low 16 bits as a char and pushes the result, so "ab" with 99 becomes
         // "abc".
         state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = text + (char)character;
      }
   }

   public static void notifyCallback(int id, byte unused) {
      // Looks up, or creates, the node under group 21 with the given id, then schedules its
      // update.
      ScheduledUpdate node = ScheduledUpdate.findOrCreate(21, id);
      node.scheduleUpdate(72339944);
   }
}
