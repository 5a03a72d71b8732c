/*
 * Holds a bounded first-in-first-out queue of PendingEntry objects and turns the oldest one into
 * an outgoing kind4815 packet whenever a send method runs. enqueueEntry fills the queue. Each of
 * the three send methods polls one entry, encodes it, hands the packet to client.network and then
 * releases the entry. The idle checks read the same queue together with the inherited
 * lastActivityTime. The write methods each emit one raw flag byte per entry, and every count or
 * limit override returns 1.
 */
import java.util.LinkedList;
import java.util.Queue;

public class EntrySenderB extends EntrySender {
   /**
    * Raw first-in-first-out list of PendingEntry objects; poll returns null when it is empty,
    * which is how the send methods know to do nothing.
    */
   Queue queue = new LinkedList();

   @Override
   OutgoingPacket buildPacket(byte unused) {
      return PoolUtils.createBufferFor(StatKind.kind4882, client.network.cipher, 2042697197);
   }

   void writeFlagA(PacketBuffer buffer, PendingEntry entry) {
      buffer.writeByteRaw(entry.getFlag((byte)2), 1302373931);
   }

   @Override
   void sendPendingEntry(int unused) {
      // Writes a short from getEntryValue, then a byte holding getIndexA shifted left one with the
      // low bit of the flag, then an int joining the low bits with the high bits shifted by 16.
      // For index 5, flag 3, low 18 and high 3 this gives byte 11 and int 196626. The entry is
      // released only after its packet is queued.
      PendingEntry entry = (PendingEntry)this.queue.poll();
      if (entry != null) {
         OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.kind4815, client.network.cipher, 2042697197);
         packet.buffer.writeShort(this.getEntryValue(entry, 65535, 475661218), -1665539609);
         packet.buffer.writeNegatedOffsetByteB(entry.getIndexA(625985327) << 1 | entry.getFlag((byte)83) & 1, (byte)0);
         packet.buffer.writeInt(entry.getLowBits(1355064637) | entry.getHighBits(162567796) << 16, (byte)117);
         client.network.queueOutgoingB(packet, 2062156239);
         entry.release((byte)88);
      }
   }

   void writeFlagB(PacketBuffer buffer, PendingEntry entry) {
      buffer.writeByteRaw(entry.getFlag((byte)7), 1302373931);
   }

   @Override
   int getBatchSize() {
      return 1;
   }

   @Override
   void sendPendingEntryAlt() {
      PendingEntry entry = (PendingEntry)this.queue.poll();
      if (entry != null) {
         OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.kind4815, client.network.cipher, 2042697197);
         packet.buffer.writeShort(this.getEntryValue(entry, 65535, 475661218), 2007608335);
         packet.buffer.writeNegatedOffsetByteB(entry.getIndexA(1567508531) << 1 | entry.getFlag((byte)1) & 1, (byte)0);
         packet.buffer.writeInt(entry.getLowBits(-352207747) | entry.getHighBits(1408297111) << 16, (byte)96);
         client.network.queueOutgoingB(packet, 1824524163);
         entry.release((byte)63);
      }
   }

   @Override
   int getSendLimit(byte unused) {
      return 1;
   }

   @Override
   void writeEntry(PacketBuffer buffer, BaseEntry entry, int unused) {
      // The cast means any BaseEntry that is not a PendingEntry throws ClassCastException;
      // writeEntryA and writeEntryB take the same path.
      this.writeFlagC(buffer, (PendingEntry)entry, (byte)73);
   }

   @Override
   void sendPendingEntryB() {
      PendingEntry entry = (PendingEntry)this.queue.poll();
      if (entry != null) {
         OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.kind4815, client.network.cipher, 2042697197);
         packet.buffer.writeShort(this.getEntryValue(entry, 65535, 475661218), 1355891720);
         packet.buffer.writeNegatedOffsetByteB(entry.getIndexA(1981971639) << 1 | entry.getFlag((byte)61) & 1, (byte)0);
         packet.buffer.writeInt(entry.getLowBits(2050626518) | entry.getHighBits(1889696504) << 16, (byte)86);
         client.network.queueOutgoingB(packet, 2088090278);
         entry.release((byte)126);
      }
   }

   void writeFlagC(PacketBuffer buffer, PendingEntry entry, byte unused) {
      buffer.writeByteRaw(entry.getFlag((byte)-6), 1302373931);
   }

   @Override
   boolean isIdleForFrames() {
      // True while any entry is waiting, or when the scaled last-activity time lies more than 2000
      // before the current adjusted time; false only for an empty queue with recent activity. The
      // other three idle checks run the same test.
      if (!this.queue.isEmpty() || this.lastActivityTime * 4562255696341242871L < TimeClock.getAdjustedTimeAt(-1967957973) - 2000L) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   boolean isIdleForTicks() {
      if (!this.queue.isEmpty() || this.lastActivityTime * 4562255696341242871L < TimeClock.getAdjustedTimeAt(-1873586411) - 2000L) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   boolean isIdleForCycles() {
      if (!this.queue.isEmpty() || this.lastActivityTime * 4562255696341242871L < TimeClock.getAdjustedTimeAt(84743972) - 2000L) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   OutgoingPacket buildNullPacket() {
      return PoolUtils.createBufferFor(StatKind.kind4882, client.network.cipher, 2042697197);
   }

   @Override
   boolean isIdleAfterDelay(byte unused) {
      if (!this.queue.isEmpty() || this.lastActivityTime * 4562255696341242871L < TimeClock.getAdjustedTimeAt(-2070218004) - 2000L) {
         return true;
      } else {
         return false;
      }
   }

   EntrySenderB() {
   }

   /**
    * Each call adds one entry and drops at most one, so the size limit holds only while nothing
    * else grows the queue.
    */
   void enqueueEntry(PendingEntry entry, byte unused) {
      this.queue.add(entry);
      // keep only the 10 most recent entries
      if (this.queue.size() > 10) {
         this.queue.poll();
      }

   }

   @Override
   int getMaxCount() {
      return 1;
   }

   @Override
   int getMinCount() {
      return 1;
   }

   @Override
   void writeEntryA(PacketBuffer buffer, BaseEntry entry) {
      this.writeFlagC(buffer, (PendingEntry)entry, (byte)74);
   }

   @Override
   void writeEntryB(PacketBuffer buffer, BaseEntry entry) {
      this.writeFlagC(buffer, (PendingEntry)entry, (byte)84);
   }

   public static void queueRequest(int id, int unused) {
      ScheduledUpdate scheduled = ScheduledUpdate.findOrCreate(23, id);
      scheduled.scheduleUpdate(604534552);
   }
}
