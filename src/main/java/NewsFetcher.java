/*
 * Downloads a plain-text news list over HTTP and turns each run of three lines into one
 * ActiveOpExecutor held in items, next to static handlers for script opcodes and for sending chat.
 * ensureLoaded is the entry point: on its first call while loaded is false it starts a thread on
 * run(), and callers keep polling it until that thread sets the volatile loaded flag. Entries are
 * then read through the index accessors, which return null instead of throwing. The script
 * handlers all work on a passed ScriptState, popping from and pushing onto its int and object
 * stacks in place.
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class NewsFetcher implements Runnable {
   ActiveOpExecutor[] items;
   Thread thread;
   /**
    * Written by the fetch thread and read by ensureLoaded on the caller's thread, so volatile
    * makes the write visible across them. It becomes true after a fetch that parsed the list or
    * failed with an IOException, but not after one that returned early on a bad line count.
    */
   volatile boolean loaded;
   static int retryCount;
   static int pollCount;

   /**
    * Runs the same fetch as run() but on the calling thread, blocking in openStream and readLine
    * until the server answers or the connection fails.
    */
   public void fetchNews() {
      try {
         // This function fetches news from a web server and parses it into an array of ActiveOpExecutor objects.
         int port = PlayerFlagType.LIVE == ArchiveLoader.environment ? 80 : 7000 + -673119315 * DefinitionLoader.activeValidator.id;
         // try-with-resources closes the reader, and the stream beneath it, whether reading ends
         // normally, returns early or throws.
         try (BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + DefinitionLoader.activeValidator.name + ":" + port + "/news.ws?game=" + client.gameConfig.id * 1449331361).openStream())))) {
            String line = reader.readLine();

            ArrayList lines;
            // Reads until readLine returns null at end of stream; an empty response leaves lines
            // empty, which passes the check below and yields a zero-length items array.
            for(lines = new ArrayList(); line != null; line = reader.readLine()) {
               lines.add(line);
            }

            String[] strings = new String[lines.size()];
            lines.toArray(strings);
            // Entries are fixed triples of lines, so a count such as 7 is rejected; this return
            // also skips the loaded assignment, leaving items as it was and loaded false.
            if (strings.length % 3 != 0) {
               return;
            }

            this.items = new ActiveOpExecutor[strings.length / 3];

            for(int i = 0; i < strings.length; i += 3) {
               this.items[i / 3] = new ActiveOpExecutor(strings[i], strings[1 + i], strings[i + 2]);
            }
         }
      } catch (IOException e) {
      }

      // Reached after success or after an IOException; on failure items keeps its previous value,
      // null on a first fetch, so the accessors return null.
      this.loaded = true;
   }

   /**
    * Returns null while nothing has loaded or when the index is outside 0 to length-1.
    */
   ActiveOpExecutor getNewsItemChecked(int index, byte unused) {
      return this.items != null && index >= 0 && index < this.items.length ? this.items[index] : null;
   }


   /**
    * Thread body started by ensureLoaded; it fetches once and ends, so another fetch needs a
    * direct call to fetchNews or refreshNews.
    */
   public void run() {
      try {
         // This function fetches news from a web server and parses it into an array of ActiveOpExecutor objects.
         int port = PlayerFlagType.LIVE == ArchiveLoader.environment ? 80 : 7000 + -673119315 * DefinitionLoader.activeValidator.id;
         try (BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + DefinitionLoader.activeValidator.name + ":" + port + "/news.ws?game=" + client.gameConfig.id * 1449331361).openStream())))) {
            String line = reader.readLine();

            ArrayList lines;
            for(lines = new ArrayList(); line != null; line = reader.readLine()) {
               lines.add(line);
            }

            String[] strings = new String[lines.size()];
            lines.toArray(strings);
            if (strings.length % 3 != 0) {
               return;
            }

            this.items = new ActiveOpExecutor[strings.length / 3];

            for(int i = 0; i < strings.length; i += 3) {
               this.items[i / 3] = new ActiveOpExecutor(strings[i], strings[1 + i], strings[i + 2]);
            }
         }
      } catch (IOException e) {
      }

      this.loaded = true;
   }

   /**
    * Repeats the fetch on the calling thread; a successful parse replaces items with a new array,
    * so callers holding the old array keep reading the old entries.
    */
   public void refreshNews() {
      try {
      // This function fetches news from a web server and parses it into an array of ActiveOpExecutor objects.
         int port = PlayerFlagType.LIVE == ArchiveLoader.environment ? 80 : 7000 + -673119315 * DefinitionLoader.activeValidator.id;
         try (BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + DefinitionLoader.activeValidator.name + ":" + port + "/news.ws?game=" + client.gameConfig.id * 1449331361).openStream())))) {
            String line = reader.readLine();

            ArrayList lines;
            for(lines = new ArrayList(); line != null; line = reader.readLine()) {
               lines.add(line);
            }

            String[] strings = new String[lines.size()];
            lines.toArray(strings);
            if (strings.length % 3 != 0) {
               return;
            }

            this.items = new ActiveOpExecutor[strings.length / 3];

            for(int i = 0; i < strings.length; i += 3) {
               this.items[i / 3] = new ActiveOpExecutor(strings[i], strings[1 + i], strings[i + 2]);
            }
         }
      } catch (IOException e) {
      }

      this.loaded = true;
   }

   /**
    * Never blocks: returns true once loaded is set, otherwise starts the fetch thread if none
    * exists and returns the current flag, normally still false right after starting. Because
    * thread stays set after its first start, later calls never start a second download, even when
    * the first ended without setting loaded.
    */
   boolean ensureLoaded(short flag) {
      if (this.loaded) {
         return true;
      } else {
         if (this.thread == null) {
            this.thread = new Thread(this);
            this.thread.start();
         }

         return this.loaded;
      }
   }
   /**
    * Same bounds rule as getNewsItemChecked: on a three-entry list index 2 returns the last entry,
    * while 3 or -1 returns null.
    */
   ActiveOpExecutor getNewsItemAt(int index) {
      return this.items != null && index >= 0 && index < this.items.length ? this.items[index] : null;
   }
   ActiveOpExecutor getNewsItemSafe(int index) {
      return this.items != null && index >= 0 && index < this.items.length ? this.items[index] : null;
   }
   ActiveOpExecutor getNewsEntry(int index) {
      return this.items != null && index >= 0 && index < this.items.length ? this.items[index] : null;
   }

   /**
    * Acts only when client.gameState multiplied by its constant equals 2; in any other state the
    * message is dropped without a packet.
    */
   public static void sendChatMessage(String message, int unused) {
      if (2 == client.gameState * 906940163) {
         OutgoingPacket msgType = PoolUtils.createBufferFor(StatKind.SEND_MESSAGE, client.connection.cipher, 2042697197);
         // A zero byte is written first, and msgStart then marks where the enciphered region
         // begins, just after it.
         msgType.buffer.writeByteRaw(0, 737801327);
         int msgStart = -1961774223 * msgType.buffer.position;
         msgType.buffer.writeStringNulD(message, 243695976);
         msgType.buffer.position += 1604239095;
         // The span from msgStart to the current position is enciphered with
         // ColorUtil.sessionKeys, so the position must already cover every byte that belongs in
         // it.
         msgType.buffer.encipherXtea(ColorUtil.sessionKeys, msgStart, -1961774223 * msgType.buffer.position, 276089765);
         // The enciphered span's length, end position minus msgStart, is passed to
         // writeByteIndexed once the payload size is known.
         msgType.buffer.writeByteIndexed(-1961774223 * msgType.buffer.position - msgStart, (byte)4);
         client.connection.queueOutgoingB(msgType, 2030065190);
         // The priority level is raised only after the packet is queued, and only on this sending
         // path.
         ScriptFrame.activeLevel = PriorityLevel.HIGH;
      }
   }

   /**
    * Int stack sizes are stored scaled: every index multiplies intStackSize by the same constant,
    * and adjustments add or subtract fixed constants rather than plain counts, so new handlers
    * must follow the same pattern.
    */
   static final void executeBranchIfLessEqual(ScriptState scriptState, int unused) {
      scriptState.intStackSize -= -1140365234;
      // Compares the two popped ints and adds the current operand to pc only when the first is
      // less than or equal to the second.
      if (scriptState.intStack[scriptState.intStackSize * 2028895127] <= scriptState.intStack[1 + scriptState.intStackSize * 2028895127]) {
         // The offset is read from intOperands at the current pc, so the jump is relative to this
         // instruction's position.
         scriptState.pc += scriptState.intOperands[scriptState.pc * -800229703] * 66826121;
      }

   }

   static final void pushServerTime(ScriptState scriptState, int unused) {
      // Pushes one value: the size is increased first, then the new top slot, size minus one,
      // receives the scaled server time.
      scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = AnimationSequence.serverTime * -1785525901;
   }

   static final void pushArrayValue(ScriptState scriptState, int unused) {
      // Pops the index and pushes intLocals[index] back into the same slot, so stack depth is
      // unchanged; an index outside intLocals throws ArrayIndexOutOfBoundsException.
      int index = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
      scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = scriptState.intLocals[index];
   }

   static final void pushConfigParam(ScriptState scriptState, byte flag) {
      // Pops two ints: the lower slot holds the definition id and the one above it the parameter
      // id, so scripts push the definition first.
      scriptState.intStackSize -= -1140365234;
      int definitionId = scriptState.intStack[2028895127 * scriptState.intStackSize];
      int paramId = scriptState.intStack[1 + 2028895127 * scriptState.intStackSize];
      ConfigDefinition2 paramType = BaseObjectState.baseObjects.getDefinition(paramId, (byte)-7);
      // Parameter types for which isSolidFor is true yield a string pushed onto the object stack,
      // with paramType.name as the second argument; the rest yield an int pushed onto the int
      // stack, with a value derived from paramType.priority as the second argument.
      if (paramType.isSolidFor(1954171942)) {
         // With flag zero or negative the two ints are still consumed but nothing is pushed.
         if (flag > 0) {
            scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = ItemList.sequenceDefs.getDefinition(definitionId, (short)-27274).getStringParam(paramId, paramType.name, (byte)30);
         }
      } else {
         int value = ItemList.sequenceDefs.getDefinition(definitionId, (short)-13686).getIntParamD(paramId, -162093731 * paramType.priority, (byte)97);
         scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = value;
      }

   }

   static final void resetPlayerState(ScriptState scriptState, int unused) {
      // Ignores the script state and delegates to ComponentDefinition2.resetState; nothing is
      // popped or pushed.
      ComponentDefinition2.resetState(-1685336230);
   }

   static final void pushEnumValue(ScriptState scriptState, byte unused) {
      // Replaces the top id with an int from that id's parameter table, a net-zero change to the
      // stack.
      int id = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
      scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = client.enums.getParameterTable(id, (byte)125).getIntValue(-1587111519);
   }

   public static int computeScaledValue(int value, int max, float scale, byte unused) {
      // The float scale is cast to int, truncating toward zero, so 2.9f passes 2 and -0.5f passes
      // 0.
      return RenderUtils.blendColors(value, max, (int) scale, 1449834051);
   }

   static final void openWidgetComponent(ScriptState scriptState, int unused) {
      // After the decrement the handler reads eleven slots, offsets 0 to 10 from the new size: the
      // first two are ordinals into ObjectType and Justification, the other nine go to
      // setupMapState as plain ints.
      scriptState.intStackSize -= 170442157;
      ObjectType[] objectTypes = ObjectType.getValues();
      Justification[] justifications = Justification.values();
      // An ordinal outside either values array throws ArrayIndexOutOfBoundsException before
      // setupMapState runs.
      StatusType.setupMapState(objectTypes[scriptState.intStack[scriptState.intStackSize * 2028895127]], justifications[scriptState.intStack[scriptState.intStackSize * 2028895127 + 1]], scriptState.intStack[2 + 2028895127 * scriptState.intStackSize], scriptState.intStack[3 + scriptState.intStackSize * 2028895127], scriptState.intStack[4 + scriptState.intStackSize * 2028895127], scriptState.intStack[5 + scriptState.intStackSize * 2028895127], scriptState.intStack[scriptState.intStackSize * 2028895127 + 6], scriptState.intStack[2028895127 * scriptState.intStackSize + 7], scriptState.intStack[scriptState.intStackSize * 2028895127 + 8], scriptState.intStack[scriptState.intStackSize * 2028895127 + 9], scriptState.intStack[10 + scriptState.intStackSize * 2028895127], (byte)1);
   }
}
