/**
 * Two fixed modes, 0 and 1, are looked up from an id. runScriptEvent turns a script event into a
 * running client script: it loads the definition named by the event's first argument, fills typed
 * local slots from the remaining arguments and starts the script. The other handlers pop values
 * from the ScriptState stacks to change preferences or a widget's toggle, push a map area's
 * rotation or an actor's value, or build an enciphered chat packet.
 */
public class ModeType3 {
   int value;
   public static ModeType3 modeOne;
   public static ModeType3 modeZero = new ModeType3(0);
   public static boolean focusFlag;
   // Turned on by the game reset.
   static boolean ready;

   static {
      modeOne = new ModeType3(1);
   }

   ModeType3(int id) {
      this.value = 501209571 * id;
   }

   public static ModeType3 fromId(int id) {
      // Compares the id with each mode's stored value times -1871563829; an id that matches
      // neither gives null.
      return id == -1871563829 * modeZero.value?modeZero:(id == modeOne.value * -1871563829?modeOne:null);
   }

   static void runScriptEvent(ScriptEvent scriptEvent, int limit, int unused) {
      Object[] arguments = scriptEvent.arguments;
      // arguments[0] must be an Integer script id; if its definition cannot be loaded, the whole
      // event does nothing.
      int idx = (Integer)arguments[0];
      ClientScript def = ConfigDecoder2.loadCachedDefinition(idx, (byte)14);
      if(def != null) {
         ScriptState state = AppletClientBase.acquireScriptFrame((byte)1);
         // Each local array is sized from the definition's counts, and arguments fill the arrays
         // in order by type. More Integer, String or Long arguments than the matching count throw
         // ArrayIndexOutOfBoundsException.
         state.intLocals = new int[def.intLocalCount * 102894459];
         int localIntPtr = 0;
         state.objectLocals = new String[-1564191497 * def.stringLocalCount];
         int localStringPtr = 0;
         state.longLocals = new long[def.longLocalCount * 321331823];
         int localLongPtr = 0;

         // Arguments of any other type are skipped and take no slot.
         for(int i = 1; i < arguments.length; ++i) {
            if(arguments[i] instanceof Integer) {
               int value = (Integer)arguments[i];
               // Placeholder values are replaced with data from the event
               if(-2147483647 == value) {
                  value = 558613837 * scriptEvent.mouseX;
               }

               // The checks are separate ifs, so a substituted value that equals a later marker is
               // substituted again; for example, a mouseX result of -2147483646 would then be
               // replaced by mouseY.
               if(value == -2147483646) {
                  value = 1015193877 * scriptEvent.mouseY;
               }

               if(-2147483645 == value) {
                  // The source and target markers become -1 when the event has no such widget.
                  value = scriptEvent.source != null?-1206620715 * scriptEvent.source.definitionId:-1;
               }

               if(-2147483644 == value) {
                  value = scriptEvent.opIndex * -1172037943;
               }

               if(value == -2147483643) {
                  value = scriptEvent.source != null?559557539 * scriptEvent.source.definitionKey:-1;
               }

               if(-2147483642 == value) {
                  value = scriptEvent.target != null?scriptEvent.target.definitionId * -1206620715:-1;
               }

               if(-2147483641 == value) {
                  value = scriptEvent.target != null?559557539 * scriptEvent.target.definitionKey:-1;
               }

               if(-2147483640 == value) {
                  value = 1921439713 * scriptEvent.keyTyped;
               }

               if(-2147483639 == value) {
                  value = 726474641 * scriptEvent.keyPressed;
               }

               state.intLocals[localIntPtr++] = value;
            } else if(arguments[i] instanceof String) {
               String text = (String)arguments[i];
               // Only the exact string event_opbase is replaced, and it becomes the event's opBase
               // text.
               if(text.equals("event_opbase")) {
                  text = scriptEvent.opBase;
               }

               state.objectLocals[localStringPtr++] = text;
            } else if(arguments[i] instanceof Long) {
               long longValue = (Long)arguments[i];
               state.longLocals[localLongPtr++] = longValue;
            }
         }

         // The cursor is copied into the frame before initScript is called.
         state.cursor = 1112543715 * scriptEvent.cursor;
         WidgetTextRenderer.initScript(def, limit, state, -1905355002);
      }
   }

   static final void dispatchSelectedAction(ScriptState state, int unused) {
      // Pops one value, applies it to the selected action option, then writes the save file.
      PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.selectedActionOption, state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -1360401343);
      TaggedTextRenderer.writeSaveFile(1338164479);
   }

   static int getVersion(int unused) {
      return 13;
   }

   static final void setBooleanFromStack(Widget widget, WidgetArray array, ScriptState state, byte unused) {
      // Only the value 1 sets toggled; any other value clears it.
      widget.toggled = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] == 1;
      FullScreenHelper.markEntityUpdated(widget, -1757844572);
   }

   static final void pushRecordValue(ScriptState state, byte unused) {
      int recordId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      MapArea record = SceneRegion.getEntity(recordId);
      // An unknown record id pushes 0, so the stack stays balanced.
      if(record == null) {
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
      } else {
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = record.rotation * -1761905497;
      }

   }

   public static void sendChatMessage(String message, int unused) {
      // Nothing is sent unless the scaled game state equals 2.
      if(2 == 906940163 * client.gameState) {
         OutgoingPacket buffer = PoolUtils.createBufferFor(StatKind.chatMessagePacket, client.connection.cipher, 2042697197);
         // The zero byte is written before startPosition is taken, so it lies outside the
         // enciphered span.
         buffer.buffer.writeByteRaw(0, 1302373931);
         int startPosition = buffer.buffer.position * -1961774223;
         buffer.buffer.writeStringNulD(message, 625270825);
         // Moves the position forward by one scaled step, before the span from startPosition is
         // enciphered and measured.
         buffer.buffer.position += 1604239095;
         buffer.buffer.encipherXtea(ColorUtil.sessionKeys, startPosition, -1961774223 * buffer.buffer.position, 276089765);
         // The length is measured from startPosition to the position after encipherXtea has run.
         buffer.buffer.writeByteIndexed(buffer.buffer.position * -1961774223 - startPosition, -1224602229);
         client.connection.queueOutgoingB(buffer, 2138760491);
         ColorUtil.menuGroup = MenuGroup.chatSent;
      }

   }

   static final void pushTimerValue(ScriptState state, int unused) {
      // Casts the active entity to Actor and pushes the result of its getIdleAnim.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ((Actor) state.activeEntity).getIdleAnim((byte)-127);
   }
}
