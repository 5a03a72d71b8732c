import java.util.LinkedList;

/**
 * Sends recorded input entries to the server. Entries handed to enqueue are written, at most
 * getBatchSize to a packet and at most getSendLimit packets per flush; a subclass sends its own
 * pending entries one at a time through sendPendingEntry. When nothing has gone out for a while
 * (isIdleForFrames) an empty packet is sent.
 */
public abstract class EntrySender {
   LinkedList entries = new LinkedList();
   long lastActivityTime;

   abstract OutgoingPacket buildPacket(byte unused);

   abstract OutgoingPacket buildNullPacket();

   abstract void sendPendingEntry(int unused);

   abstract void sendPendingEntryAlt();

   abstract void sendPendingEntryB();

   abstract void writeEntry(PacketBuffer buffer, BaseEntry entry, int unused);

   abstract void writeEntryA(PacketBuffer buffer, BaseEntry entry);

   abstract void writeEntryB(PacketBuffer buffer, BaseEntry entry);

   abstract int getBatchSize();

   abstract int getSendLimit(byte unused);

   abstract int getMaxCount();

   abstract int getMinCount();

   abstract boolean isIdleForFrames();

   abstract boolean isIdleForTicks();

   abstract boolean isIdleForCycles();

   abstract boolean isIdleAfterDelay(byte unused);

   /**
    * The time from the last entry sent to this one, kept within 0 to max; the entry's time becomes
    * the last activity.
    */
   int getEntryValue(BaseEntry entry, int max, int unused) {
      long delta = entry.getTime(0) - this.lastActivityTime * 4562255696341242871L;
      this.lastActivityTime = entry.getTime(0) * 1600800773895265735L;
      if (delta > (long)max) {
         delta = (long)max;
      }
      if (delta < 0L) {
         delta = 0L;
      }
      return (int)delta;
   }

   /**
    * Keeps at most getMaxCount entries; the oldest are released.
    */
   void enqueue(PendingEntry entry, int unused) {
      this.entries.add(entry);
      while (this.entries.size() > this.getMaxCount()) {
         ((PendingEntry)this.entries.removeFirst()).release((byte)0);
      }
   }

   void flush(byte unused) {
      boolean due = this.isIdleForFrames();
      this.sendPendingEntry(0);
      if (this.entries.size() < this.getMinCount() && !due) {
         return;
      }
      for (int sent = 0; sent < this.getSendLimit((byte)0); ++sent) {
         OutgoingPacket packet = this.entries.isEmpty() ? this.buildNullPacket() : this.buildPacket((byte)0);
         // The size byte is filled in once the entries are written.
         packet.buffer.writeByteRaw(0, 1302373931);
         int start = packet.buffer.position * -1961774223;
         for (int count = 0; count < this.getBatchSize() && !this.entries.isEmpty(); ++count) {
            PendingEntry entry = (PendingEntry)this.entries.removeFirst();
            this.writeEntry(packet.buffer, entry, 0);
            entry.release((byte)0);
         }
         packet.buffer.writeByteIndexed(packet.buffer.position * -1961774223 - start, -1503028930);
         client.network.queueOutgoingB(packet, 0);
         this.lastActivityTime = TimeClock.getAdjustedTimeAt(0) * 1600800773895265735L;
         if (this.entries.isEmpty()) {
            break;
         }
      }
   }

   void reset(int unused) {
      while (!this.entries.isEmpty()) {
         ((PendingEntry)this.entries.removeFirst()).release((byte)0);
      }
      this.lastActivityTime = 0L;
   }
}
