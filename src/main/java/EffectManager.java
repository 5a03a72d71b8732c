/*
 * Runs a global set of effect emitters and also holds several unrelated client helpers. init or
 * reinit builds the particle pool, the emitter list and a ring buffer of finished emitters whose
 * size comes from the current mode. After that, updateEntries ticks each emitter and moves
 * finished ones into the ring buffer, and drawEntries renders those still in the list. setMode
 * swaps in a new ring buffer and resets its indices. The rest of the code pops script arguments,
 * queues widget action packets, closes the chat output stream, and feeds mouse and drag bounds to
 * the scene.
 */
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EffectManager {
   static int pendingCount = 0;
   static Particle[] pool;
    static int writeIndex = 0;
   static int removedCount = 0;
   /**
    * Copied through a multiply into lastTickCount and then zeroed at the start of every update
    * pass.
    */
   static int tickCounter = 0;
    /**
     * Next slot to write in ScriptHelpers.emitterContexts, held as a product and read back through
     * * -303046181; reset to 0 whenever that array is reallocated.
     */
    static int evictIndex = 0;
    /**
     * Raw list of EmitterContext objects; it stays null until init or reinit runs, so update or
     * draw calls made before that throw NullPointerException.
     */
    static List emitterList;
    static NodeHashTable nodeTable = new NodeHashTable(8);
   static int lastTickCount = 0;
   // Stored pre-multiplied; read back as mode * -1406308259
   static int mode = 1454098410;
   static int frameCounter = 0;

   /**
    * Reads mode through the same multiply that every other reader uses; getModeValue below
    * computes the identical value.
    */
   public static int getMode() {
      return mode * -1406308259;
   }


   public static int getModeValue() {
      return mode * -1406308259;
   }




   /**
    * Constructing this class always throws, so it is used only through its static members.
    */
   EffectManager() throws Throwable {
      throw new Error();
   }

   /**
    * One update pass: every context in the list is updated once with the same canvas and time, in
    * list order.
    */
   public static void updateEntries(Canvas2 canvas, long time) {
      lastTickCount = tickCounter * -849994763;
      tickCounter = 0;
      TimeClock.getAdjustedTimeAt(-1311100958);
      Iterator iterator = emitterList.iterator();

      while(iterator.hasNext()) {
         EmitterContext context = (EmitterContext)iterator.next();
         boolean alive = context.update(canvas, time);
         // A false result from update marks the context finished; removing it through the iterator
         // lets the LinkedList drop it mid-walk without a ConcurrentModificationException.
         if (!alive) {
            // Finished contexts go into a ring buffer sized by the current mode
            iterator.remove();
            ScriptHelpers.emitterContexts[evictIndex * -303046181] = context;
            // Incrementing and then ANDing with the mode's mask keeps the index no larger than the
            // mask, and the array is mask + 1 long, so the write above stays in bounds; with a
            // mask of 7, index 7 becomes 8 & 7 = 0 and the next finished context overwrites slot
            // 0.
            evictIndex = (evictIndex * -303046181 + 1 & BitmaskTables.bitmasks[mode * -1406308259]) * 107426387;
         }
      }

   }

   /**
    * Same pass as updateEntries; only the argument passed to TimeClock.getAdjustedTimeAt differs.
    */
   public static void updateEntriesBackup(Canvas2 canvas, long time) {
      lastTickCount = tickCounter * -849994763;
      tickCounter = 0;
      TimeClock.getAdjustedTimeAt(-2140701815);
      Iterator iterator = emitterList.iterator();

      while(iterator.hasNext()) {
         EmitterContext context = (EmitterContext)iterator.next();
         boolean alive = context.update(canvas, time);
         if (!alive) {
            iterator.remove();
            ScriptHelpers.emitterContexts[evictIndex * -303046181] = context;
            evictIndex = (evictIndex * -303046181 + 1 & BitmaskTables.bitmasks[mode * -1406308259]) * 107426387;
         }
      }

   }

   /**
    * Renders only contexts with needsRender set, in list order; it never removes entries, so
    * finished contexts leave the list only through the update pass.
    */
   public static void drawEntries(RenderContext2 renderContext, Canvas2 canvas) {
      Iterator iterator = emitterList.iterator();

      while(iterator.hasNext()) {
         EmitterContext context = (EmitterContext)iterator.next();
         if (context.needsRender) {
            context.render(renderContext, canvas);
         }
      }

   }

   /**
    * Values outside 0 to 2 fall back to 0, so setMode(3) behaves like setMode(0); the new array
    * discards any contexts the old ring buffer held, and both indices restart at slot 0.
    */
   public static void setMode(int newMode) {
      if (newMode < 0 || newMode > 2) {
         newMode = 0;
      }

      mode = newMode * 727049205;
      ScriptHelpers.emitterContexts = new EmitterContext[1 + BitmaskTables.bitmasks[mode * -1406308259]];
      writeIndex = 0;
      evictIndex = 0;
   }

   /**
    * Identical in effect to setMode.
    */
   public static void setModeAlt(int newMode) {
      if (newMode < 0 || newMode > 2) {
         newMode = 0;
      }

      mode = newMode * 727049205;
      ScriptHelpers.emitterContexts = new EmitterContext[1 + BitmaskTables.bitmasks[mode * -1406308259]];
      writeIndex = 0;
      evictIndex = 0;
   }

   /**
    * Must run before updateEntries or drawEntries. The ring buffer is sized from whatever mode is
    * set at this point, and the archive is then handed to SceneSpawn and ItemSorter.
    */
   public static void init(Archive archive) {
      pendingCount = 0;
      removedCount = 0;
      emitterList = new LinkedList();
      // The particle pool has a fixed capacity of 1024 slots.
      pool = new Particle[1024];
      ScriptHelpers.emitterContexts = new EmitterContext[BitmaskTables.bitmasks[mode * -1406308259] + 1];
      writeIndex = 0;
      evictIndex = 0;
      SceneSpawn.setCacheSource(archive, -2114567112);
      ItemSorter.setArchive(archive, -460452279);
   }

   /**
    * Performs exactly the same resets and archive hand-off as init.
    */
   public static void reinit(Archive archive) {
      pendingCount = 0;
      removedCount = 0;
      emitterList = new LinkedList();
      pool = new Particle[1024];
      ScriptHelpers.emitterContexts = new EmitterContext[BitmaskTables.bitmasks[mode * -1406308259] + 1];
      writeIndex = 0;
      evictIndex = 0;
      SceneSpawn.setCacheSource(archive, -2114567112);
      ItemSorter.setArchive(archive, -460452279);
   }

   /**
    * Sorts the whole strings array and reorders values alongside it, so each string keeps its
    * paired short; the byte argument is not used.
    */
   public static void sortStrings(String[] strings, short[] values, byte dummy) {
      ArraySorts.quickSortStringsWithShortsRange(strings, values, 0, strings.length - 1);
   }

   /**
    * A failed close is ignored, and the field is cleared either way, so later calls see null and
    * skip the close.
    */
   static void closeOutputStream(int dummy) {
      if (ChatBuffer.outputStream != null) {
         try {
            ChatBuffer.outputStream.close();
         } catch (IOException ignored) {
            ;
         }
      }

      ChatBuffer.outputStream = null;
   }

   static final void runWidgetScript(ScriptState state, int dummy) {
      // Pops the top int: the stack size is decremented first and the new size is used as the
      // index.
      int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 976189307);
      // The high 16 bits of the id select the widget array, so an id of 0x00050003 reads
      // Widget.widgetArrays[5].
      WidgetArray widgetArray = Widget.widgetArrays[componentId >> 16];
      BitmaskTables.setComponentName(widget, widgetArray, state, -1283937304);
   }

   /**
    * Each action from 1 to 10 maps to its own widgetOption packet carrying x, y and the widget's
    * varpId product; any other action value queues nothing.
    */
   static void sendWidgetAction(PacketWriter writer, Widget widget, int action, int x, int y, byte dummy) {
      OutgoingPacket packet;
      if (1 == action) {
         packet = PoolUtils.createBufferFor(StatKind.widgetOption1, writer.cipher, 2042697197);
         EffectConfig.applyEffectParams(packet, x, y, widget.varpId * 1675808965, 43371159);
         writer.queueOutgoingB(packet, 1872307131);
      }

      if (2 == action) {
         packet = PoolUtils.createBufferFor(StatKind.widgetOption2, writer.cipher, 2042697197);
         EffectConfig.applyEffectParams(packet, x, y, widget.varpId * 1675808965, 1672281161);
         writer.queueOutgoingB(packet, 1908499276);
      }

      if (3 == action) {
         packet = PoolUtils.createBufferFor(StatKind.widgetOption3, writer.cipher, 2042697197);
         EffectConfig.applyEffectParams(packet, x, y, widget.varpId * 1675808965, 1331516410);
         writer.queueOutgoingB(packet, 1984600641);
      }

      if (4 == action) {
         packet = PoolUtils.createBufferFor(StatKind.widgetOption4, writer.cipher, 2042697197);
         EffectConfig.applyEffectParams(packet, x, y, widget.varpId * 1675808965, 690973125);
         writer.queueOutgoingB(packet, 2133831845);
      }

      if (5 == action) {
         packet = PoolUtils.createBufferFor(StatKind.widgetOption5, writer.cipher, 2042697197);
         EffectConfig.applyEffectParams(packet, x, y, widget.varpId * 1675808965, 2072151213);
         writer.queueOutgoingB(packet, 1935386157);
      }

      if (6 == action) {
         packet = PoolUtils.createBufferFor(StatKind.widgetOption6, writer.cipher, 2042697197);
         EffectConfig.applyEffectParams(packet, x, y, widget.varpId * 1675808965, -1685842539);
         writer.queueOutgoingB(packet, 1950691558);
      }

      if (7 == action) {
         packet = PoolUtils.createBufferFor(StatKind.widgetOption7, writer.cipher, 2042697197);
         EffectConfig.applyEffectParams(packet, x, y, widget.varpId * 1675808965, 1729180028);
         writer.queueOutgoingB(packet, 1876118722);
      }

      if (action == 8) {
         packet = PoolUtils.createBufferFor(StatKind.widgetOption8, writer.cipher, 2042697197);
         EffectConfig.applyEffectParams(packet, x, y, widget.varpId * 1675808965, -1119921572);
         writer.queueOutgoingB(packet, 1972593045);
      }

      if (action == 9) {
         packet = PoolUtils.createBufferFor(StatKind.widgetOption9, writer.cipher, 2042697197);
         EffectConfig.applyEffectParams(packet, x, y, widget.varpId * 1675808965, -1001080111);
         writer.queueOutgoingB(packet, 2081995883);
      }

      if (10 == action) {
         packet = PoolUtils.createBufferFor(StatKind.widgetOption10, writer.cipher, 2042697197);
         EffectConfig.applyEffectParams(packet, x, y, widget.varpId * 1675808965, 2107534061);
         writer.queueOutgoingB(packet, 1981815956);
      }

   }

   static final void updateCameraAndViewport(byte dummy) {
      // Does nothing while currentSceneId reads -1; otherwise the mouse position is taken from the
      // input handler unless a DragState node is found in interfaceMap, whose coordinates then
      // replace it.
      if (-1 != -659987771 * client.currentSceneId) {
         int mouseX = RequestQueue.handler.getX(993121276);
         int mouseY = RequestQueue.handler.getY(-1262432650);
         DragState dragState = (DragState)client.interfaceMap.findNode(1279662670);
         if (dragState != null) {
            mouseX = dragState.getX(2044073289);
            mouseY = dragState.getY(1430112517);
         }

         // Dragging onto the root widget uses the whole screen as bounds
         if (client.draggedWidget != null && RootWidgetHolder.nullWidget == client.dropTarget) {
            // The bounds start at 0,0 and take their extent from ScriptHelpers.pendingCount and
            // Direction.maxSize, the same products passed as the area below.
            client.dragActive = true;
            client.dragBaseX = 0;
            client.dragBaseY = 0;
            client.dragMaxX = 42695087 * ScriptHelpers.pendingCount;
            client.dragMaxY = Direction.maxSize * 1472431681;
         }

         // Queues the scene id with the full area and the chosen mouse position; the camera zoom
         // update follows only while WorldMapView.openWidget is set.
         Npc.queueEntitySpawn(null, -659987771 * client.currentSceneId, 0, 0, ScriptHelpers.pendingCount * -334452787, Direction.maxSize * -322515687, 0, 0, mouseX, mouseY, -1222701297);
         if (WorldMapView.openWidget != null) {
            TimedValueStore.updateCameraZoom(mouseX, mouseY, -2067697614);
         }
      }

   }
}
