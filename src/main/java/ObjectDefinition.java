/*
 * Reads a small record from a PacketBuffer into a flags byte, a model value, four int fields and a
 * visible flag, and exposes the low three bits and bit 3 of that flags byte through several
 * accessors. The static applyEntityUpdateBlocks decodes one player's update blocks from the same
 * kind of buffer: each bit of an update mask selects a block, and the blocks are consumed in a
 * fixed order from the shared buffer position. Parsed values go into fields on the Player or into
 * static tables such as ActiveSlots.appearances. A script operation passes two int stack entries
 * to scene code.
 */
import java.io.File;

public class ObjectDefinition {
   // Aged by CacheManager2.clearAllCaches, emptied by ClientSessionOps.resetClientState and TemporaryLocManager.resetAllCaches.
   static NodeCache objectCache = new NodeCache(64);
   public int rotationSpeed;
   byte flags;
   public int startX;
   public int modelId;
   public int startY;
   public int endTime;
   public int slotValue;
   public boolean visible;
   public static SortableEntryCache cacheManager;
   public static int nextId;

   /**
    * Fields are read in stream order: a raw byte, one unsigned short, then four ints via
    * readIntLeB. Each value is multiplied by its own fixed constant before it is stored, so these
    * fields do not hold the raw numbers read.
    */
   public ObjectDefinition(PacketBuffer buf) {
      this.flags = buf.readRawByte(-1857340989);
      this.modelId = buf.readUnsignedShort((byte)-19) * 1455862669;
      this.startX = buf.readIntLeB(1097722201) * -422450823;
      this.startY = buf.readIntLeB(1097722201) * -2077165941;
      this.rotationSpeed = buf.readIntLeB(1097722201) * 2000440363;
      this.endTime = buf.readIntLeB(1097722201) * -1529870179;
   }

   /**
    * The argument is ignored. Masking keeps only the low three bits, so the result is 0..7 even
    * for a negative byte: flags 13 gives 5, and flags -3 (0xFD) also gives 5.
    */
   public int getKindIndexFor(int x) {
      return this.flags & 7;
   }

   public ObjectDefinition() {
   }

   // 0 for a shown slot, 1 for a hidden one.
   public int getStatus(int unused) {
      return this.visible ? 0 : 1;
   }

   /**
    * Tests bit 3 (value 8). For flags 13 (binary 1101), 13 & 8 is 8, so the result is 1.
    */
   public int isBitEightSet(int x) {
      return (this.flags & 8) == 8 ? 1 : 0;
   }

   /**
    * Uses the same 0..7 mask as getKindIndexFor; the B to F variants below repeat it unchanged.
    */
   public int getKindIndex() {
      return this.flags & 7;
   }

   public int getKindIndexB() {
      return this.flags & 7;
   }

   public int getKindIndexC() {
      return this.flags & 7;
   }

   public int getKindIndexD() {
      return this.flags & 7;
   }

   public int getKindIndexE() {
      return this.flags & 7;
   }

   public int getKindIndexF() {
      return this.flags & 7;
   }

   /**
    * Ignores its argument and returns the directory held in the static CacheEntry.cacheDir.
    */
   public static File getCacheDirectory(byte b) {
      return CacheEntry.cacheDir;
   }

   /**
    * Lowers intStackSize first, then reads the entry at the new top index and the one after it, so
    * both values come from the region just popped; they go to fillSceneArray together with the
    * local player.
    */
   static final void executeCommandCall(ScriptState state, short dummy) {
      state.intStackSize -= -1140365234;
      BitFlagBuffer.fillSceneArray(LocalPlayerHolder.localPlayer, state.intStack[state.intStackSize * 2028895127], state.intStack[1 + state.intStackSize * 2028895127], 1253940560);
   }

   /**
    * Every block advances buf.position, so the order of these mask checks must match the order the
    * blocks were written. Skipping or reordering a check shifts every later read. index selects
    * the slot in ActiveSlots.appearances that this player's appearance data is kept in.
    */
   static final void applyEntityUpdateBlocks(PacketBuffer buf, int index, Player target, int updateMask, int dummy) {
      if ((updateMask & 1) != 0) {
         // Reads a length byte, then copies that many bytes in reverse into a new buffer. The copy
         // is stored per player before readUpdate parses it, so it stays available after this
         // call.
         int dataLength = buf.readShiftedUnsignedByteB(-2050979473);
         byte[] data = new byte[dataLength];
         PacketBuffer block = new PacketBuffer(data);
         buf.readBytesReverse(data, 0, dataLength, 1247119487);
         ActiveSlots.appearances[index] = block;
         target.readUpdate(block, (byte)28);
      }

      // The all-ones short 65535 becomes -1. The packed byte holds the type in bits 0-2, priority
      // in bits 3-6 (15 becomes -1) and a flag in bit 7. For example, 154 (1001 1010) gives type
      // 2, priority 19 & 15 = 3 and flag true. The constant 2 passed to queueEffect separates this
      // block from the similar ones, which pass 1, 3 and 0.
      if ((updateMask & 16384) != 0) {
         int effectId = buf.readUnsignedShortF((byte)-1);
         int slot = buf.readIntMixedC(-1475959258);
         if (65535 == effectId) {
            effectId = -1;
         }

         int packedType = buf.readOffsetUnsignedByte((byte)12);
         int type = packedType & 7;
         int priority = packedType >> 3 & 15;
         if (15 == priority) {
            priority = -1;
         }

         boolean fromclient = 1 == (packedType >> 7 & 1);
         target.queueEffect(effectId, slot, type, priority, fromclient, 2, 100749718);
      }

      // Same layout as the block for bit 16384, but with different readers for each field, and it
      // queues with slot value 1.
      if ((updateMask & 1024) != 0) {
         int x = buf.readUnsignedShort((byte)-57);
         int y = buf.readIntE(2109867762);
         if (65535 == x) {
            x = -1;
         }

         int packedType = buf.readUnsignedByte(-1130636365);
         int c = packedType & 7;
         int d = packedType >> 3 & 15;
         if (d == 15) {
            d = -1;
         }

         boolean dt = (packedType >> 7 & 1) == 1;
         target.queueEffect(x, y, c, d, dt, 1, 165751456);
      }

      // Two fixed adjustments move the position, and the byte just before the resulting position
      // is taken as an unsigned count (0..255). Each entry is then a type byte mapped to a
      // DataType plus a value decoded for that type, stored in target.effects under the entry's
      // tag.
      if ((updateMask & 65536) != 0) {
         buf.position -= 768779486;
         int count = buf.data[(buf.position -= 384389743) * -1961774223 - 1] & 255;

         for (int i = 0; i < count; ++i) {
            int rawType = buf.readShiftedUnsignedByteB(488148406);
            DataType dp = (DataType)CacheMode.getEnumByValue(DataType.class, rawType, -2083526830);
            CacheEntry cacheType = DecoderHolder.entryDecoder.decodeEntry(buf, dp, (byte)71);
            target.effects.setObject(cacheType.tag * -214561017, cacheType.value, (short)-21603);
         }
      }

      // Reads four smart values, each of which may be -1, and one byte, then hands them to
      // applyTransform with false.
      if ((updateMask & 128) != 0) {
         int[] cacheList = new int[4];

         for (int i = 0; i < 4; ++i) {
            cacheList[i] = buf.readSmartOrMinusOne(608649830);
         }

         int cacheX = buf.readShiftedUnsignedByteB(-1120726396);
         ConfigEntry.applyTransform(target, cacheList, cacheX, false, -518284080);
      }

      // Same packed layout again, read with readUnsignedShortF and readShiftedUnsignedByteB, and
      // queued with slot value 3.
      if ((updateMask & 1048576) != 0) {
         int x = buf.readUnsignedShortF((byte)-1);
         int y = buf.readIntE(308605937);
         if (65535 == x) {
            x = -1;
         }

         int packedType = buf.readShiftedUnsignedByteB(1090466072);
         int c = packedType & 7;
         int d = packedType >> 3 & 15;
         if (d == 15) {
            d = -1;
         }

         boolean dt = (packedType >> 7 & 1) == 1;
         target.queueEffect(x, y, c, d, dt, 3, 924397879);
      }

      // Differs from the bit 65536 block in that target.effects is reset first, so the entries
      // replace the current set instead of adding to it. The type byte is also read negated.
      if ((updateMask & 524288) != 0) {
         target.effects.reset(392858527);
         buf.position -= 768779486;
         int count = buf.data[(buf.position -= 384389743) * -1961774223 - 1] & 255;

         for (int i = 0; i < count; ++i) {
            int rawType = buf.readNegatedUnsignedByte(-1364023595);
            DataType dp = (DataType)CacheMode.getEnumByValue(DataType.class, rawType, -2098798377);
            CacheEntry cacheType = DecoderHolder.entryDecoder.decodeEntry(buf, dp, (byte)108);
            target.effects.setObject(-214561017 * cacheType.tag, cacheType.value, (short)2891);
         }
      }

      // The chat log gets a type 2 message only when bit 0 of the mode byte is set. The overhead
      // text is shown in either case.
      if ((updateMask & 2097152) != 0) {
         String overhead = buf.readCString(-1605950816);
         int chatMode = buf.readShiftedUnsignedByteB(1891661014);
         if ((chatMode & 1) != 0) {
            ChatManager.addMessage(2, chatMode, target.getPlainName(true, (byte)112), target.getDisplayName(false, (byte)-36), target.displayName, overhead, 1811162994);
         }

         target.sayWithColor(overhead, 0, 0, 1577301031);
      }

      // Same packed layout, read with the mixed short and int readers, and queued with slot value
      // 0.
      if ((updateMask & 2) != 0) {
         int x = buf.readShortMixedE(260519105);
         int y = buf.readIntMixedB(194632331);
         if (65535 == x) {
            x = -1;
         }

         int packedType = buf.readShiftedUnsignedByteB(-265768405);
         int c = packedType & 7;
         int d = packedType >> 3 & 15;
         if (d == 15) {
            d = -1;
         }

         boolean dt = (packedType >> 7 & 1) == 1;
         target.queueEffect(x, y, c, d, dt, 0, -338139133);
      }

      // When the target has no path steps, the value is applied at once as a facing, and
      // animationId is then overwritten with a fixed constant.
      if ((updateMask & 64) != 0) {
         target.animationId = buf.readUnsignedShort((byte)-123) * -1746221035;
         if (-906131483 * target.pathLength == 0) {
            target.setFacing(target.animationId * 686737213, -1991066178);
            target.animationId = 1746221035;
         }
      }

      // Carries two counted lists: new hit entries first, then entries that are updated or
      // removed.
      if ((updateMask & 8) != 0) {
         int updateType = buf.readOffsetUnsignedByte((byte)12);
         if (updateType > 0) {
            for (int i = 0; i < updateType; ++i) {
               int hitIndex = -1;
               int key = -1;
               int amount = -1;
               int type = buf.readSmartRaw(1979788063);
               // 32767 marks an extended entry, 32766 an entry without a type
               if (32767 == type) {
                  type = buf.readSmartRaw(2037759373);
                  key = buf.readSmartRaw(2066879908);
                  hitIndex = buf.readSmartRaw(2078141887);
                  amount = buf.readSmartRaw(2061509278);
               } else if (32766 == type) {
                  type = -1;
                  key = buf.readOffsetUnsignedByte((byte)12);
               } else {
                  key = buf.readSmartRaw(2094570653);
               }

               // Every entry ends with a payload smart and is stamped with the current tick.
               int payload = buf.readSmartRaw(2004763641);
               target.addHitsplat(type, key, hitIndex, amount, -2063394069 * client.currentTick, payload, (byte)-33);
            }
         }

         // A start of 32767 removes the entry with that key and reads nothing more. Otherwise the
         // follow type is read only when start > 0, so with start 0 the follow type equals the
         // lead type and one byte fewer is consumed.
         int updateCount = buf.readShiftedUnsignedByteB(-1069153680);
         if (updateCount > 0) {
            for (int i = 0; i < updateCount; ++i) {
               int key = buf.readSmartRaw(1947096453);
               int start = buf.readSmartRaw(1982493227);
               if (start != 32767) {
                  int count = buf.readSmartRaw(1919548361);
                  int leadType = buf.readNegatedUnsignedByte(1932501731);
                  int followType = start > 0 ? buf.readNegatedUnsignedByte(561222073) : leadType;
                  target.addHitsplatB(key, -2063394069 * client.currentTick, start, count, leadType, followType, (short)-9439);
               } else {
                  target.removeHitsplat(key, -1646091327);
               }
            }
         }
      }

      // The message is logged to chat, with mode 0, only when the target is the local player; the
      // overhead text is shown for any player.
      if ((updateMask & 4096) != 0) {
         String overhead = buf.readCString(892792217);
         if (target == LocalPlayerHolder.localPlayer) {
            ChatManager.addMessage(2, 0, target.getPlainName(true, (byte)99), target.getDisplayName(false, (byte)-38), target.displayName, overhead, 462450336);
         }

         target.sayWithColor(overhead, 0, 0, 1577301031);
      }

      if ((updateMask & 131072) != 0) {
         // Any byte value other than 1 leaves the target visible.
         target.hidden = buf.readOffsetUnsignedByte((byte)12) == 1;
      }

      if ((updateMask & 8192) != 0) {
         // The three arrays are parallel, with one slot per entry; a count of 0 passes empty
         // arrays to decodeHits.
         int cacheUpdateCount = buf.readUnsignedByte(-1130636365);
         int[] types = new int[cacheUpdateCount];
         int[] codes = new int[cacheUpdateCount];
         int[] rates = new int[cacheUpdateCount];

         for (int i = 0; i < cacheUpdateCount; ++i) {
            types[i] = buf.readSmartOrMinusOne(-622107994);
            codes[i] = buf.readOffsetUnsignedByte((byte)12);
            rates[i] = buf.readShortMixedE(608088621);
         }

         ActorHitDecoder.decodeHits(target, types, codes, rates, -1534659497);
      }

      // Keys are normally one unsigned short.
      if ((updateMask & 262144) != 0) {
         int pairCount = buf.readNegatedUnsignedByte(-1070852970);
         int[] keys = new int[pairCount];
         int[] values = new int[pairCount];

         for (int i = 0; i < pairCount; ++i) {
            int rawKey = buf.readUnsignedShort((byte)-38);
            // both top bits set: the key continues in a second short
            if (49152 == (rawKey & '\uc000')) {
               int extended = buf.readUnsignedShortMixedB(-1940437241);
               keys[i] = rawKey << 16 | extended;
            } else {
               keys[i] = rawKey;
            }

            // For example, rawKey 0xC012 followed by 0x0345 gives key 0xC0120345, which is
            // negative as an int. rawKey 0x8012 has only one top bit set and is stored as is.
            values[i] = buf.readShortMixedE(-1630091278);
         }

         target.setExtendedValues(keys, values, (byte)36);
      }

      // The four signed bytes are offsets from the first path tile. Both times are tick offsets
      // added to client.currentTick.
      if ((updateMask & 32) != 0) {
         target.moveStartX = buf.readShiftedByteA(-1837034009) * -1868478943;
         target.moveStartY = buf.readRawByte(1371342638) * -310805285;
         target.moveEndX = buf.readNegatedByte(-1875291451) * 186049887;
         target.moveEndY = buf.readShiftedByteA(371726062) * -931500715;
         target.moveStartTime = ((buf.readUnsignedShortF((byte)-1) + -2063394069 * client.currentTick) * -1569707133);
         target.moveEndTime = ((buf.readUnsignedShort((byte)-14) + client.currentTick * -2063394069) * 829145693);
         target.moveDuration = buf.readUnsignedShort((byte)-88) * 1696444671;
         // Adding the path origin scaled by the same constants turns the stored offsets into
         // absolute positions. The path is then reset: pathLength gets a fixed constant and
         // moveStep restarts at 0.
         target.moveStartX += -1868478943 * target.pathX[0];
         target.moveStartY += target.pathY[0] * -310805285;
         target.moveEndX += 186049887 * target.pathX[0];
         target.moveEndY += -931500715 * target.pathY[0];
         target.pathLength = 965697005;
         target.moveStep = 0;
      }

      if ((updateMask & 4) != 0) {
         int moveSpeed = buf.readUnsignedShort((byte)-54);
         // 65535 becomes -1 before the value is scaled into spotAnimation.
         if (moveSpeed == 65535) {
            moveSpeed = -1;
         }

         target.spotAnimation = moveSpeed * 2109873713;
      }

      if ((updateMask & 256) != 0) {
         // The three colour parts are signed bytes and the fourth is an unsigned byte narrowed to
         // byte. The start and end ticks are short offsets from the current tick.
         target.tintR = buf.readShiftedByteA(1391203328);
         target.tintG = buf.readShiftedByteA(-175812962);
         target.tintB = buf.readShiftedByteA(1741766716);
         target.tintA = (byte)buf.readNegatedUnsignedByte(-205810519);
         target.tintStartTick = (client.currentTick * -2063394069 + buf.readUnsignedShort((byte)-19)) * -1665380801;
         target.tintEndTick = (client.currentTick * -2063394069 + buf.readUnsignedShort((byte)-115)) * 639758833;
      }

      if ((updateMask & 2048) != 0) {
         // True only when the byte reads as 1.
         target.flagA = buf.readNegatedUnsignedByte(1568134510) == 1;
      }

   }
}
