/**
 * Static helpers; the constructor throws Error, so no instance is ever made. It has sleeps that
 * ignore interruption, a component draw that falls back to raising redraw flags when
 * SceneLocation.loadCacheEntry returns false, and a script handler that pops one int and queues it
 * to the server in an interface update packet.
 */
public class ThreadUtils {
   // How many arrays each extra BufferPool tier holds now.
   static int[] bufferCounts;

   static final void sleepQuietly(long millis) {
      try {
         Thread.sleep(millis);
      } catch (InterruptedException e) {
         ;
      }

   }

   // durations that are a multiple of 10 are slept in two parts
   public static final void sleepSplit(long millis) {
      // Zero or negative durations return at once without sleeping.
      if(millis > 0L) {
         // For example, 20 runs as 19 then 1, while 15 runs as a single call.
         if(0L == millis % 10L) {
            NodeListIterator.sleepQuietly(millis - 1L);
            NodeListIterator.sleepQuietly(1L);
         } else {
            NodeListIterator.sleepQuietly(millis);
         }
      }

   }

   ThreadUtils() throws Throwable {
      throw new Error();
   }

   public static final void sleepSplitAlt(long millis) {
      if(millis > 0L) {
         if(0L == millis % 10L) {
            NodeListIterator.sleepQuietly(millis - 1L);
            NodeListIterator.sleepQuietly(1L);
         } else {
            NodeListIterator.sleepQuietly(millis);
         }
      }

   }

   static final void drawWidgetComponent(int widgetId, int x, int y, int width, int height, int clipX, int clipY, int slot, int dummy) {
      if(!SceneLocation.loadCacheEntry(widgetId, null, -2073833200)) {
         // Slot -1 marks all 114 redraw flags; any other slot marks only its own flag and must lie
         // in range.
         if(-1 == slot) {
            for(int index = 0; index < 114; ++index) {
               client.redrawFlags[index] = true;
            }

            return;
         }

         client.redrawFlags[slot] = true;
      } else {
         // Draws the loaded group's widgets, passing the slot itself and whether it is negative.
         ClientCleanup.drawComponents(Widget.widgetArrays[widgetId].getWidgets((byte)-63), -1, x, y, width, height, clipX, clipY, slot, slot < 0, -2091097034);
      }

   }

   static final void sendInterfaceUpdate(ScriptState state, int dummy) {
      // Pops one int and writes it into a packet built with the active writer's cipher, then
      // queues that packet on the same writer.
      int value = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      PacketWriter writer = ServerConnection.getActiveViewport(-16711936);
      OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.interfaceUpdate, writer.cipher, 2042697197);
      packet.buffer.writeByteRaw(value, 1302373931);
      writer.queueOutgoingB(packet, 1973209881);
   }

   static int[] intArray;
}
