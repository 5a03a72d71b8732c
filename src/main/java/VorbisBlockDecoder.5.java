import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VorbisBlockDecoder implements AudioDecoder {
   static List setupCache = new ArrayList();
   static NodeCache channelStateCache = new NodeCache(524288, 1024);
   int channelCount;
   int bandStep;
   int bitrateNominal;
   Codebook[] codebooks;
   int bitOffset;
   byte[] buffer;
   boolean active;
   int bitrateMinimum;
   int bitDepth;
   int bytePosition;

   // Reuses a free cached sample buffer (exact size first, else the smallest larger one) or allocates and caches a new one.
   ChannelState obtainFloatBuffer(int size) {
      // The cache is static and shared by every decoder, so the lookup and the claim of a buffer
      // happen under one lock.
      synchronized(channelStateCache) {
         ChannelState current = (ChannelState)channelStateCache.findFirstObjectByte((byte) 109);
         ChannelState bestLarger = null;
         int bestLength = size;

         ChannelState state;
         // An exact-size free buffer ends the scan at once; otherwise the smallest free larger one
         // seen is kept as the fallback.
         for(state = null; current != null; current = (ChannelState)channelStateCache.findFirstObject(1467007427)) {
            if(current.samples.length > size && !current.inUse && (bestLarger == null || current.samples.length < bestLength)) {
               bestLarger = current;
               bestLength = current.samples.length;
            }

            if(current.samples.length == size && !current.inUse) {
               state = current;
               break;
            }
         }

         if(state == null) {
            state = bestLarger;
         }

         if(state != null) {
            // A reused buffer is zeroed over its full length, even when it is larger than
            // requested.
            for(int index = 0; index < state.samples.length; ++index) {
               state.samples[index] = 0.0F;
            }

            // index records the requested size, which can be less than samples.length for a larger
            // reused buffer.
            state.index = size;
         } else {
            state = new ChannelState(this);

            // Find the first free key in the cache.
            int key = 0;
            boolean found = false;
            // The search stops at 1000, so if keys 0 to 999 are all taken the new entry gets key
            // 1000.
            while(!found && key < 1000) {
               if(channelStateCache.get(key) != null) {
                  ++key;
               } else {
                  found = true;
               }
            }

            state.count = key;
            float[] samples = new float[size];
            state.samples = samples;
            state.inUse = true;
            state.index = size;
            channelStateCache.getFreeCapacity(1831586583);
            // The cost is four bytes per float, so a 1024-sample buffer counts as 4096.
            channelStateCache.putInternal(state, state.count, samples.length * 4, 941711651);
         }

         state.inUse = true;
         ChannelState result = state;
         return result;
      }
   }

    void initBitReader(byte[] data, int offset) {
      this.buffer = data;
      this.bytePosition = offset;
      this.bitOffset = 0;
   }

    // Reads the given number of bits, least significant first.
    int readBits2(int count) {
      int result = 0;
      int available;
      int remaining = count;
      int shift = 0;
      // When the remaining count equals the bits left in the current byte, the whole byte is taken
      // and the position moves to the next byte. For example, with bitOffset 5 and count 6, bits 5
      // to 7 fill result bits 0 to 2, the next byte's low 3 bits fill bits 3 to 5, and bitOffset
      // ends at 3. A count of 0 returns 0 and moves nothing.
      for(; remaining >= 8 - this.bitOffset; shift += available) {
         available = 8 - this.bitOffset;
         int mask = (1 << available) - 1;
         // The mask drops the sign-extended high bits of a negative byte.
         result += (this.buffer[this.bytePosition] >> this.bitOffset & mask) << shift;
         this.bitOffset = 0;
         ++this.bytePosition;
         remaining -= available;
      }

      if(remaining > 0) {
         int mask = (1 << remaining) - 1;
         result += (this.buffer[this.bytePosition] >> this.bitOffset & mask) << shift;
         this.bitOffset += remaining;
      }

      return result;
   }

    void resetBitReader(byte[] data, int offset) {
      this.buffer = data;
      this.bytePosition = offset;
      this.bitOffset = 0;
   }

    synchronized void setActive2(boolean value) {
      this.active = value;
   }

    // Reuses matching codebooks from the setup cache, else reads new ones and caches them.
    void readCodebookSetup() {
      // The count is 8 bits plus one, so it is always 1 to 256.
      int count = this.readBitsFromBuffer(8) + 1;
      Iterator iterator = setupCache.iterator();

      CachedSetup setup;
      do {
         if(!iterator.hasNext()) {
            this.codebooks = new Codebook[count];

            for(int index = 0; index < count; ++index) {
               if(this.codebooks[index] == null) {
                  this.codebooks[index] = new Codebook();
               }

               this.codebooks[index].readCodebookWithBits(this);
            }

            // The cache keeps this same array, so later decoders that match share these Codebook
            // objects.
            setup = new CachedSetup(this.channelCount, this.bitDepth, this.bandStep, this.bitrateMinimum, this.bitrateNominal, this.codebooks);
            setupCache.add(setup);
            return;
         }

         setup = (CachedSetup)iterator.next();
      } while(setup.bandStep != 0 || setup.bitrateMinimum != 0 || setup.codebooks.length != count || setup.channelCount != this.channelCount || setup.bitDepth != this.bitDepth || setup.bitrateNominal != this.bitrateNominal);

      // On a hit the cached array is shared, not copied.
      this.codebooks = setup.codebooks;

      for(int index = 0; index < this.codebooks.length; ++index) {
         this.codebooks[index].skipEntryBits(this);
      }

   }

    void clearBitBuffer() {
      this.buffer = null;
   }

    void releaseBitBuffer() {
      this.buffer = null;
   }

    void discardBitBuffer() {
      this.buffer = null;
   }

    /**
     * Same lookup and caching as readCodebookSetup, on the same setupCache.
     */
    void readFloorSetup() {
      int count = this.readBitsFromBuffer(8) + 1;
      Iterator iterator = setupCache.iterator();

      CachedSetup setup;
      do {
         if(!iterator.hasNext()) {
            this.codebooks = new Codebook[count];

            for(int index = 0; index < count; ++index) {
               if(this.codebooks[index] == null) {
                  this.codebooks[index] = new Codebook();
               }

               this.codebooks[index].readCodebookWithBits(this);
            }

            setup = new CachedSetup(this.channelCount, this.bitDepth, this.bandStep, this.bitrateMinimum, this.bitrateNominal, this.codebooks);
            setupCache.add(setup);
            return;
         }

         setup = (CachedSetup)iterator.next();
      } while(setup.bandStep != 0 || setup.bitrateMinimum != 0 || setup.codebooks.length != count || setup.channelCount != this.channelCount || setup.bitDepth != this.bitDepth || setup.bitrateNominal != this.bitrateNominal);

      this.codebooks = setup.codebooks;

      for(int index = 0; index < this.codebooks.length; ++index) {
         this.codebooks[index].skipEntryBits(this);
      }

   }

    void readResidueSetup() {
      int count = this.readBitsFromBuffer(8) + 1;
      Iterator iterator = setupCache.iterator();

      CachedSetup setup;
      do {
         if(!iterator.hasNext()) {
            this.codebooks = new Codebook[count];

            for(int index = 0; index < count; ++index) {
               if(this.codebooks[index] == null) {
                  this.codebooks[index] = new Codebook();
               }

               this.codebooks[index].readCodebookWithBits(this);
            }

            setup = new CachedSetup(this.channelCount, this.bitDepth, this.bandStep, this.bitrateMinimum, this.bitrateNominal, this.codebooks);
            setupCache.add(setup);
            return;
         }

         setup = (CachedSetup)iterator.next();
      } while(setup.bandStep != 0 || setup.bitrateMinimum != 0 || setup.codebooks.length != count || setup.channelCount != this.channelCount || setup.bitDepth != this.bitDepth || setup.bitrateNominal != this.bitrateNominal);

      this.codebooks = setup.codebooks;

      for(int index = 0; index < this.codebooks.length; ++index) {
         this.codebooks[index].skipEntryBits(this);
      }

   }

    void readMappingSetup() {
      int count = this.readBitsFromBuffer(8) + 1;
      Iterator iterator = setupCache.iterator();

      CachedSetup setup;
      do {
         if(!iterator.hasNext()) {
            this.codebooks = new Codebook[count];

            for(int index = 0; index < count; ++index) {
               if(this.codebooks[index] == null) {
                  this.codebooks[index] = new Codebook();
               }

               this.codebooks[index].readCodebookWithBits(this);
            }

            setup = new CachedSetup(this.channelCount, this.bitDepth, this.bandStep, this.bitrateMinimum, this.bitrateNominal, this.codebooks);
            setupCache.add(setup);
            return;
         }

         setup = (CachedSetup)iterator.next();
      } while(setup.bandStep != 0 || setup.bitrateMinimum != 0 || setup.codebooks.length != count || setup.channelCount != this.channelCount || setup.bitDepth != this.bitDepth || setup.bitrateNominal != this.bitrateNominal);

      this.codebooks = setup.codebooks;

      for(int index = 0; index < this.codebooks.length; ++index) {
         this.codebooks[index].skipEntryBits(this);
      }

   }

    void readModeSetup() {
      int count = this.readBitsFromBuffer(8) + 1;
      Iterator iterator = setupCache.iterator();

      CachedSetup setup;
      do {
         if(!iterator.hasNext()) {
            this.codebooks = new Codebook[count];

            for(int index = 0; index < count; ++index) {
               if(this.codebooks[index] == null) {
                  this.codebooks[index] = new Codebook();
               }

               this.codebooks[index].readCodebookWithBits(this);
            }

            setup = new CachedSetup(this.channelCount, this.bitDepth, this.bandStep, this.bitrateMinimum, this.bitrateNominal, this.codebooks);
            setupCache.add(setup);
            return;
         }

         setup = (CachedSetup)iterator.next();
      } while(setup.bandStep != 0 || setup.bitrateMinimum != 0 || setup.codebooks.length != count || setup.channelCount != this.channelCount || setup.bitDepth != this.bitDepth || setup.bitrateNominal != this.bitrateNominal);

      this.codebooks = setup.codebooks;

      for(int index = 0; index < this.codebooks.length; ++index) {
         this.codebooks[index].skipEntryBits(this);
      }

   }

   // Maps a sample in [-1, 1] to an unsigned 16-bit value, clamped.
   int floatToPcm16(float sample) {
      // The cast truncates toward zero. For example, 0.0 gives 32768, 1.0 gives 65535 and -1.0
      // gives 1. Only samples below about -1.00003 reach the clamp at 0.
      int value = (int)(sample * 32767.0F + 32768.0F);
      if(value > 65535) {
         value = 65535;
      } else if(value < 0) {
         value = 0;
      }

      return value;
   }

   // Checks for the "OggS" capture pattern.
   boolean isOggMagic(PacketBuffer packet) {
      // The check stops at the first mismatch, so between one and four bytes are consumed.
      return packet.readUnsignedByte(-1130636365) == 79 && packet.readUnsignedByte(-1130636365) == 103 && packet.readUnsignedByte(-1130636365) == 103 && packet.readUnsignedByte(-1130636365) == 83;
   }
}
