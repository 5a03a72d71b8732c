/*
 * Wraps a record store so that the overridden setters check each write against the slot's mode,
 * copied per slot from the record context at construction. A write that changes a TRACKED slot
 * adds the slot to changedSlots and sets dirty, while any write to a VOLATILE slot sets
 * fullResyncNeeded. The flush methods snapshot the changed slots into pendingEntries and send them
 * over the active connection in packets kept under a byte budget, and the clearFinishedEntries
 * methods drop a batch once its cursor has passed the end. The send methods write every VOLATILE
 * entry to an archive stream, and the readState methods load that layout back, keeping only
 * entries that still fit their slot.
 */
import java.io.EOFException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class TrackingRecordAccessor extends DelegatingRecordAccessor {
   /**
    * Slot numbers of TRACKED slots whose value changed since the last batch was built. Being a
    * set, repeated writes to one slot add it once.
    */
   Set changedSlots;
   /**
    * Cursor into pendingEntries. It is only read and advanced through fixed multipliers, so any
    * new comparison must use the same expression as the existing ones.
    */
   int pendingIndex;
   /**
    * Set together with each addition to changedSlots. It is cleared when a batch is built or when
    * clearChangedSlots runs, and a flush with no batch and dirty false returns at once.
    */
   boolean dirty;
   /**
    * The batch being sent, or null when there is none. While it is non-null, new changes only
    * collect in changedSlots and no new batch is built.
    */
   CacheEntry[] pendingEntries;
   /**
    * Earliest adjusted time at which a flush may send. The constructor and clearChangedSlots give
    * it the same starting value.
    */
   long nextFlushTime;
   /**
    * Set only after a send method has written and closed the stream without error.
    */
   public long lastSyncTime;
   /**
    * One mode per slot index, filled once in the constructor. Each setter and the readState
    * methods index it with the slot number.
    */
   Mode[] modes;
   static int sharedCount;
   /**
    * Set by any write to a VOLATILE slot, even one that keeps the same value. It is cleared only
    * after a send method succeeds.
    */
   public boolean fullResyncNeeded;
   static final int VERSION = 1;

   // Sends the queued tracked slots in size-limited packets, then waits before the next batch.
   public void flushPending(byte guard) {
      // Nothing happens until the adjusted clock reaches the stored flush time.
      if(TimeClock.getAdjustedTimeAt(1969995839) >= 8673478846947608863L * this.nextFlushTime) {
         // A new batch is built only when none is in flight. A finished batch stays non-null until
         // a clearFinishedEntries method runs, and until then this method neither builds nor
         // sends.
         if(this.pendingEntries == null) {
            if(!this.dirty) {
               return;
            }

            // The array is sized to the set and filled in HashSet iteration order, not slot order.
            // Each value is read from the store now, so a later change to the slot adds it back
            // for the next batch.
            this.pendingEntries = new CacheEntry[this.changedSlots.size()];
            int count = 0;
            Iterator iterator = this.changedSlots.iterator();
            while(iterator.hasNext()) {
               int slot = ((Integer)iterator.next()).intValue();
               this.pendingEntries[count++] = new CacheEntry(slot, this.store.get(slot, -437690016));
            }

            // The set is cleared only after every slot has been copied, so changes made after this
            // point belong to the next batch.
            this.pendingIndex = 0;
            this.dirty = false;
            this.changedSlots.clear();
         }

         // Send only while entries remain past the cursor.
         if(this.pendingEntries != null && 1323494243 * this.pendingIndex < this.pendingEntries.length) {
            PacketWriter writer = ServerConnection.getActiveViewport(-16711936);
            // If the writer already holds more than 1200 pending bytes, nothing is sent and the
            // flush time is not moved, so the next call retries the same entries.
            if(writer.pendingBytes * -2088276621 <= 1200) {
               OutgoingPacket write = PoolUtils.createBufferFor(StatKind.SNAPSHOT, writer.cipher, 2042697197);
               // A zero short is written as a placeholder and start records the position after it.
               // The next line moves the write point back by a fixed amount, and the byte at
               // data[start] is overwritten below with the last-packet flag.
               write.buffer.writeShort(0, -653797282);
               int start = write.buffer.position * -1961774223;
               write.buffer.position -= 384389743;

               while(1323494243 * this.pendingIndex < this.pendingEntries.length) {
                  CacheEntry entry = this.pendingEntries[1323494243 * this.pendingIndex];
                  // Stops before any entry that would push this packet plus the writer's backlog
                  // past 1500 bytes. For example, position 40, backlog 1000 and an entry of size
                  // 500 give 1540, so that entry waits for a later packet. If the first entry
                  // alone is too large, the packet goes out with no entries and the cursor does
                  // not move.
                  if(write.buffer.position * -1961774223 + writer.pendingBytes * -2088276621 + CodecRegistry.codec.sizeOf(entry, (byte)-45) > 1500) {
                     break;
                  }

                  CodecRegistry.codec.write(write.buffer, entry, -1809750188);
                  // Advances the cursor by one entry in its stored form.
                  this.pendingIndex += 155577931;
               }

               // Writes the number of bytes from start to the current position as the packet's
               // length field.
               write.buffer.writeByteIndexedC(write.buffer.position * -1961774223 - start, (byte)4);
               // Marks whether this packet holds the last entries of the batch.
               if(1323494243 * this.pendingIndex >= this.pendingEntries.length) {
                  // Value 1 tells the receiver that this packet completes the batch; value 0 means
                  // more packets follow.
                  write.buffer.data[start] = 1;
               } else {
                  write.buffer.data[start] = 0;
               }

               writer.queueOutgoingB(write, 1943787617);
               // The next send is allowed once the adjusted time passes the time at this send plus
               // 1000.
               this.nextFlushTime = 1440381873851396831L * (TimeClock.getAdjustedTimeAt(-703753771) + 1000L);
            }
         }
      }
   }

   /**
    * Runs the same build-and-send steps as flushPending. A change to the packet layout there has
    * to be repeated here and in the other two copies.
    */
   public void flushPendingAlt2() {
      if(TimeClock.getAdjustedTimeAt(722365142) >= 8673478846947608863L * this.nextFlushTime) {
         if(this.pendingEntries == null) {
            if(!this.dirty) {
               return;
            }

            // The batch holds one entry per changed slot, with values read from the store at this
            // moment.
            this.pendingEntries = new CacheEntry[this.changedSlots.size()];
            int count = 0;
            Iterator iterator = this.changedSlots.iterator();
            while(iterator.hasNext()) {
               int slot = ((Integer)iterator.next()).intValue();
               this.pendingEntries[count++] = new CacheEntry(slot, this.store.get(slot, -2089259474));
            }

            this.pendingIndex = 0;
            this.dirty = false;
            this.changedSlots.clear();
         }

         if(this.pendingEntries != null && 1323494243 * this.pendingIndex < this.pendingEntries.length) {
            PacketWriter writer = ServerConnection.getActiveViewport(-16711936);
            // A full writer backlog leaves both the batch and the flush time unchanged.
            if(writer.pendingBytes * -2088276621 <= 1200) {
               OutgoingPacket write = PoolUtils.createBufferFor(StatKind.SNAPSHOT, writer.cipher, 2042697197);
               write.buffer.writeShort(0, 700196500);
               int start = write.buffer.position * -1961774223;
               write.buffer.position -= 384389743;

               while(1323494243 * this.pendingIndex < this.pendingEntries.length) {
                  CacheEntry entry = this.pendingEntries[1323494243 * this.pendingIndex];
                  // The same 1500-byte budget over this packet plus the writer's backlog decides
                  // where the packet ends.
                  if(write.buffer.position * -1961774223 + writer.pendingBytes * -2088276621 + CodecRegistry.codec.sizeOf(entry, (byte)-64) > 1500) {
                     break;
                  }

                  CodecRegistry.codec.write(write.buffer, entry, -1752932947);
                  this.pendingIndex += 155577931;
               }

               write.buffer.writeByteIndexedC(write.buffer.position * -1961774223 - start, (byte)4);
               // The flag byte at start marks whether the cursor has reached the end of the batch.
               if(1323494243 * this.pendingIndex >= this.pendingEntries.length) {
                  write.buffer.data[start] = 1;
               } else {
                  write.buffer.data[start] = 0;
               }

               writer.queueOutgoingB(write, 1905193374);
               this.nextFlushTime = 1440381873851396831L * (TimeClock.getAdjustedTimeAt(1521886665) + 1000L);
            }
         }
      }
   }

   /**
    * Runs the same build-and-send steps as flushPending, with only the pass-through arguments
    * changed.
    */
   public void flushPendingAlt() {
      if(TimeClock.getAdjustedTimeAt(-907373247) >= 8673478846947608863L * this.nextFlushTime) {
         if(this.pendingEntries == null) {
            if(!this.dirty) {
               return;
            }

            // The set is copied in iteration order, so entry order within a batch is not tied to
            // slot numbers.
            this.pendingEntries = new CacheEntry[this.changedSlots.size()];
            int count = 0;
            Iterator iterator = this.changedSlots.iterator();
            while(iterator.hasNext()) {
               int slot = ((Integer)iterator.next()).intValue();
               this.pendingEntries[count++] = new CacheEntry(slot, this.store.get(slot, 1326180705));
            }

            this.pendingIndex = 0;
            this.dirty = false;
            this.changedSlots.clear();
         }

         if(this.pendingEntries != null && 1323494243 * this.pendingIndex < this.pendingEntries.length) {
            PacketWriter writer = ServerConnection.getActiveViewport(-16711936);
            if(writer.pendingBytes * -2088276621 <= 1200) {
               OutgoingPacket write = PoolUtils.createBufferFor(StatKind.SNAPSHOT, writer.cipher, 2042697197);
               write.buffer.writeShort(0, -336067804);
               // As in flushPending, start locates the flag byte and is also the base of the
               // length written after the entries.
               int start = write.buffer.position * -1961774223;
               write.buffer.position -= 384389743;

               while(1323494243 * this.pendingIndex < this.pendingEntries.length) {
                  CacheEntry entry = this.pendingEntries[1323494243 * this.pendingIndex];
                  if(write.buffer.position * -1961774223 + writer.pendingBytes * -2088276621 + CodecRegistry.codec.sizeOf(entry, (byte)-110) > 1500) {
                     break;
                  }

                  CodecRegistry.codec.write(write.buffer, entry, -1747785458);
                  this.pendingIndex += 155577931;
               }

               write.buffer.writeByteIndexedC(write.buffer.position * -1961774223 - start, (byte)4);
               // A batch that fits in one packet gets flag 1 in its first packet.
               if(1323494243 * this.pendingIndex >= this.pendingEntries.length) {
                  write.buffer.data[start] = 1;
               } else {
                  write.buffer.data[start] = 0;
               }

               writer.queueOutgoingB(write, 2123329859);
               this.nextFlushTime = 1440381873851396831L * (TimeClock.getAdjustedTimeAt(-1860394122) + 1000L);
            }
         }
      }
   }

   /**
    * Runs the same build-and-send steps as flushPending.
    */
   public void flushPendingAlt3() {
      if(TimeClock.getAdjustedTimeAt(1282998043) >= 8673478846947608863L * this.nextFlushTime) {
         if(this.pendingEntries == null) {
            if(!this.dirty) {
               return;
            }

            this.pendingEntries = new CacheEntry[this.changedSlots.size()];
            int count = 0;
            Iterator iterator = this.changedSlots.iterator();
            while(iterator.hasNext()) {
               int slot = ((Integer)iterator.next()).intValue();
               this.pendingEntries[count++] = new CacheEntry(slot, this.store.get(slot, -2056577563));
            }

            this.pendingIndex = 0;
            this.dirty = false;
            this.changedSlots.clear();
         }

         // Once the cursor equals the array length, no further packets are built for this batch.
         if(this.pendingEntries != null && 1323494243 * this.pendingIndex < this.pendingEntries.length) {
            PacketWriter writer = ServerConnection.getActiveViewport(-16711936);
            if(writer.pendingBytes * -2088276621 <= 1200) {
               OutgoingPacket write = PoolUtils.createBufferFor(StatKind.SNAPSHOT, writer.cipher, 2042697197);
               write.buffer.writeShort(0, -1678457704);
               int start = write.buffer.position * -1961774223;
               write.buffer.position -= 384389743;

               while(1323494243 * this.pendingIndex < this.pendingEntries.length) {
                  CacheEntry entry = this.pendingEntries[1323494243 * this.pendingIndex];
                  if(write.buffer.position * -1961774223 + writer.pendingBytes * -2088276621 + CodecRegistry.codec.sizeOf(entry, (byte)-28) > 1500) {
                     break;
                  }

                  CodecRegistry.codec.write(write.buffer, entry, -2073753262);
                  this.pendingIndex += 155577931;
               }

               // The length counts from start up to the end of the last entry written.
               write.buffer.writeByteIndexedC(write.buffer.position * -1961774223 - start, (byte)4);
               if(1323494243 * this.pendingIndex >= this.pendingEntries.length) {
                  write.buffer.data[start] = 1;
               } else {
                  write.buffer.data[start] = 0;
               }

               writer.queueOutgoingB(write, 1876987235);
               // Only a sent packet moves the flush time; the early exits above leave it as it
               // was.
               this.nextFlushTime = 1440381873851396831L * (TimeClock.getAdjustedTimeAt(-1991100014) + 1000L);
            }
         }
      }
   }

   /**
    * Drops the batch only when its cursor has reached or passed the end. This lets the next flush
    * build a new batch from changedSlots. A batch still being sent is left in place.
    */
   public void clearFinishedEntriesAlt3() {
      if(this.pendingEntries != null && this.pendingIndex * 1323494243 >= this.pendingEntries.length) {
         this.pendingEntries = null;
         this.pendingIndex = 0;
      }

   }

   /**
    * Same check as clearFinishedEntriesAlt3. While the cursor is short of the end, the batch and
    * its cursor are kept.
    */
   public void clearFinishedEntries() {
      if(this.pendingEntries != null && this.pendingIndex * 1323494243 >= this.pendingEntries.length) {
         this.pendingEntries = null;
         this.pendingIndex = 0;
      }

   }

   /**
    * Same end-of-batch check. The cursor reset here matters only to code that reads it before the
    * next batch resets it again.
    */
   public void clearFinishedEntriesAlt() {
      if(this.pendingEntries != null && this.pendingIndex * 1323494243 >= this.pendingEntries.length) {
         this.pendingEntries = null;
         this.pendingIndex = 0;
      }

   }

   /**
    * Same end-of-batch check and release as the other clearFinishedEntries methods.
    */
   public void clearFinishedEntriesAlt2() {
      if(this.pendingEntries != null && this.pendingIndex * 1323494243 >= this.pendingEntries.length) {
         this.pendingEntries = null;
         this.pendingIndex = 0;
      }

   }

   /**
    * Same end-of-batch check. Calling this with no batch, or with a batch still in progress, does
    * nothing.
    */
   public void clearFinishedEntriesInt(int guard) {
      if(this.pendingEntries != null && this.pendingIndex * 1323494243 >= this.pendingEntries.length) {
         this.pendingEntries = null;
         this.pendingIndex = 0;
      }

   }

   /**
    * Resets in the store each slot whose mode is RESET or TRACKED, leaving VOLATILE and any other
    * modes as stored. It then discards unsent changes and any batch in flight and restores the
    * constructor's flush time. fullResyncNeeded is left unchanged.
    */
   public void clearChangedSlots() {
      for(int slot = 0; slot < this.modes.length; ++slot) {
         if(Mode.RESET == this.modes[slot] || this.modes[slot] == Mode.TRACKED) {
            this.store.reset(slot, -1210043416);
         }
      }

      this.changedSlots.clear();
      this.dirty = false;
      this.pendingEntries = null;
      // The cursor is not reset here; the next batch build sets it to zero.
      this.nextFlushTime = -1440381873851396831L;
   }

   /**
    * Same reset as clearChangedSlots, including the discarded batch and the restored flush time.
    */
   public void clearChangedSlotsPlain() {
      for(int slot = 0; slot < this.modes.length; ++slot) {
         if(Mode.RESET == this.modes[slot] || this.modes[slot] == Mode.TRACKED) {
            this.store.reset(slot, 224703456);
         }
      }

      this.changedSlots.clear();
      this.dirty = false;
      this.pendingEntries = null;
      this.nextFlushTime = -1440381873851396831L;
   }

   /**
    * Same reset as clearChangedSlots. Slots of VOLATILE mode keep their stored values.
    */
   public void clearChangedSlotsAlt() {
      for(int slot = 0; slot < this.modes.length; ++slot) {
         if(Mode.RESET == this.modes[slot] || this.modes[slot] == Mode.TRACKED) {
            this.store.reset(slot, -130709241);
         }
      }

      this.changedSlots.clear();
      this.dirty = false;
      this.pendingEntries = null;
      this.nextFlushTime = -1440381873851396831L;
   }

   /**
    * Same reset as clearChangedSlots. Pending changes dropped here are never sent.
    */
   public void clearChangedSlotsAlt2() {
      for(int slot = 0; slot < this.modes.length; ++slot) {
         if(Mode.RESET == this.modes[slot] || this.modes[slot] == Mode.TRACKED) {
            this.store.reset(slot, -175409534);
         }
      }

      this.changedSlots.clear();
      this.dirty = false;
      this.pendingEntries = null;
      this.nextFlushTime = -1440381873851396831L;
   }

   /**
    * Same reset as clearChangedSlots.
    */
   public void clearChangedSlotsByte(byte guard) {
      for(int slot = 0; slot < this.modes.length; ++slot) {
         if(Mode.RESET == this.modes[slot] || this.modes[slot] == Mode.TRACKED) {
            this.store.reset(slot, -1096261797);
         }
      }

      this.changedSlots.clear();
      this.dirty = false;
      this.pendingEntries = null;
      this.nextFlushTime = -1440381873851396831L;
   }

   @Override
   public void setInt(ActionContext context, int value, int guard) {
      // The slot number is taken from context.slot through a fixed multiplier, as in every setter
      // here. VOLATILE writes always request a resync, even when the value is unchanged.
      if(Mode.VOLATILE == this.modes[-8444757 * context.slot]) {
         this.fullResyncNeeded = true;
      } else if(this.modes[-8444757 * context.slot] == Mode.TRACKED && this.getInt(context, (byte)40) != value) {
         this.dirty = true;
         this.changedSlots.add(Integer.valueOf(-8444757 * context.slot));
      }

      // The write reaches the store whatever the mode.
      super.setInt(context, value, -669262395);
   }

   /**
    * Same tracking as setInt, and the value is stored through super.setInt.
    */
   @Override
   public void setIntValue(ActionContext context, int value) {
      if(Mode.VOLATILE == this.modes[-8444757 * context.slot]) {
         this.fullResyncNeeded = true;
      } else if(this.modes[-8444757 * context.slot] == Mode.TRACKED && this.getInt(context, (byte)110) != value) {
         this.dirty = true;
         this.changedSlots.add(Integer.valueOf(-8444757 * context.slot));
      }

      super.setInt(context, value, -429311950);
   }

   /**
    * Same tracking as setInt, ending in super.setInt.
    */
   @Override
   public void storeInt(ActionContext context, int value) {
      if(Mode.VOLATILE == this.modes[-8444757 * context.slot]) {
         this.fullResyncNeeded = true;
      } else if(this.modes[-8444757 * context.slot] == Mode.TRACKED && this.getInt(context, (byte)61) != value) {
         this.dirty = true;
         this.changedSlots.add(Integer.valueOf(-8444757 * context.slot));
      }

      super.setInt(context, value, -1466048821);
   }

   /**
    * Fades out and releases both voices of every loc emitter, then unlinks it. With releasePending,
    * the npc emitters in npcEffects and npcEffectsByIndex lose only their voice before being unlinked.
    */
   public static void releaseAll(boolean releasePending, int guard) {
      // For each emitter, each voice is faded over 150 and handed to the audio manager, then its
      // field is cleared so the voice is not released twice.
      for(SoundEmitter link = (SoundEmitter)SoundEmitter.locEffects.firstFromNext(1498160150); link != null; link = (SoundEmitter)SoundEmitter.locEffects.stepCursorNext(-881109534)) {
         if(link.voice != null) {
            link.voice.fadeOutOrStop(150, (byte)-85);
            Audio.audioManager.registerVoice(link.voice, (byte)21);
            link.voice = null;
         }

         if(link.ambientVoice != null) {
            link.ambientVoice.fadeOutOrStop(150, (byte)-44);
            Audio.audioManager.registerVoice(link.ambientVoice, (byte)114);
            link.ambientVoice = null;
         }

         link.unlink((byte)-93);
      }

      // The npc emitters have only their voice released, and ambientVoice is not touched for them.
      if(releasePending) {
         for(SoundEmitter link = (SoundEmitter)SoundEmitter.npcEffects.firstFromNext(2057042560); link != null; link = (SoundEmitter)SoundEmitter.npcEffects.stepCursorNext(-1888895216)) {
            if(link.voice != null) {
               link.voice.fadeOutOrStop(150, (byte)-102);
               Audio.audioManager.registerVoice(link.voice, (byte)7);
               link.voice = null;
            }

            link.unlink((byte)27);
         }

         // This table is walked by a scan over its buckets rather than by a list cursor.
         for(SoundEmitter link = (SoundEmitter)SoundEmitter.npcEffectsByIndex.startNodeScan(-1828934258); link != null; link = (SoundEmitter)SoundEmitter.npcEffectsByIndex.nextNodeInBuckets(-1968561347)) {
            if(link.voice != null) {
               link.voice.fadeOutOrStop(150, (byte)-94);
               Audio.audioManager.registerVoice(link.voice, (byte)47);
               link.voice = null;
            }

            link.unlink((byte)-92);
         }

      }
   }

   // Writes a format byte, the number of volatile entries and then those entries.
   public void sendFullState(ArchiveStream stream, int guard) {
      // The first pass sizes the buffer: 3 bytes for the format byte and the count short, plus the
      // codec size of each VOLATILE entry. For example, two entries of sizes 7 and 9 give 19
      // bytes. The second pass writes the same entries, so the buffer fits only if the store is
      // unchanged between the passes.
      send: {
         try {
            try {
               int size = 3;
               int count = 0;
               Iterator iterator = this.store.iterator();
               while(iterator.hasNext()) {
                  CacheEntry entry = (CacheEntry)iterator.next();
                  if(Mode.VOLATILE == this.modes[-214561017 * entry.tag]) {
                     size += CodecRegistry.codec.sizeOf(entry, (byte)-61);
                     ++count;
                  }
               }

               PacketBuffer buffer = new PacketBuffer(size);
               // Format 1 falls within the 0 to 1 range that readState accepts.
               buffer.writeByteRaw(1, 1302373931);
               buffer.writeShort(count, 1578552536);
               Iterator writeIterator = this.store.iterator();
               while(writeIterator.hasNext()) {
                  CacheEntry entry = (CacheEntry)writeIterator.next();
                  if(Mode.VOLATILE == this.modes[entry.tag * -214561017]) {
                     CodecRegistry.codec.write(buffer, entry, -2040404319);
                  }
               }

               // Only the bytes up to the buffer position are written.
               stream.write(buffer.data, 0, -1961774223 * buffer.position, -1935510785);
            } catch (Exception exception) {
               // On failure the stream is closed, errors from close are ignored, and the method
               // returns with lastSyncTime and fullResyncNeeded unchanged, so a later sync retries.
               try {
                  stream.close((byte)-2);
               } catch (Exception closeException) {
               }

               return;
            }

            // After a successful write the stream is closed, and any error from close is ignored.
            try {
               stream.close((byte)-65);
            } catch (Exception closeException) {
            }
         } catch (Exception exception) {
            // This handler closes the stream once more and rethrows.
            try {
               stream.close((byte)-68);
            } catch (Exception closeException) {
            }

            throw exception;
         }
      }

      // Reached only after a successful write, so the sync time and the cleared flag always match
      // data that was written out.
      this.lastSyncTime = 3762209544261605281L * TimeClock.getAdjustedTimeAt(-279302072);
      this.fullResyncNeeded = false;
   }

   /**
    * Writes exactly what sendFullState writes, every VOLATILE entry and not a subset, with the
    * same sync bookkeeping.
    */
   public void sendPartialState(ArchiveStream stream) {
      send: {
         try {
            try {
               // The 3 bytes cover the format byte and the entry count; each VOLATILE entry adds
               // its codec size.
               int size = 3;
               int count = 0;
               Iterator iterator = this.store.iterator();
               while(iterator.hasNext()) {
                  CacheEntry entry = (CacheEntry)iterator.next();
                  if(Mode.VOLATILE == this.modes[-214561017 * entry.tag]) {
                     size += CodecRegistry.codec.sizeOf(entry, (byte)-62);
                     ++count;
                  }
               }

               PacketBuffer buffer = new PacketBuffer(size);
               buffer.writeByteRaw(1, 1302373931);
               buffer.writeShort(count, 674787873);
               Iterator writeIterator = this.store.iterator();
               while(writeIterator.hasNext()) {
                  CacheEntry entry = (CacheEntry)writeIterator.next();
                  if(Mode.VOLATILE == this.modes[entry.tag * -214561017]) {
                     CodecRegistry.codec.write(buffer, entry, -2039309632);
                  }
               }

               stream.write(buffer.data, 0, -1961774223 * buffer.position, -1130281332);
            } catch (Exception exception) {
               // A failed write closes the stream and returns with the sync fields unchanged.
               try {
                  stream.close((byte)-104);
               } catch (Exception closeException) {
               }

               return;
            }

            try {
               stream.close((byte)-66);
            } catch (Exception closeException) {
            }
         } catch (Exception exception) {
            try {
               stream.close((byte)-116);
            } catch (Exception closeException) {
            }

            throw exception;
         }
      }

      // Records the sync time and clears the resync request only on success.
      this.lastSyncTime = 3762209544261605281L * TimeClock.getAdjustedTimeAt(-1221361227);
      this.fullResyncNeeded = false;
   }

   /**
    * Same output and bookkeeping as sendFullState.
    */
   public void sendSnapshot(ArchiveStream stream) {
      send: {
         try {
            try {
               int size = 3;
               int count = 0;
               Iterator iterator = this.store.iterator();
               while(iterator.hasNext()) {
                  CacheEntry entry = (CacheEntry)iterator.next();
                  if(Mode.VOLATILE == this.modes[-214561017 * entry.tag]) {
                     size += CodecRegistry.codec.sizeOf(entry, (byte)-78);
                     ++count;
                  }
               }

               // The buffer is sized from the first pass, so both passes must use the same
               // VOLATILE test.
               PacketBuffer buffer = new PacketBuffer(size);
               buffer.writeByteRaw(1, 1302373931);
               buffer.writeShort(count, 275425464);
               Iterator writeIterator = this.store.iterator();
               while(writeIterator.hasNext()) {
                  CacheEntry entry = (CacheEntry)writeIterator.next();
                  if(Mode.VOLATILE == this.modes[entry.tag * -214561017]) {
                     CodecRegistry.codec.write(buffer, entry, -1941103673);
                  }
               }

               stream.write(buffer.data, 0, -1961774223 * buffer.position, -1057951109);
            } catch (Exception exception) {
               try {
                  stream.close((byte)-114);
               } catch (Exception closeException) {
               }

               return;
            }

            try {
               stream.close((byte)-98);
            } catch (Exception closeException) {
            }
         } catch (Exception exception) {
            try {
               stream.close((byte)-21);
            } catch (Exception closeException) {
            }

            throw exception;
         }
      }

      // A failed send returns before this point, so fullResyncNeeded stays set.
      this.lastSyncTime = 3762209544261605281L * TimeClock.getAdjustedTimeAt(-1680446320);
      this.fullResyncNeeded = false;
   }

   /**
    * Sets up tracking for a record context. Every slot starts unchanged, no batch is in flight,
    * and the sync and flush times get fixed starting values.
    */
   public TrackingRecordAccessor(RecordContext context) {
      super(context);
      this.fullResyncNeeded = false;
      this.lastSyncTime = -3762209544261605281L;
      this.dirty = false;
      this.nextFlushTime = -1440381873851396831L;
      this.pendingIndex = 0;
      // The slot count is read from the context here and again in each loop test, so it must stay
      // the same during construction.
      this.modes = new Mode[context.slotCount((byte)1)];

      for(int slot = 0; slot < context.slotCount((byte)1); ++slot) {
         // Each mode comes from the context's slot definition. A slot's mode cannot change after
         // construction.
         this.modes[slot] = context.getSlot(slot, 1336455898).mode;
      }

      // The set starts with capacity for one entry per slot.
      this.changedSlots = new HashSet(context.slotCount((byte)1));
   }

   /**
    * Moves the cursor back to the start of the current batch, so the next flush sends it again
    * from its first entry. The batch itself is kept.
    */
   public void rewindCursor() {
      this.pendingIndex = 0;
   }

   /**
    * Same as rewindCursor; with no batch in flight it has no effect.
    */
   public void rewindCursorAlt() {
      this.pendingIndex = 0;
   }

   /**
    * Same cursor rewind as rewindCursor.
    */
   public void resetCursor(byte guard) {
      this.pendingIndex = 0;
   }

   // Restores the volatile entries written by sendFullState; malformed data is ignored.
   public void readState(ArchiveStream stream, int guard) {
      try {
         try {
            // The whole stream is read into one array. The loop allows short reads, and a -1
            // before the array is full raises EOFException, which the handler below turns into a
            // quiet close and return.
            byte[] bytes = new byte[(int)stream.length(-218160915)];
            int read;
            for(int offset = 0; offset < bytes.length; offset += read) {
               read = stream.read(bytes, offset, bytes.length - offset, 1673277817);
               if(read == -1) {
                  throw new EOFException();
               }
            }

            PacketBuffer buffer = new PacketBuffer(bytes);
            // An empty stream leaves the store unchanged.
            if(buffer.data.length - buffer.position * -1961774223 < 1) {
               try {
                  stream.close((byte)-35);
               } catch (Exception closeException) {
               }

               return;
            }

            int format = buffer.readUnsignedByte(-1130636365);
            // Only format bytes 0 and 1 are accepted; any other value stops the load before any
            // entry is read.
            if(format < 0 || format > 1) {
               try {
                  stream.close((byte)-111);
               } catch (Exception closeException) {
               }

               return;
            }

            // Two bytes must remain for the entry count.
            if(buffer.data.length - -1961774223 * buffer.position < 2) {
               try {
                  stream.close((byte)-71);
               } catch (Exception closeException) {
               }

               return;
            }

            int count = buffer.readUnsignedShort((byte)-50);
            // A count the remaining bytes cannot hold at 6 bytes per entry stops the load. For
            // example, a count of 4 needs at least 24 bytes after the header.
            if(buffer.data.length - -1961774223 * buffer.position < 6 * count) {
               try {
                  stream.close((byte)-123);
               } catch (Exception closeException) {
               }

               return;
            }

            for(int index = 0; index < count; ++index) {
               CacheEntry entry = CodecRegistry.codec.readEntry(buffer, (byte)0);
               // An entry is kept only if its slot is VOLATILE and its value class fits the slot's
               // declared Java class. Other entries are still decoded, so the buffer moves past
               // them.
               if(Mode.VOLATILE == this.modes[-214561017 * entry.tag] && CodecRegistry.codec.getSlot(-214561017 * entry.tag, 2060588436).slotType.getTypeInfo().javaClass.isAssignableFrom(entry.value.getClass())) {
                  // Stored directly into the store, so these puts neither mark slots changed nor
                  // set fullResyncNeeded.
                  this.store.put(entry.tag * -214561017, entry.value, (short)-2780);
               }
            }
         } catch (Exception exception) {
            // Any failure, including a codec error partway through, closes the stream and returns.
            // Entries already stored stay in place.
            try {
               stream.close((byte)-44);
            } catch (Exception closeException) {
            }

            return;
         }

         try {
            stream.close((byte)-97);
         } catch (Exception closeException) {
         }
      } catch (Exception exception) {
         try {
            stream.close((byte)-87);
         } catch (Exception closeException) {
         }

         throw exception;
      }
   }

   /**
    * Same load as readState: it checks the header, rejects a short or mismatched stream quietly,
    * and puts the VOLATILE entries whose types match.
    */
   public void readStateAlt(ArchiveStream stream) {
      try {
         try {
            byte[] bytes = new byte[(int)stream.length(1820394839)];
            int read;
            for(int offset = 0; offset < bytes.length; offset += read) {
               read = stream.read(bytes, offset, bytes.length - offset, 1335485246);
               if(read == -1) {
                  throw new EOFException();
               }
            }

            PacketBuffer buffer = new PacketBuffer(bytes);
            // Fewer than one remaining byte means there is no format byte to read.
            if(buffer.data.length - buffer.position * -1961774223 < 1) {
               try {
                  stream.close((byte)-124);
               } catch (Exception closeException) {
               }

               return;
            }

            int format = buffer.readUnsignedByte(-1130636365);
            if(format < 0 || format > 1) {
               try {
                  stream.close((byte)-70);
               } catch (Exception closeException) {
               }

               return;
            }

            if(buffer.data.length - -1961774223 * buffer.position < 2) {
               try {
                  stream.close((byte)-12);
               } catch (Exception closeException) {
               }

               return;
            }

            int count = buffer.readUnsignedShort((byte)-40);
            // The 6-bytes-per-entry floor rejects a count larger than the data can hold before any
            // entry is decoded.
            if(buffer.data.length - -1961774223 * buffer.position < 6 * count) {
               try {
                  stream.close((byte)-27);
               } catch (Exception closeException) {
               }

               return;
            }

            for(int index = 0; index < count; ++index) {
               CacheEntry entry = CodecRegistry.codec.readEntry(buffer, (byte)0);
               // Both the mode test and the type test must pass for the entry to be stored.
               if(Mode.VOLATILE == this.modes[-214561017 * entry.tag] && CodecRegistry.codec.getSlot(-214561017 * entry.tag, 1210656776).slotType.getTypeInfo().javaClass.isAssignableFrom(entry.value.getClass())) {
                  this.store.put(entry.tag * -214561017, entry.value, (short)17799);
               }
            }
         } catch (Exception exception) {
            try {
               stream.close((byte)-6);
            } catch (Exception closeException) {
            }

            return;
         }

         try {
            stream.close((byte)-28);
         } catch (Exception closeException) {
         }
      } catch (Exception exception) {
         try {
            stream.close((byte)-73);
         } catch (Exception closeException) {
         }

         throw exception;
      }
   }

   /**
    * Same load as readState.
    */
   public void readStateAlt2(ArchiveStream stream) {
      try {
         try {
            byte[] bytes = new byte[(int)stream.length(1973869192)];
            int read;
            for(int offset = 0; offset < bytes.length; offset += read) {
               read = stream.read(bytes, offset, bytes.length - offset, 1342198624);
               if(read == -1) {
                  throw new EOFException();
               }
            }

            PacketBuffer buffer = new PacketBuffer(bytes);
            if(buffer.data.length - buffer.position * -1961774223 < 1) {
               try {
                  stream.close((byte)-103);
               } catch (Exception closeException) {
               }

               return;
            }

            int format = buffer.readUnsignedByte(-1130636365);
            if(format < 0 || format > 1) {
               try {
                  stream.close((byte)-10);
               } catch (Exception closeException) {
               }

               return;
            }

            if(buffer.data.length - -1961774223 * buffer.position < 2) {
               try {
                  stream.close((byte)-124);
               } catch (Exception closeException) {
               }

               return;
            }

            int count = buffer.readUnsignedShort((byte)-1);
            // Returns without storing anything when the stated count cannot fit in what is left.
            if(buffer.data.length - -1961774223 * buffer.position < 6 * count) {
               try {
                  stream.close((byte)-74);
               } catch (Exception closeException) {
               }

               return;
            }

            for(int index = 0; index < count; ++index) {
               CacheEntry entry = CodecRegistry.codec.readEntry(buffer, (byte)0);
               // Entries for slots that are no longer VOLATILE, or whose value type does not
               // match, are read and then discarded.
               if(Mode.VOLATILE == this.modes[-214561017 * entry.tag] && CodecRegistry.codec.getSlot(-214561017 * entry.tag, 1910785881).slotType.getTypeInfo().javaClass.isAssignableFrom(entry.value.getClass())) {
                  this.store.put(entry.tag * -214561017, entry.value, (short)23716);
               }
            }
         } catch (Exception exception) {
            // A stream error or EOF closes the stream and returns; the store keeps any entries
            // already put.
            try {
               stream.close((byte)-116);
            } catch (Exception closeException) {
            }

            return;
         }

         try {
            stream.close((byte)-80);
         } catch (Exception closeException) {
         }
      } catch (Exception exception) {
         try {
            stream.close((byte)-24);
         } catch (Exception closeException) {
         }

         throw exception;
      }
   }

   @Override
   public void storeLong(ActionContext context, long value) {
      // Same tracking rule as setInt, for long values, using getLongAt to read the old value
      // before the write.
      if(this.modes[context.slot * -8444757] == Mode.VOLATILE) {
         this.fullResyncNeeded = true;
      } else if(Mode.TRACKED == this.modes[-8444757 * context.slot] && this.getLongAt(context, 373504652) != value) {
         this.dirty = true;
         this.changedSlots.add(Integer.valueOf(context.slot * -8444757));
      }

      // All three long setters store through super.setLongValue.
      super.setLongValue(context, value);
   }

   /**
    * Same long tracking as storeLong.
    */
   @Override
   public void setLong(ActionContext context, long value) {
      if(this.modes[context.slot * -8444757] == Mode.VOLATILE) {
         this.fullResyncNeeded = true;
      } else if(Mode.TRACKED == this.modes[-8444757 * context.slot] && this.getLongAt(context, 213781531) != value) {
         this.dirty = true;
         this.changedSlots.add(Integer.valueOf(context.slot * -8444757));
      }

      super.setLongValue(context, value);
   }

   /**
    * Same long tracking as storeLong.
    */
   @Override
   public void setLongValue(ActionContext context, long value) {
      if(this.modes[context.slot * -8444757] == Mode.VOLATILE) {
         this.fullResyncNeeded = true;
      } else if(Mode.TRACKED == this.modes[-8444757 * context.slot] && this.getLongAt(context, 1244165750) != value) {
         this.dirty = true;
         this.changedSlots.add(Integer.valueOf(context.slot * -8444757));
      }

      super.setLongValue(context, value);
   }

   @Override
   public void setObject(ActionContext context, Object value, int guard) {
      // Object writes follow the same mode rule as the int and long setters, with a change test
      // that handles null.
      if(Mode.VOLATILE == this.modes[-8444757 * context.slot]) {
         this.fullResyncNeeded = true;
      } else if(this.modes[-8444757 * context.slot] == Mode.TRACKED) {
         // For TRACKED slots only, a String longer than 80 characters is cut to its first 80. The
         // cut value is both compared and stored, so a 100-character string is stored as 80.
         // VOLATILE and other slots store the value as given.
         if(value instanceof String) {
            String text = (String)value;
            if(text.length() > 80) {
               value = text.substring(0, 80);
            }
         }

         Object current = this.getObjectAt(context, 898758391);
         // A change is either two non-null values that are not equal, or exactly one side null.
         // For example, replacing "a" with null marks the slot, while null replaced by null does
         // not.
         if(value != null && current != null && !value.equals(current)) {
            this.dirty = true;
            this.changedSlots.add(Integer.valueOf(context.slot * -8444757));
         } else if((value == null) != (current == null)) {
            this.dirty = true;
            this.changedSlots.add(Integer.valueOf(context.slot * -8444757));
         }
      }

      // The possibly cut value is what reaches the store.
      super.setObject(context, value, 381769070);
   }

   /**
    * Same truncation and change test as setObject.
    */
   @Override
   public void setObjectValue(ActionContext context, Object value) {
      if(Mode.VOLATILE == this.modes[-8444757 * context.slot]) {
         this.fullResyncNeeded = true;
      } else if(this.modes[-8444757 * context.slot] == Mode.TRACKED) {
         if(value instanceof String) {
            String text = (String)value;
            if(text.length() > 80) {
               value = text.substring(0, 80);
            }
         }

         // The old value is read before the super write.
         Object current = this.getObjectAt(context, 898758391);
         if(value != null && current != null && !value.equals(current)) {
            this.dirty = true;
            this.changedSlots.add(Integer.valueOf(context.slot * -8444757));
         } else if((value == null) != (current == null)) {
            this.dirty = true;
            this.changedSlots.add(Integer.valueOf(context.slot * -8444757));
         }
      }

      super.setObject(context, value, 770412053);
   }

   /**
    * Same truncation and change test as setObject.
    */
   @Override
   public void assignObject(ActionContext context, Object value) {
      if(Mode.VOLATILE == this.modes[-8444757 * context.slot]) {
         this.fullResyncNeeded = true;
      } else if(this.modes[-8444757 * context.slot] == Mode.TRACKED) {
         if(value instanceof String) {
            String text = (String)value;
            if(text.length() > 80) {
               value = text.substring(0, 80);
            }
         }

         // Value equality, not identity, decides whether the slot is marked.
         Object current = this.getObjectAt(context, 898758391);
         if(value != null && current != null && !value.equals(current)) {
            this.dirty = true;
            this.changedSlots.add(Integer.valueOf(context.slot * -8444757));
         } else if((value == null) != (current == null)) {
            this.dirty = true;
            this.changedSlots.add(Integer.valueOf(context.slot * -8444757));
         }
      }

      super.setObject(context, value, -38842315);
   }

   /**
    * Same truncation and change test as setObject.
    */
   @Override
   public void storeObject(ActionContext context, Object value) {
      if(Mode.VOLATILE == this.modes[-8444757 * context.slot]) {
         this.fullResyncNeeded = true;
      } else if(this.modes[-8444757 * context.slot] == Mode.TRACKED) {
         if(value instanceof String) {
            String text = (String)value;
            if(text.length() > 80) {
               value = text.substring(0, 80);
            }
         }

         Object current = this.getObjectAt(context, 898758391);
         // An equal value marks nothing but is still written below.
         if(value != null && current != null && !value.equals(current)) {
            this.dirty = true;
            this.changedSlots.add(Integer.valueOf(context.slot * -8444757));
         } else if((value == null) != (current == null)) {
            this.dirty = true;
            this.changedSlots.add(Integer.valueOf(context.slot * -8444757));
         }
      }

      super.setObject(context, value, 157826836);
   }

   /**
    * Same truncation and change test as setObject.
    */
   @Override
   public void putObject(ActionContext context, Object value) {
      if(Mode.VOLATILE == this.modes[-8444757 * context.slot]) {
         this.fullResyncNeeded = true;
      } else if(this.modes[-8444757 * context.slot] == Mode.TRACKED) {
         if(value instanceof String) {
            String text = (String)value;
            if(text.length() > 80) {
               value = text.substring(0, 80);
            }
         }

         Object current = this.getObjectAt(context, 898758391);
         if(value != null && current != null && !value.equals(current)) {
            this.dirty = true;
            this.changedSlots.add(Integer.valueOf(context.slot * -8444757));
         } else if((value == null) != (current == null)) {
            this.dirty = true;
            this.changedSlots.add(Integer.valueOf(context.slot * -8444757));
         }
      }

      super.setObject(context, value, -301759505);
   }
}
