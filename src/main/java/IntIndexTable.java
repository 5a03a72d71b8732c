/*
 * Maps int values to their positions in the array given to the constructor, using an
 * open-addressing table with linear probing. indexOf, lookup and find run the same probe and
 * return -1 for an absent value. The class also holds static routines that share no state with the
 * table. There are script operations that pop arguments from a ScriptState int stack and push
 * results onto it, and a setter for viewport statics. updateEntities runs one pass of entity
 * updates, drops the actors that pass did not touch, rebuilds the dense entity array, and then
 * checks that the entity table, the active key list and that array agree.
 */
import java.util.Iterator;

public class IntIndexTable {

   /**
    * Capacity is table.length / 2 and is always a power of two, so value & (capacity - 1) picks a
    * home slot.
    */
   int[] table;


   public IntIndexTable(int[] values) {
      // For four values the bound is 4/2 + 4 = 6, so capacity grows 1, 2, 4, 8 and stops at 8; an
      // empty array keeps capacity 1 and a two-int table.
      int capacity = 1;

      // smallest power of two above one and a half times the value count
      while(capacity <= (values.length >> 1) + values.length) {
         capacity <<= 1;
      }

      // slots hold (value, index) pairs; an index of -1 marks an empty slot
      this.table = new int[capacity + capacity];

      int i;
      for(i = 0; i < capacity + capacity; ++i) {
         this.table[i] = -1;
      }

      // Because capacity exceeds 1.5 times the value count, at least one slot always stays empty,
      // so every probe, whether inserting or searching, ends.
      for(i = 0; i < values.length; ++i) {
         int slot;
         // Probing starts at the value's low bits and steps one slot at a time, wrapping at
         // capacity: with capacity 8, value 13 starts at slot 5, then tries 6. The mask clears the
         // sign bit, so negative values land in range too. A duplicate value is stored again
         // further along the chain, so searches return the index of its first occurrence.
         for(slot = capacity - 1 & values[i]; this.table[slot + slot + 1] != -1; slot = capacity - 1 & 1 + slot) {
            ;
         }

         this.table[slot + slot] = values[i];
         this.table[slot + slot + 1] = i;
      }

   }

   public int indexOf(int value, int dummy) {
      int mask = (this.table.length >> 1) - 1;

      int slot;
      int index;
      // Stops at the first slot holding the value, or at the first empty slot, which means the
      // value was never inserted.
      for(slot = mask & value; -1 != (index = this.table[1 + (slot + slot)]); slot = mask & 1 + slot) {
         if(this.table[slot + slot] == value) {
            return index;
         }
      }

      return -1;
   }

   public int lookup(int value) {
      int mask = (this.table.length >> 1) - 1;

      int slot;
      int index;
      // Runs the same probe as indexOf, without the extra parameter.
      for(slot = mask & value; -1 != (index = this.table[1 + (slot + slot)]); slot = mask & 1 + slot) {
         if(this.table[slot + slot] == value) {
            return index;
         }
      }

      return -1;
   }

   public int find(int value) {
      int mask = (this.table.length >> 1) - 1;

      int slot;
      int index;
      // Runs the same probe as indexOf, with the mask applied in the other operand order.
      for(slot = value & mask; -1 != (index = this.table[1 + (slot + slot)]); slot = mask & 1 + slot) {
         if(this.table[slot + slot] == value) {
            return index;
         }
      }

      return -1;
   }

   static final void runComponentOp(ScriptState state, int dummy) {
      // Pops a component id; its high 16 bits select the widget array that is passed along with
      // the resolved component.
      int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 46525898);
      WidgetArray widgets = Widget.widgetArrays[componentId >> 16];
      ComponentOpener.opSetHidden(widget, widgets, state, -2046635787);
   }

   static final void runActiveOp(ScriptState state, short dummy) {
      // When useAltFrame is set, the alternate frame supplies the widget and its array.
      ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
      Widget widget = frame.widget;
      WidgetArray widgets = frame.widgetArray;
      ActiveOpExecutor.execute(widget, widgets, state, (byte)45);
   }

   static final void pushLoadCount(ScriptState state, byte dummy) {
      // Pushes the current load count without popping anything first.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = EntryTable2.loadCount * 734427029;
   }

   static final void pushStatusCode(ScriptState state, int dummy) {
      // Pops a key and pushes that key's status code from the main status controller, so the stack
      // depth ends unchanged.
      int key = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.statusController.getStatusCode(key, (byte)-17);
   }

   static final void pushAltStatusCode(ScriptState state, int dummy) {
      int key = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      // The key is popped even when the toolkit is unavailable, so pushing 3 keeps the stack as
      // balanced as the normal path does.
      if(!ScriptUtils.toolkit.isAvailable()) {
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 3;
      } else {
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.statusControllerAlt.getStatusCode(key, (byte)17);
      }
   }

   public static final void setViewport(int x, int y, int width, int counter, int pending, boolean updateAnchor, int dummy) {
      // Stores the five arguments into shared statics, the same ones ClientMode.resetGameState
      // zeroes.
      DigestUtil.viewX = x * -391661975;
      LinkSettings.viewY = y * -378109913;
      TextConstants.baseHeight = width * -36437243;
      ResourceEntry.cacheCounter = counter * -1044292201;
      ItemSorter.pendingCount = pending * -1436818789;
      if(488900011 * ObjectDefinition.nextId == 1) {
         RecordInfo.resetCameraState(-1952708295);
      }

      // The camera position and derived height are recomputed only when requested and when the
      // stored pending count is at least 100; the height is the plane tile value at that camera
      // position minus the stored base height.
      if(updateAnchor && -490196077 * ItemSorter.pendingCount >= 100) {
         CameraState.currentX = DigestUtil.viewX * 1994617344 + 1781195008;
         CameraState.currentY = -467767552 + LinkSettings.viewY * 2066280960;
         SpriteTransform.cacheLoadState = (ClientHelpers.getPlaneTileValue(CameraState.currentX * -1297049311, CameraState.currentY * -1558380401, -1780865921 * Location.nextKey, 16711935) - -1807658547 * TextConstants.baseHeight) * -542685085;
      }

      // These three statics are set to fixed values on every call, after the nextId check above
      // has used it.
      ObjectDefinition.nextId = -1397174766;
      ItemDefinition2.sharedFlags = -968757659;
      DefinitionCache.sharedCount = -1659872419;
   }

   static final void updateEntities(boolean force, byte dummy) {
      client.updateCount = 0;
      client.flushCount = 0;
      // Moves the cycle stamp so that actors refreshed by processEntityUpdates can be told apart
      // from actors left over from earlier passes.
      client.entityCycle -= 1725108835;
      AudioOutputListener.resetOutput((byte)-66);
      Language.processEntityUpdates(force, -2016055351);
      BufferInflater.resetBuffer(817627718);
      boolean removed = false;

      for(int i = 0; i < 596232973 * client.updateCount; ++i) {
         int key = client.pendingKeys[i];
         ObjectNode node = (ObjectNode)client.entities.findNode(key);
         // The node is used without a null check, so every pending key must be present in the
         // entity table.
         Npc actor = (Npc)node.value;
         // actors not touched this cycle are dropped
         if(client.entityCycle * -1184104267 != 1903827197 * actor.updateCycle) {
            // Cached state is cleared only when the flag is on and the slot table holds this key.
            if(ClientFlags.enabled && SlotState.hasEntryWithKey(key, 287552809)) {
               ParameterTable.clearCachedState((byte)10);
            }

            if(actor.definition.isValid((byte)42)) {
               HeightGrid.unlinkNodeFor(actor, (byte)-42);
            }

            // Clearing the definition and unlinking the node takes the actor out of the table;
            // setting removed triggers the rebuild below.
            actor.setDefinition(null, (byte)-82);
            node.unlink((byte)77);
            removed = true;
         }
      }

      if(removed) {
         int oldCount = client.entityCount * -1221056967;
         // The dense array is refilled in table iteration order, then the trailing slots from the
         // new count up to the old one are nulled: an old count of 5 and a new count of 3 clear
         // slots 3 and 4.
         client.entityCount = client.entities.countNodes(1507671210) * -948180983;
         int index = 0;

         ObjectNode entry;
         for(Iterator iterator = client.entities.iterator(); iterator.hasNext(); client.entityArray[index++] = entry) {
            entry = (ObjectNode)iterator.next();
         }

         for(int i = client.entityCount * -1221056967; i < oldCount; ++i) {
            client.entityArray[i] = null;
         }

         // After a removal, a render-target camera path reloads its target and a mode1 move
         // refreshes its ModeBTrailRenderer.
         ChannelType pathType = CameraState.camera.getPathTypeAt(-1727383602);
         if(pathType == ChannelType.RENDER_TARGET) {
            TargetSceneRenderer target = (TargetSceneRenderer)CameraState.camera.getSolverAt(-476114668);
            target.reloadTarget(761800686);
         }

         ClientMode moveKind = CameraState.camera.getMoveKindAt(1653831845);
         if(ClientMode.mode1 == moveKind) {
            ModeBTrailRenderer pendingModel = (ModeBTrailRenderer)CameraState.camera.getMotion((short)9278);
            pendingModel.refresh(-911869723);
         }
      }

      // the whole packet must have been read; then consistency checks between the entity table, the active list and the array
      if(client.connection.inputBuffer.position * -1961774223 != client.connection.stateCode * 406592487) {
         // The error text carries the read position and the expected length.
         throw new RuntimeException(-1961774223 * client.connection.inputBuffer.position + " " + client.connection.stateCode * 406592487);
      } else {
         int i;
         for(i = 0; i < 454145475 * client.activeCount; ++i) {
            if(client.entities.findNode(client.activeKeys[i]) == null) {
               throw new RuntimeException(i + " " + 454145475 * client.activeCount);
            }
         }

         // The table count must equal the active key count; the exception message is their
         // difference.
         if(client.entityCount * -1221056967 - 454145475 * client.activeCount != 0) {
            throw new RuntimeException(client.entityCount * -1221056967 - 454145475 * client.activeCount + "");
         } else {
            for(i = 0; i < client.entityCount * -1221056967; ++i) {
               // Every listed actor must carry this cycle's stamp; the exception message gives the
               // offending entity index.
               if(((Actor)client.entityArray[i].value).updateCycle * 1903827197 != client.entityCycle * -1184104267) {
                  throw new RuntimeException(((Actor)client.entityArray[i].value).entityIndex * 1297544125 + "");
               }
            }

         }
      }
   }

}
