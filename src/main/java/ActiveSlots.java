/**
 * Decodes each cycle's actor synchronisation from a CipheredBitReader and keeps the per-index
 * tables, all sized 2048, that the decoders share. An init method builds the local player from a
 * 30-bit position and seeds a slot record for every other index. Each cycle, an updateSyncFlags
 * method walks the active and inactive index lists in four run-length passes and rebuilds both
 * lists from client.players. The movement and add decoders queue indices into
 * pendingExtendedIndices for the readPendingExtendedInfo methods, and pass actor state through
 * slots when an actor leaves or comes back. Many methods are near-identical copies decoding the
 * same layout; small script-stack and login helpers sit at the end.
 */
public class ActiveSlots {
  /**
   * One byte of flags per actor index. updateSyncFlags sets SYNC_FLAG_ADD during a cycle and
   * shifts every entry right by one at the end, so that bit becomes SYNC_FLAG_REMOVE for the next
   * cycle and picks which pass visits the index.
   */
  static byte[] syncFlags;
  /**
   * Records whether assertions are disabled for this class; the readNpcAdd decoders check it
   * before their movement-mode range checks.
   */
  static boolean $assertionsDisabled = !ActiveSlots.class.desiredAssertionStatus();
  /**
   * Per-index movement mode passed to every walkTo call. The jump forms of readMovementUpdate and
   * the 20-bit form of readNpcAdd set it to a decoded value minus 1, and resetState puts every
   * entry back to StageType.IDLE.code.
   */
  static byte[] movementModes;
  /**
   * Last appearance block received for each index, kept as its own PacketBuffer. It is replayed
   * through readUpdate whenever a Player object is created again for that index.
   */
  static PacketBuffer[] appearances;
  /**
   * Number of valid entries at the front of activeIndices, which lists the indices whose
   * client.players entry was non-null at the last rebuild.
   */
  public static int activeCount;
  static int[] activeIndices;
  static int inactiveCount;
  /**
   * Indices with no Player at the last rebuild, paired with inactiveCount; the third and fourth
   * sync passes walk this list.
   */
  static int[] inactiveIndices;
  /**
   * Saved state for an index that has no Player: a packed plane and 64-tile region, plus the
   * timing, spot animation and two flags. It is filled when an actor is removed or when the local
   * player starts, and readNpcAdd reads and clears it when the actor is created again.
   */
  static TextBoxRenderer[] slots;
  static int pendingExtendedCount;
  /**
   * Indices queued during movement and add decoding whose extended-info blocks follow later in the
   * stream. verifyLocalSync resets the count and the readPendingExtendedInfo methods drain the
   * queue.
   */
  static int[] pendingExtendedIndices;
  /**
   * Set on an index during a pass when its update was skipped or decodeNpcSync returned true.
   */
  static final int SYNC_FLAG_ADD = 2;
  /**
   * Tested by the four sync passes to split each list into two groups; it holds the previous
   * cycle's SYNC_FLAG_ADD after the end-of-cycle shift.
   */
  static final int SYNC_FLAG_REMOVE = 1;

  static {
    // Every table covers indices 0 to 2047, and the loops in this class use 2048 as their bound.
    syncFlags = new byte[2048];
    movementModes = new byte[2048];
    appearances = new PacketBuffer[2048];
    activeCount = 0;
    activeIndices = new int[2048];
    inactiveCount = 0;
    inactiveIndices = new int[2048];
    slots = new TextBoxRenderer[2048];
    pendingExtendedCount = 0;
    pendingExtendedIndices = new int[2048];
  }

  /**
   * Drains pendingExtendedIndices in queue order, so entries must be read in the same order the
   * movement and add decoders queued them. For each index it builds a mask of up to three bytes
   * and passes it on with the actor.
   */
  static final void readPendingExtendedInfo(final CipheredBitReader reader) {
    for (int i = 0; i < ActiveSlots.pendingExtendedCount * -1577962941; i++) {
      reader.readUnsignedShort((byte) -29);
      final int index = ActiveSlots.pendingExtendedIndices[i];

      final Player actor = client.players[index];

      // Worked example: bytes 0x11, 0x80 and 0x02 give 0x11, then 0x11 + 0x8000 because bit 0x10
      // is set, then 0x8011 + 0x20000 = 0x28011 because bit 0x8000 is set. None of the bytes
      // overlap, so the additions act like bitwise OR.
      int mask = reader.readUnsignedByte(-1130636365);
      // Further mask bytes follow when these bits are set
      if ((mask & 0x10) != 0) {
        mask += reader.readUnsignedByte(-1130636365) << 8;
      }
      if ((mask & 0x8000) != 0) {
        mask += reader.readUnsignedByte(-1130636365) << 16;
      }
      // The third byte fills bits 16 to 23, so the mask is at most 0xFFFFFF; the same mask layout
      // is tested block by block in the readExtendedInfo methods.
      ObjectDefinition.applyEntityUpdateBlocks(reader, index, actor, mask, 0xFF00FF);
    }
  }

  /**
   * Runs the player flag and mask reads and then checks that the reader ended where the caller
   * said it would.
   */
  static final void verifyLocalSyncA(final CipheredBitReader reader, final int expectedPosition) {
    // The queue is emptied before readPlayerFlags runs, so indices queued in an earlier packet are
    // never read against this one.
    ActiveSlots.pendingExtendedCount = 0;

    PropertyTable.readPlayerFlags(reader, -2054304978);
    LocationObject.readPlayerUpdateMasks(reader, -1050531130);

    // A mismatch throws a RuntimeException whose message gives the actual position first and the
    // expected one second.
    if (expectedPosition != reader.position * -1961774223) {
      throw new RuntimeException(reader.position * -1961774223 + " " + expectedPosition);
    }
  }

  /**
   * Builds the local player and seeds sync state for every other index. It must run before any
   * updateSyncFlags pass, because it resets both index lists and fills a slot for each of the
   * other indices.
   */
  static final void initLocalPlayer(final CipheredBitReader reader) {
    reader.markBitPositionAlt(498489581);

    final int index = -2053930673 * client.localIndex;

    // Create the player
    client.players[index] = new Player(client.world.getActorTemplate((byte) 49));
    LocalPlayerHolder.localPlayer = client.players[index];
    client.players[index].entityIndex = 2118475669 * index;

    // The 30 bits split into a plane in bits 28 and 29, then absolute x in bits 14 to 27 and
    // absolute y in bits 0 to 13, so each coordinate is 0 to 16383.
    final int posEncoded = reader.readBits(30, 213888740);

    final byte direction = (byte) (posEncoded >> 28);
    final int localX = (posEncoded >> 14) & 0x3fff;
    final int localY = (posEncoded) & 0x3fff;

    final WorldPosition ctx = client.world.getOrigin((byte) -124);
    // Absolute minus the world origin gives the local tile; for example, absolute x 3210 with
    // origin x 3200 gives pathX[0] = 10.
    client.players[index].pathX[0] = localX - ctx.localX * 1532636785;
    client.players[index].pathY[0] = localY - -438699449 * ctx.localY;
    Player npc = client.players[index];

    // Converts the tile to fine units at 512 per tile, offset by half the actor's width. For
    // pathX[0] = 10 and a width of 1 the x is 5120 + 256 = 5376; the y component keeps the current
    // transform height.
    npc.setPosition(npc.pathX[0] * 512 + npc.getWidth((short) 7681) *  256, npc.getTransform().position.y, npc.pathY[0] * 512 + npc.getWidth((short) 7681) *  256);

    client.players[index].renderPlane = direction;
    client.players[index].plane = direction;
    // Location.nextKey is set from the starting plane here unconditionally; the movement decoders
    // later refresh it only for the local index.
    Location.nextKey = -1210999937 * direction;

    // A blocked start tile leaves renderPlane one above plane, as in the movement decoders.
    if (client.world.getCollisionMap(1287545607).isBlocked(client.players[index].pathX[0],
        client.players[index].pathY[0], -2050074599)) {
      client.players[index].renderPlane += 1;
    }

    // An appearance block kept from an earlier session for this index is applied to the new Player
    // at once.
    if (ActiveSlots.appearances[index] != null) {
      client.players[index].readUpdate(ActiveSlots.appearances[index], (byte) 28);
    }

    // The local index is made the only active entry, with its flags cleared. The loop below then
    // lists every other index as inactive.
    ActiveSlots.activeCount = 0;
    ActiveSlots.activeIndices[(ActiveSlots.activeCount -= 948291789) * -448750597 - 1] = index;
    ActiveSlots.syncFlags[index] = 0;
    ActiveSlots.inactiveCount = 0;

    // Index 0 and the local index are skipped, so with a local index in 1 to 2047 exactly 2046
    // entries of 18 bits follow, 36828 bits in all.
    for (int i = 1; i < 2048; ++i) {
      if (index != i) {
        // The 18 bits hold a 2-bit field in bits 16-17, region x in bits 8-15 and region y in bits
        // 0-7. The 2-bit field lands in bits 28 and up of the slot, where readNpcAdd reads it as
        // plane.
        final int packedSizeAndOrigin = reader.readBits(18, -1986669894);

        final int levelDelta = (packedSizeAndOrigin >> 16) & 0x3;
        final int originX = (packedSizeAndOrigin >> 8) & 0xFF;
        final int originY = packedSizeAndOrigin & 0xFF;

        // Each seeded slot starts with zero scrollPosition and both flags false; readNpcAdd uses
        // these values if the actor appears before any other update changes them.
        final TextBoxRenderer slot = ActiveSlots.slots[i] = new TextBoxRenderer();
        slot.lastSize = ((levelDelta << 28) + (originX << 14) + originY) * 1439340941;
        slot.scrollPosition = 0;
        slot.dragStart = 266379237;
        slot.flagA = false;
        slot.flagB = false;
        ActiveSlots.inactiveIndices[(ActiveSlots.inactiveCount += 148104735) * 1026954719 - 1] = i;
        ActiveSlots.syncFlags[i] = 0;
      }
    }

    // The 18-bit loop ends mid-byte in general, so alignToByte runs before the camera checks.
    reader.alignToByte((byte) 84);
    // After the reload, a scene-type camera path gets its target reloaded and a mode1 motion gets
    // its trail panel refreshed, so both follow the new local player.
    final ChannelType channelType = CameraState.camera.getPathTypeAt(-1727383602);

    if (channelType == ChannelType.SCENE) {
      final TargetSceneRenderer target =
          (TargetSceneRenderer) CameraState.camera.getSolverAt(1497381004);
      target.reloadTarget(-297728792);
    }

    final ClientMode clientMode = CameraState.camera.getMoveKindAt(2045343916);

    if (ClientMode.mode1 == clientMode) {
      final ModeBTrailRenderer panel = (ModeBTrailRenderer) CameraState.camera.getMotion((short) 4153);
      panel.refresh(-911869723);
    }
  }

  /**
   * Same steps as verifyLocalSyncA, with a different constant passed to readPlayerFlags.
   */
  static final void verifyLocalSyncB(final CipheredBitReader reader, final int expectedPosition) {
    ActiveSlots.pendingExtendedCount = 0;

    PropertyTable.readPlayerFlags(reader, -2082971242);
    LocationObject.readPlayerUpdateMasks(reader, -1050531130);

    if (expectedPosition != reader.position * -1961774223) {
      throw new RuntimeException(reader.position * -1961774223 + " " + expectedPosition);
    }
  }

  /**
   * Reads each extended-info block whose bit is set in mask, in a fixed order. Every block
   * consumes bytes from the same reader, so the order of the if blocks is part of the format.
   * Moving one desynchronises every block after it. Bits 0x10, 0x200 and 0x8000 are not tested
   * here.
   */
  static final void readExtendedInfoA(final CipheredBitReader reader, final int index, final Player actor, final int mask) {
    // Appearance block: a length byte, then that many bytes copied in reverse order into a new
    // buffer. The buffer is stored in appearances and applied to the actor at once.
    if ((mask & 0x1) != 0) {
      final int length = reader.readShiftedUnsignedByteB(-434870175);

      final byte[] data = new byte[length];
      final PacketBuffer buffer = new PacketBuffer(data);
      reader.readBytesReverse(data, 0, length, -533439937);

      ActiveSlots.appearances[index] = buffer;
      actor.readUpdate(buffer, (byte) 28);
    }

    // Effect slot 2. The slot id is a 16-bit value in which 65535 means none (-1), followed by a
    // 32-bit start offset and one packed byte.
    if ((mask & 0x4000) != 0) {
      int slotId = reader.readUnsignedShortF((byte) -1);
      int startTimeOffset = reader.readIntMixedC(-1074350372);

      if (slotId == 65535) {
        slotId = -1;
      }

      final int delayAndAnimId = reader.readOffsetUnsignedByte((byte) 12);

      // The packed byte holds the delay in bits 0 to 2, an animation id in bits 3 to 6 and a stop
      // flag in bit 7. For 0x9A (154) that gives delay 2, animId (154 >> 3) & 15 = 3, and
      // stopOnNoEntry true.
      int delay = (delayAndAnimId & 0x7);
      int animId = (delayAndAnimId >> 3) & 0xf;

      // An animation id field of 15, the largest four bits can hold, means none.
      if (animId ==  15) {
        animId = -1;
      }

      final boolean stopOnNoEntry = ((delayAndAnimId >> 7) & 0x1) == 1;

      final int slotIndex = 2;
      actor.queueEffect(slotId, startTimeOffset, delay, animId, stopOnNoEntry, slotIndex, 172512649);
    }

    // Effect slot 1. The layout matches slot 2, but the slot id, offset and packed byte use
    // different reader methods, so the byte encodings are not interchangeable between the four
    // effect blocks.
    if ((mask & 0x400) != 0) {
      int slotId = reader.readUnsignedShort((byte) -60);
      int startTimeOffset = reader.readIntE(1865676114);

      if (slotId == 65535) {
        slotId = -1;
      }

      final int delayAndAnimId = reader.readUnsignedByte(-1130636365);

      int delay = (delayAndAnimId & 0x7);
      int animId = (delayAndAnimId >> 3) & 0xf;

      if (animId == 15) {
        animId = -1;
      }

      final boolean stopOnNoEntry = ((delayAndAnimId >> 7) & 0x1) == 1;

      final int slotIndex = 1;
      actor.queueEffect(slotId, startTimeOffset, delay, animId, stopOnNoEntry, slotIndex, 234834494);
    }

    // Adds or overwrites entries in actor.effects without clearing it first. The entry count is a
    // single unsigned byte taken directly from reader.data after the position is moved.
    if ((mask & 0x10000) != 0) {
      reader.position -= 768779486;
      final int entryCount = reader.data[(reader.position -= 384389743) * -1961774223 - 1] & 0xff;

      for (int i = 0; i < entryCount; i++) {
        final int typeId = reader.readShiftedUnsignedByteB(-493326467);
        // Each entry starts with a type byte that picks a DataType, and decodeEntry then reads a
        // value of that type before it is stored under its tag.
        final DataType dataType = (DataType) CacheMode.getEnumByValue(DataType.class, typeId, -2082344940);
        final CacheEntry entry = DecoderHolder.entryDecoder.decodeEntry(reader, dataType, (byte) 97);
        actor.effects.setObject(entry.tag * -214561017, entry.value, (short) 882);
      }
    }

    // Four smart values, each read so it can come back as -1, and a type byte are passed together
    // to ConfigEntry.applyTransform.
    if ((mask & 0x80) != 0) {
      final int[] transformData = new int[4];

      for (int i = 0; i < 4; i++) {
        transformData[i] = reader.readSmartOrMinusOne(870542742);
      }

      final int transformType = reader.readShiftedUnsignedByteB(-365036842);
      ConfigEntry.applyTransform(actor, transformData, transformType, false, 1448295792);
    }

    // Effect slot 3, read with the same packed-byte layout as the other effect blocks.
    if ((mask & 0x100000) != 0) {
      int slotId = reader.readUnsignedShortF((byte) -1);
      int startTimeOffset = reader.readIntE(1901599812);

      if (slotId == 65535) {
        slotId = -1;
      }

      final int delayAndAnimId = reader.readShiftedUnsignedByteB(-67810674);

      int delay = (delayAndAnimId & 0x7);
      int animId = (delayAndAnimId >> 3) & 0xf;

      if (animId == 15) {
        animId = -1;
      }

      final boolean stopOnNoEntry = ((delayAndAnimId >> 7) & 0x1) == 1;

      final int slotIndex = 3;
      actor.queueEffect(slotId, startTimeOffset, delay, animId, stopOnNoEntry, slotIndex, -1541206952);
    }

    // Replaces the effects table: reset runs first, then the entries are read as in the 0x10000
    // block. When both bits are set this block runs second, so it drops the entries the 0x10000
    // block just stored.
    if ((mask & 0x80000) != 0) {
      actor.effects.reset(-674239359);

      reader.position -= 768779486;
      final int entryCount = reader.data[(reader.position -= 384389743) * -1961774223 - 1] & 0xff;

      for (int i = 0; i < entryCount; i++) {
        final int typeId = reader.readNegatedUnsignedByte(-365722994);
        final DataType dataType = (DataType) CacheMode.getEnumByValue(DataType.class, typeId, -2086038225);
        final CacheEntry entry = DecoderHolder.entryDecoder.decodeEntry(reader, dataType, (byte) 107);
        actor.effects.setObject(-214561017 * entry.tag, entry.value, (short) 883);
      }
    }

    // Overhead text with a flags byte. Bit 0 of the flags also sends the line to the chat log as
    // message type 2, passing the flags through; the text is shown over the actor either way.
    if ((mask & 0x200000) != 0) {
      final String text = reader.readCString(757728505);
      final int flags = reader.readShiftedUnsignedByteB(-1140610503);

      if ((flags & 0x1) != 0) {
        ChatManager.addMessage(2, flags, actor.getPlainName(true, (byte) 20),
            actor.getDisplayName(false, (byte) -72), actor.displayName, text, -222058427);
      }

      actor.sayWithColor(text, 0, 0, 1577301031);
    }

    // Effect slot 0, again with the packed delay, animation and stop byte.
    if ((mask & 0x2) != 0) {
      int slotId = reader.readShortMixedE(-29541535);
      int startTimeOffset = reader.readIntMixedB(-758573908);

      if (slotId == 65535) {
        slotId = -1;
      }

      final int delayAndAnimId = reader.readShiftedUnsignedByteB(838378969);

      int delay = (delayAndAnimId & 0x7);
      int animId = (delayAndAnimId >> 3) & 0xf;

      if (animId == 15) {
        animId = -1;
      }

      final boolean stopOnNoEntry = ((delayAndAnimId >> 7) & 0x1) == 1;

      final int slotIndex = 0;
      actor.queueEffect(slotId, startTimeOffset, delay, animId, stopOnNoEntry, slotIndex, 1487928393);
    }

    if ((mask & 0x40) != 0) {
      // When pathLength reads as zero, the animation starts now and the stored id is reset;
      // otherwise it stays pending in animationId.
      actor.animationId = reader.readUnsignedShort((byte) -34) * -1746221035;
      if (actor.pathLength * -906131483 == 0) {
        actor.setFacing(actor.animationId * 686737213, -620713530);
        actor.animationId = 1746221035;
      }
    }

    // Two lists follow. The first adds hitsplats stamped with the current tick; the second adds or
    // removes bar-style entries by id.
    if ((mask & 0x8) != 0) {
      int hitCount1 = reader.readOffsetUnsignedByte((byte) 12);
      if (hitCount1 > 0) {
        for (int i = 0; i < hitCount1; i++) {
          int hitsplatValue1 = -1;
          int hitsplatValue2 = -1;
          int hitsplatValue3 = -1;
          // The first smart value picks the form. 32767 means the real type follows with three
          // values; 32766 means no type and a single byte value; any other value is the type
          // itself with one smart value. Unused values stay -1.
          int hitsplatType1 = reader.readSmartRaw(2097030591);
          if (32767 == hitsplatType1) {
            hitsplatType1 = reader.readSmartRaw(1942820955);
            hitsplatValue1 = reader.readSmartRaw(1948055528);
            hitsplatValue2 = reader.readSmartRaw(2094441926);
            hitsplatValue3 = reader.readSmartRaw(1874905603);
          } else if (32766 == hitsplatType1) {
            hitsplatType1 = -1;
            hitsplatValue1 = reader.readOffsetUnsignedByte((byte) 12);
          } else {
            hitsplatValue1 = reader.readSmartRaw(2136221253);
          }

          // Every hitsplat entry ends with a smart delay whatever its form.
          int delay = reader.readSmartRaw(1933848606);
          actor.addHitsplat(hitsplatType1, hitsplatValue1, hitsplatValue2, hitsplatValue3, -2063394069 * client.currentTick, delay, (byte) -47);
        }
      }

      int hitCount2 = reader.readShiftedUnsignedByteB(1178766752);
      if (hitCount2 > 0) {
        for (int i = 0; i < hitCount2; i++) {
          // Each second-list entry starts with an id and a config value; a config value of 32767
          // removes the entry with that id instead of adding one.
          int statValue2 = reader.readSmartRaw(1925898955);
          int statConfigValue2 = reader.readSmartRaw(2046452761);
          if (statConfigValue2 != 32767) {
            int drainDelay = reader.readSmartRaw(2111363044);
            int fadeValue = reader.readNegatedUnsignedByte(-837122111);
            int slideValue;
            // A second byte is read only when the config value is positive; otherwise slideValue
            // copies fadeValue and no extra byte is read.
            if (statConfigValue2 > 0) {
              slideValue = reader.readNegatedUnsignedByte(422823246);
            } else {
              slideValue = fadeValue;
            }

            actor.addHitsplatB(statValue2, -2063394069 * client.currentTick, statConfigValue2, drainDelay, fadeValue, slideValue, (short) -7514);
          } else {
            actor.removeHitsplat(statValue2, -1310254219);
          }
        }
      }
    }

    // Public chat text. Only the local player's own line is copied into the chat log, while every
    // actor still shows it overhead.
    if ((mask & 0x1000) != 0) {
      final String text = reader.readCString(854021950);
      if (actor == LocalPlayerHolder.localPlayer) {
        ChatManager.addMessage(2, 0, actor.getPlainName(true, (byte) 96),
            actor.getDisplayName(false, (byte) -79), actor.displayName, text, 894159953);
      }

      actor.sayWithColor(text, 0, 0, 1577301031);
    }

    // A single byte in which only the value 1 means true.
    if ((mask & 0x20000) != 0) {
      actor.flagB = reader.readOffsetUnsignedByte((byte) 12) == 1;
    }

    // The count byte sizes three parallel arrays, and each entry contributes one smart value, one
    // byte and one short in that order.
    if ((mask & 0x2000) != 0) {
      final int amountTypeCount = reader.readUnsignedByte(-1130636365);
      final int[] amounts = new int[amountTypeCount];
      final int[] types = new int[amountTypeCount];
      final int[] magnitudes = new int[amountTypeCount];

      for (int i = 0; i < amountTypeCount; i++) {
        amounts[i] = reader.readSmartOrMinusOne(-1805898133);
        types[i] = reader.readOffsetUnsignedByte((byte) 12);
        magnitudes[i] = reader.readShortMixedE(1988501580);
      }

      ActorHitDecoder.decodeHits(actor, amounts, types, magnitudes, -523422832);
    }

    // Entries of an index and a value. An index whose top two bits (0xC000) are both set continues
    // into a second short.
    if ((mask & 0x40000) != 0) {
      int amountTypeCount = reader.readNegatedUnsignedByte(-1104813297);
      int[] indices = new int[amountTypeCount];
      int[] values = new int[amountTypeCount];

      for (int i = 0; i < amountTypeCount; i++) {
        int packed = reader.readUnsignedShort((byte) -34);
        // The first short is shifted up 16 bits and ORed with the second: 0xC001 and 0x0002 give
        // 0xC0010002, whose top bit makes it negative as an int.
        if (49152 == (packed & 49152)) {
          int extendedPacked = reader.readUnsignedShortMixedB(-1940437241);

          indices[i] = (packed  << 16 ) |  extendedPacked;
        } else {
          indices[i] =  packed;
        }

        values[i] = reader.readShortMixedE(1075985885);
      }

      actor.setExtendedValues(indices, values, (byte) 31);
    }

    // Forced movement. Start and end are signed byte offsets relative to the actor's current tile,
    // and both times are tick offsets from client.currentTick.
    if ((mask & 0x20) != 0) {
      actor.moveStartX = reader.readShiftedByteA(-1806553975) * -1868478943;
      actor.moveStartY = reader.readRawByte(-1300895296) * -310805285;
      actor.moveEndX = reader.readNegatedByte(-1492100695) * 186049887;
      actor.moveEndY = reader.readShiftedByteA(-1388935389) * -931500715;
      actor.moveStartTime = (reader.readUnsignedShortF((byte) -1) + (-2063394069 * client.currentTick)) * -1569707133;
      actor.moveEndTime = (reader.readUnsignedShort((byte) -49) + -2063394069 * client.currentTick) * 829145693;
      actor.moveDuration = reader.readUnsignedShort((byte) -20) * 1696444671;
      // Adding the current tile turns the offsets into local tile coordinates; the two steps read
      // together, so every offset is relative to the same pathX[0] and pathY[0].
      actor.moveStartX += actor.pathX[0] * -1868478943;
      actor.moveStartY += actor.pathY[0] * -310805285;
      actor.moveEndX += actor.pathX[0] * 186049887;
      actor.moveEndY += actor.pathY[0] * -931500715;
      // pathLength is reset and moveStep cleared here, which also affects the 0x40 block's
      // pathLength test on a later mask.
      actor.pathLength = 965697005;
      actor.moveStep = 0;
    }

    // 65535 is mapped to -1 before being stored as the actor's spotAnimation.
    if ((mask & 0x4) != 0) {
      int idleAnim = reader.readUnsignedShort((byte) -95);
      if (idleAnim == 65535) {
        idleAnim = -1;
      }

      actor.spotAnimation = idleAnim * 2109873713;
    }

    // Three signed colour bytes and one alpha byte, then start and end ticks, both offsets from
    // client.currentTick.
    if ((mask & 0x100) != 0) {
      actor.tintR = reader.readShiftedByteA(1532117772);
      actor.tintG = reader.readShiftedByteA(1521403355);
      actor.tintB = reader.readShiftedByteA(-1907983301);
      actor.tintA = (byte) reader.readNegatedUnsignedByte(-989792678);
      actor.tintStartTick = (-2063394069 * client.currentTick  + reader.readUnsignedShort((byte) -75)) * -1665380801;
      actor.tintEndTick = (-2063394069 * client.currentTick  + reader.readUnsignedShort((byte) -97)) * 639758833;
    }

    // As with flagB, only a decoded byte of 1 sets the flag.
    if ((mask & 0x800) != 0) {
      actor.flagA = reader.readNegatedUnsignedByte(1201136142) == 1;
    }
  }

  /**
   * Same steps as verifyLocalSyncA and verifyLocalSyncB.
   */
  static final void verifyLocalSyncC(final CipheredBitReader reader, final int expectedPosition) {
    ActiveSlots.pendingExtendedCount = 0;

    PropertyTable.readPlayerFlags(reader, -2053251865);
    LocationObject.readPlayerUpdateMasks(reader, -1050531130);

    if (expectedPosition != reader.position * -1961774223) {
      throw new RuntimeException(reader.position * -1961774223 + " " + expectedPosition);
    }
  }

  /**
   * Runs the four sync passes for one cycle: active entries without SYNC_FLAG_REMOVE, active
   * entries with it, inactive entries with it, then inactive entries without it. The stream must
   * list updates in that order. Each pass ends byte-aligned and must use up its skip run exactly.
   */
  static final void updateSyncFlagsA(final CipheredBitReader reader) {
    // Counts how many more entries of the current pass to mark without reading any bits; it
    // carries across entries within a pass but must be zero when the pass ends.
    int skip = 0;

    reader.markBitPositionAlt(-428782987);

    for (int i = 0; i < ActiveSlots.activeCount * -448750597; i++) {
      final int index = ActiveSlots.activeIndices[i];

      // This pass visits only active indices whose previous-cycle bit is clear; the next pass
      // visits the rest.
      if ((ActiveSlots.syncFlags[index] & ActiveSlots.SYNC_FLAG_REMOVE) == 0) {
        if (skip > 0) {
          --skip;
          ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
        } else {
          // With no skip pending, each visited entry costs one bit: 0 starts a skip run covering
          // this entry, 1 means an update follows for it.
          final int flag = reader.readBits(1, -1902603724);

          if (flag == 0) {
            // The count read covers the entries after this one; a run of 2 marks this entry and
            // the next two visited entries, with no bits read for those two.
            skip = ObjectType2.readVariableLength(reader, -910827731);
            ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
          } else {
            // Updated active entries are not marked here, so they are visited in the first pass
            // again next cycle.
            Base64Util.readActorUpdate(reader, index, -1015215279);
          }
        }
      }
    }

    reader.alignToByte((byte) 83);
    // A run reaching past the end of the pass means the stream and the lists disagree, so the
    // cycle fails with a RuntimeException.
    if (skip != 0) {
      throw new RuntimeException();
    }

    reader.markBitPositionAlt(-842628429);

    // Second pass: the active entries the first pass left out, using the same skip rules.
    for (int i = 0; i < ActiveSlots.activeCount * -448750597; i++) {
      final int index = ActiveSlots.activeIndices[i];

      if ((ActiveSlots.syncFlags[index] & ActiveSlots.SYNC_FLAG_REMOVE) != 0) {
        if (skip > 0) {
          --skip;
          ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
        } else {
          final int flag = reader.readBits(1, 909860261);

          if (flag == 0) {
            skip = ObjectType2.readVariableLength(reader, -910827731);
            ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
          } else {
            Base64Util.readActorUpdate(reader, index, -1015215279);
          }
        }
      }
    }

    reader.alignToByte((byte) 101);
    if (skip != 0) {
      throw new RuntimeException();
    }

    reader.markBitPositionAlt(-910492079);

    // Third pass: inactive indices with the previous-cycle bit set. Here a 1 bit goes to
    // SceneLocation.decodeNpcSync, and the index is marked only when that call returns true.
    for (int i = 0; i < ActiveSlots.inactiveCount * 1026954719; i++) {
      final int index = ActiveSlots.inactiveIndices[i];

      if ((ActiveSlots.syncFlags[index] & ActiveSlots.SYNC_FLAG_REMOVE) != 0) {
        if (skip > 0) {
          --skip;
          ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
        } else {
          final int flag = reader.readBits(1, -1784625107);

          if (flag == 0) {
            skip = ObjectType2.readVariableLength(reader, -910827731);
            ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
          } else if (SceneLocation.decodeNpcSync(reader, index, -850911217)) {
            ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
          }
        }
      }
    }

    reader.alignToByte((byte) 114);
    if (skip != 0) {
      throw new RuntimeException();
    }

    reader.markBitPositionAlt(-508762814);

    // Fourth pass: the remaining inactive indices, handled like the third pass.
    for (int i = 0; i < ActiveSlots.inactiveCount * 1026954719; i++) {
      final int index = ActiveSlots.inactiveIndices[i];

      if ((ActiveSlots.syncFlags[index] & ActiveSlots.SYNC_FLAG_REMOVE) == 0) {
        if (skip > 0) {
          --skip;
          ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
        } else {
          final int flag = reader.readBits(1, 1551420952);

          if (flag == 0) {
            skip = ObjectType2.readVariableLength(reader, -910827731);
            ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
          } else if (SceneLocation.decodeNpcSync(reader, index, -850911217)) {
            ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
          }
        }
      }
    }

    reader.alignToByte((byte) 54);
    if (skip != 0) {
      throw new RuntimeException();
    }

    // Both lists are rebuilt from client.players after all passes, so actors added or cleared
    // during the passes change list membership only from the next cycle. Index 0 is never listed.
    ActiveSlots.activeCount = 0;
    ActiveSlots.inactiveCount = 0;

    for (int i = 1; i < 2048; ++i) {
      // A byte holding 2 or 3 becomes 1 and a byte holding 1 becomes 0, so this cycle's marks
      // decide next cycle's pass and older marks drop out.
      ActiveSlots.syncFlags[i] >>= 1;

      final Player actor = client.players[i];
      if (actor != null) {
        ActiveSlots.activeIndices[(ActiveSlots.activeCount -= 948291789) * -448750597 - 1] = i;
      } else {
        ActiveSlots.inactiveIndices[(ActiveSlots.inactiveCount += 148104735) * 1026954719 - 1] = i;
      }
    }
  }

  /**
   * Same four-pass decoding and list rebuild as updateSyncFlagsA.
   */
  static final void updateSyncFlagsB(final CipheredBitReader reader) {
    int skip = 0;

    reader.markBitPositionAlt(-594618495);

    for (int i = 0; i < ActiveSlots.activeCount * -448750597; i++) {
      final int index = ActiveSlots.activeIndices[i];

      if ((ActiveSlots.syncFlags[index] & ActiveSlots.SYNC_FLAG_REMOVE) == 0) {
        if (skip > 0) {
          --skip;
          ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
        } else {
          final int flag = reader.readBits(1, 875815397);

          if (flag == 0) {
            skip = ObjectType2.readVariableLength(reader, -910827731);
            ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
          } else {
            Base64Util.readActorUpdate(reader, index, -1015215279);
          }
        }
      }
    }

    // Each pass ends with an alignment and a zero-skip check before the next pass begins, as in
    // updateSyncFlagsA.
    reader.alignToByte((byte) 11);
    if (skip != 0) {
      throw new RuntimeException();
    }

    reader.markBitPositionAlt(-1309523457);

    for (int i = 0; i < ActiveSlots.activeCount * -448750597; i++) {
      final int index = ActiveSlots.activeIndices[i];

      if ((ActiveSlots.syncFlags[index] & ActiveSlots.SYNC_FLAG_REMOVE) != 0) {
        if (skip > 0) {
          --skip;
          ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
        } else {
          final int flag = reader.readBits(1, -104952470);

          if (flag == 0) {
            skip = ObjectType2.readVariableLength(reader, -910827731);
            ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
          } else {
            Base64Util.readActorUpdate(reader, index, -1015215279);
          }
        }
      }
    }

    reader.alignToByte((byte) 84);
    if (skip != 0) {
      throw new RuntimeException();
    }

    reader.markBitPositionAlt(-1272601356);

    for (int i = 0; i < ActiveSlots.inactiveCount * 1026954719; i++) {
      final int index = ActiveSlots.inactiveIndices[i];

      if ((ActiveSlots.syncFlags[index] & ActiveSlots.SYNC_FLAG_REMOVE) != 0) {
        if (skip > 0) {
          --skip;
          ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
        } else {
          final int flag = reader.readBits(1, 1814692530);

          if (flag == 0) {
            skip = ObjectType2.readVariableLength(reader, -910827731);
            ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
          } else if (SceneLocation.decodeNpcSync(reader, index, -850911217)) {
            ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
          }
        }
      }
    }

    reader.alignToByte((byte) 27);
    if (skip != 0) {
      throw new RuntimeException();
    }

    reader.markBitPositionAlt(365431061);

    for (int i = 0; i < ActiveSlots.inactiveCount * 1026954719; i++) {
      final int index = ActiveSlots.inactiveIndices[i];

      if ((ActiveSlots.syncFlags[index] & ActiveSlots.SYNC_FLAG_REMOVE) == 0) {
        if (skip > 0) {
          --skip;
          ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
        } else {
          final int flag = reader.readBits(1, -1572411630);

          if (flag == 0) {
            skip = ObjectType2.readVariableLength(reader, -910827731);
            ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
          } else if (SceneLocation.decodeNpcSync(reader, index, -850911217)) {
            ActiveSlots.syncFlags[index] |= ActiveSlots.SYNC_FLAG_ADD;
          }
        }
      }
    }

    reader.alignToByte((byte) 52);
    if (skip != 0) {
      throw new RuntimeException();
    }

    // Both lists are rebuilt from client.players after all four passes, and index 0 is left out
    // here too.
    ActiveSlots.activeCount = 0;
    ActiveSlots.inactiveCount = 0;

    for (int i = 1; i < 2048; ++i) {
      ActiveSlots.syncFlags[i] >>= 1;

      final Player actor = client.players[i];
      if (actor != null) {
        ActiveSlots.activeIndices[(ActiveSlots.activeCount -= 948291789) * -448750597 - 1] = i;
      } else {
        ActiveSlots.inactiveIndices[(ActiveSlots.inactiveCount += 148104735) * 1026954719 - 1] = i;
      }
    }
  }

  /**
   * Decodes one actor's movement. A 1-bit flag queues the index for extended info and a 2-bit type
   * picks removal, a one-tile step, a two-tile step or a jump.
   */
  static void readMovementUpdateA(final CipheredBitReader reader, final int index) {
    final WorldPosition ctx = client.world.getOrigin((byte) -23);
    // The flag is read before the type, so a removal with extended info still queues the index.
    final boolean maskPresent = reader.readBits(1, -757000831) == 1;

    if (maskPresent) {
      ActiveSlots.pendingExtendedIndices[(ActiveSlots.pendingExtendedCount -= 1526584725) * -1577962941 - 1] = index;
    }

    // Type 0 removes the actor only when no extended info is flagged; with the flag set it means
    // no movement this cycle.
    final int updateType = reader.readBits(2, -1277846487);

    final Player actor = client.players[index];

    if (updateType == 0) {
      if (!maskPresent) {
        // The local player can never be removed this way; the stream is treated as broken instead.
        if (-2053930673 * client.localIndex == index) {
          throw new RuntimeException();
        }

        // The slot is filled before client.players[index] is cleared, because it copies state from
        // the actor that is about to go.
        ActiveSlots.slots[index] = new TextBoxRenderer();

        SceneHelpers.getFaceDirections((byte) -17);

        // Packs the plane into bits 28 and up. The 64-tile region of the absolute tile (local tile
        // plus origin, shifted right by 6) goes into bits 14-21 for x and bits 0-7 for y. For
        // example, absolute x 3210 gives region 50, since 3210 >> 6 = 50.
        ActiveSlots.slots[index].lastSize = 1439340941 * ((actor.plane << 28) + ((1532636785 * ctx.localX + actor.pathX[0]) >> 6 << 14) + ((-438699449 * ctx.localY + actor.pathY[0]) >> 6));

        // If the actor has a pending animation id, scrollPosition keeps it; otherwise it keeps the
        // current orientation angle. readNpcAdd passes this value to setDuration when the actor
        // returns.
        if (actor.animationId * 686737213 != -1) {
          ActiveSlots.slots[index].scrollPosition = 1015919645 * actor.animationId;
        } else {
          ActiveSlots.slots[index].scrollPosition = actor.orientation.getAngle(-1556587725) * 1775791713;
        }

        ActiveSlots.slots[index].dragStart = 752899083 * actor.spotAnimation;
        ActiveSlots.slots[index].flagA = actor.flagA;
        ActiveSlots.slots[index].flagB = actor.flagB;

        if (1966253269 * actor.animationCount > 0) {
          // releaseLinkedEntry runs only when animationCount reads as positive.
          ReflectionHelper.releaseLinkedEntry(actor, 1830825155);
        }

        // From here the index has no Player and the next list rebuild moves it to the inactive
        // list.
        client.players[index] = null;
        // A set bit hands the same index straight to SceneLocation.decodeNpcSync after the
        // removal.
        if (reader.readBits(1, -1667790697) != 0) {
          SceneLocation.decodeNpcSync(reader, index, -850911217);
        }
      }
    } else if (1 ==  updateType) {
      // Three bits give the main one-tile direction; a flag then allows an extra one-tile step,
      // walked first.
      final int moveDir = reader.readBits(3, 1571148171);

      final int stepFlag = reader.readBits(1, 1588154549);

      // Both the extra step and the main step start from the tile held before either walkTo call,
      // since x and y are copied first.
      int x = actor.pathX[0];
      int y = actor.pathY[0];
      if (stepFlag == 1) {
        final int stepDir = reader.readBits(2, -1113977069);

        // The extra step uses four directions: 0 is y+1, 1 is x-1, 2 is x+1 and 3 is y-1.
        switch (stepDir) {
          case 0:
            actor.walkTo(x, y + 1, movementModes[index], 864579548);
            break;
          case 1:
            actor.walkTo(x - 1, y, movementModes[index], -1746841741);
            break;
          case 2:
            actor.walkTo(1 + x, y, movementModes[index], -382830217);
            break;
          case 3:
            actor.walkTo(x, y - 1, movementModes[index], -522257793);
            break;
        }
      }

      // The eight directions run from y-1 up to y+1, lowest x first, skipping the centre; for
      // example, direction 5 from (10, 20) walks to (9, 21).
      if (moveDir == 0) {
        --x;
        --y;
      } else if (moveDir == 1) {
        --y;
      } else if (2 == moveDir) {
        ++x;
        --y;
      } else if (3 == moveDir) {
        --x;
      } else if ( moveDir == 4) {
        ++x;
      } else if (5 == moveDir) {
        --x;
        ++y;
      } else if (6 == moveDir) {
        ++y;
      } else if (moveDir == 7) {
        ++x;
        ++y;
      }

      actor.walkTo(x, y, movementModes[index], -433056179);
    } else if (updateType == 2) {
      // Four bits pick one of the 16 tiles on the ring two steps away, listed row by row from y-2
      // to y+2, lowest x first: code 0 is (-2, -2), code 7 is (-2, 0) and code 13 is (0, +2).
      final int moveCode = reader.readBits(4, 768100204);
      int x = actor.pathX[0];
      int y = actor.pathY[0];
      if (moveCode == 0) {
        x -= 2;
        y -= 2;
      } else if (1 ==  moveCode) {
        --x;
        y -= 2;
      } else if (moveCode == 2) {
        y -= 2;
      } else if (moveCode == 3) {
        ++x;
        y -= 2;
      } else if ( 4 == moveCode) {
        x += 2;
        y -= 2;
      } else if ( 5 == moveCode) {
        x -= 2;
        --y;
      } else if (6 == moveCode) {
        x += 2;
        --y;
      } else if ( moveCode == 7) {
        x -= 2;
      } else if ( 8 == moveCode) {
        x += 2;
      } else if ( moveCode == 9) {
        x -= 2;
        ++y;
      } else if (10 == moveCode) {
        x += 2;
        ++y;
      } else if (11 == moveCode) {
        x -= 2;
        y += 2;
      } else if (moveCode == 12) {
        --x;
        y += 2;
      } else if (13 == moveCode) {
        y += 2;
      } else if (moveCode == 14) {
        ++x;
        y += 2;
      } else if ( 15 == moveCode) {
        x += 2;
        y += 2;
      }

      actor.walkTo(x, y, movementModes[index], -272478091);
    } else {
      // Type 3 is a jump. A 0 bit picks a short 15-bit form with small signed offsets; a 1 bit
      // picks a 3-bit mode followed by a full 30-bit offset.
      final int jumpFlag = reader.readBits(1, 851156448);

      if (jumpFlag ==  0) {
        // Bits 12 to 14 hold the mode, bits 10 and 11 a plane rotation, bits 5 to 9 dx and bits 0
        // to 4 dy.
        final int packed = reader.readBits(15, -422488831);
        final int mode = packed >> 12 & 0x7;
        final int rotation = (byte) (packed >> 10) & 0x3;
        int dx = packed >> 5 & 0x1f;
        // Each offset is a 5-bit two's-complement value from -16 to 15; a raw 30 becomes 30 - 32 =
        // -2.
        if (dx > 15) {
          dx -= 32;
        }

        int dy = packed & 0x1f;
        if (dy > 15) {
          dy -= 32;
        }

        final int newTileX = actor.pathX[0] + dx;
        final int newTileY = dy + actor.pathY[0];
        // A mode equal to the active stage's sequence places the actor directly; any other mode
        // walks and stores mode minus 1 as the index's movement mode.
        if (mode == 1986428263 * StageType.ACTIVE.sequence) {
          actor.teleportTo(newTileX, newTileY, -1445736885);

        } else {
          // Walk
          ActiveSlots.movementModes[index] = (byte) (mode - 1);
          actor.walkTo(newTileX, newTileY, ActiveSlots.movementModes[index], -989188731);
        }

        // The rotation is added to the current plane and kept in 0..3; for example, plane 3 plus
        // rotation 2 gives 1.
        actor.plane = actor.renderPlane = (byte) (rotation + actor.plane & 3);
        // plane and renderPlane start out equal; a blocked destination tile leaves
        // renderPlane one higher than plane.
        if (client.world.getCollisionMap(-1957262831).isBlocked(newTileX, newTileY, -2006985471)) {
          ++actor.renderPlane;
        }

        // In the short form, nextKey is rewritten for the local player only when the plane
        // changed.
        if (index == client.localIndex * -2053930673 && actor.plane != -1780865921 * Location.nextKey) {
          Location.nextKey = actor.plane * -1210999937;
        }
      } else {
        final int mode = reader.readBits(3, -996173662);
        // The 30 bits hold a plane rotation in bits 28 and 29 and 14-bit dx and dy in bits 14 to
        // 27 and 0 to 13.
        final int packed = reader.readBits(30, 652132261);
        final int rotation = packed >> 28 & 0x3;
        final int dx = packed >> 14 & 0x3fff;
        final int dy = packed & 0x3fff;
        // The offset is added in absolute coordinates and wrapped at 16384, so large values act as
        // negative steps: origin 3200, tile 10 and dx 16380 give 19590 & 16383 = 3206, then local
        // tile 6, a move of -4.
        final int newTileX = (ctx.localX * 1532636785 + actor.pathX[0] + dx & 0x3fff) - ctx.localX * 1532636785;
        final int newTileY = (actor.pathY[0] + ctx.localY * -438699449 + dy & 0x3fff) - ctx.localY * -438699449;
        if (StageType.ACTIVE.sequence * 1986428263 == mode) {
          actor.teleportTo(newTileX, newTileY, -1445736885);
        } else {
          ActiveSlots.movementModes[index] = (byte) (mode - 1);
          actor.walkTo(newTileX, newTileY, ActiveSlots.movementModes[index], 136028776);
        }

        actor.plane =  actor.renderPlane = (byte) (actor.plane + rotation & 3);
        if (client.world.getCollisionMap(-661254298).isBlocked(newTileX, newTileY, -2030220995)) {
          ++actor.renderPlane;
        }

        // In the full form, nextKey is rewritten for the local player even when the plane is
        // unchanged.
        if (-2053930673 * client.localIndex == index) {
          Location.nextKey = actor.plane * -1210999937;
        }
      }
    }
  }

  /**
   * Reads a 2-bit width code and then a value of that width: code 0 is 0 with no more bits, code 1
   * reads 5 bits (0 to 31), code 2 reads 8 bits (0 to 255) and code 3 reads 11 bits (0 to 2047).
   */
  static int readVarLengthValueA(final CipheredBitReader reader) {
    final int mode = reader.readBits(2, -2120440118);

    int value;
    // For example, code 2 followed by 00001010 returns 10 after 2 + 8 = 10 bits in all.
    if (mode == 0) {
      value = 0;
    } else if (1 ==  mode) {
      value = reader.readBits(5, 1741664328);
    } else if (2 ==  mode) {
      value = reader.readBits(8, 492395556);
    } else {
      value = reader.readBits(11, 82453275);
    }

    return value;
  }

  /**
   * Same 2-bit width code and 0, 5, 8 or 11-bit value as readVarLengthValueA.
   */
  static int readVarLengthValueB(final CipheredBitReader reader) {
    final int mode = reader.readBits(2, 117202588);

    int value;
    if (mode == 0) {
      value = 0;
    } else if (1 ==  mode) {
      value = reader.readBits(5, 1160996598);
    } else if (2 == mode) {
      value = reader.readBits(8, 1034159854);
    } else {
      value = reader.readBits(11, 1043350173);
    }

    return value;
  }

  /**
   * Same queue drain and mask assembly as readPendingExtendedInfo.
   */
  static final void readPendingExtendedInfoB(final CipheredBitReader reader) {
    for (int i = 0; i < ActiveSlots.pendingExtendedCount * -1577962941; i++) {
      reader.readUnsignedShort((byte) -62);
      final int index = ActiveSlots.pendingExtendedIndices[i];

      final Player actor = client.players[index];

      int mask = reader.readUnsignedByte(-1130636365);
      if ((mask & 0x10) != 0) {
        mask += reader.readUnsignedByte(-1130636365) << 8;
      }
      if ((mask & 0x8000) != 0) {
        mask += reader.readUnsignedByte(-1130636365) << 16;
      }
      ObjectDefinition.applyEntityUpdateBlocks(reader, index, actor, mask, 0xFF00FF);
    }
  }

  /**
   * Same decoding as readMovementUpdateA, using the world origin for the removal slot and the long
   * jump form.
   */
  static void readMovementUpdateB(final CipheredBitReader reader, final int index) {
    final WorldPosition origin = client.world.getOrigin((byte) -77);
    final boolean maskPresent = reader.readBits(1, -593584446) == 1;

    if (maskPresent) {
      ActiveSlots.pendingExtendedIndices[(ActiveSlots.pendingExtendedCount -= 1526584725) * -1577962941 - 1] = index;
    }

    final int updateType = reader.readBits(2, 1347389517);

    // For types 1 to 3 the actor must already exist, since its pathX[0] and pathY[0] are read
    // without a null check.
    final Player actor = client.players[index];
    if (updateType == 0) {
      if (!maskPresent) {
        if (-2053930673 * client.localIndex == index) {
          throw new RuntimeException();
        }

        // As in readMovementUpdateA, the slot is filled from the actor before
        // client.players[index] is cleared.
        ActiveSlots.slots[index] = new TextBoxRenderer();

        SceneHelpers.getFaceDirections((byte) -31);

        // Plane in bits 28 and up, absolute region x (tile >> 6) in bits 14 to 21 and region y in
        // bits 0 to 7; this is the layout readNpcAdd unpacks.
        ActiveSlots.slots[index].lastSize = 1439340941 * ((actor.plane << 28) + ((1532636785 * origin.localX + actor.pathX[0]) >> 6 << 14) + ((-438699449 * origin.localY + actor.pathY[0]) >> 6));

        if (actor.animationId * 686737213 != -1) {
          ActiveSlots.slots[index].scrollPosition = 1015919645 * actor.animationId;
        } else {
          ActiveSlots.slots[index].scrollPosition = actor.orientation.getAngle(-1556587725) * 1775791713;
        }

        ActiveSlots.slots[index].dragStart = 752899083 * actor.spotAnimation;
        ActiveSlots.slots[index].flagA = actor.flagA;
        ActiveSlots.slots[index].flagB = actor.flagB;

        if (1966253269 * actor.animationCount > 0) {
          ReflectionHelper.releaseLinkedEntry(actor, 1689055930);
        }

        client.players[index] = null;
        if (reader.readBits(1, 1659196099) != 0) {
          SceneLocation.decodeNpcSync(reader, index, -850911217);
        }
      }
    } else if (1 ==  updateType) {
      final int moveDir = reader.readBits(3, 1675120263);
      final int stepFlag = reader.readBits(1, -1908108958);
      int x = actor.pathX[0];
      int y = actor.pathY[0];
      if (stepFlag == 1) {
        final int stepDir = reader.readBits(2, 2011019643);

        switch (stepDir) {
          case 0:
            actor.walkTo(x, y + 1, ActiveSlots.movementModes[index], 1913787274);
            break;
          case 1:
            actor.walkTo(x - 1, y, ActiveSlots.movementModes[index], 995048559);
            break;
          case 2:
            actor.walkTo(1 + x, y, ActiveSlots.movementModes[index], 1968225524);
            break;
          case 3:
            actor.walkTo(x, y - 1, ActiveSlots.movementModes[index], -2133941226);
            break;
        }
      }

      if (moveDir == 0) {
        --x;
        --y;
      } else if (moveDir == 1) {
        --y;
      } else if (2 == moveDir) {
        ++x;
        --y;
      } else if (3 == moveDir) {
        --x;
      } else if ( moveDir == 4) {
        ++x;
      } else if (5 == moveDir) {
        --x;
        ++y;
      } else if (6 == moveDir) {
        ++y;
      } else if (moveDir == 7) {
        ++x;
        ++y;
      }

      actor.walkTo(x, y, ActiveSlots.movementModes[index], -402544833);
    } else if (updateType == 2) {
      final int moveCode = reader.readBits(4, 246839468);
      int x = actor.pathX[0];
      int y = actor.pathY[0];
      if (moveCode == 0) {
        x -= 2;
        y -= 2;
      } else if (1  ==  moveCode) {
        --x;
        y -= 2;
      } else if (moveCode == 2) {
        y -= 2;
      } else if (moveCode == 3) {
        ++x;
        y -= 2;
      } else if ( 4 == moveCode) {
        x += 2;
        y -= 2;
      } else if ( 5 == moveCode) {
        x -= 2;
        --y;
      } else if (6 == moveCode) {
        x += 2;
        --y;
      } else if ( moveCode == 7) {
        x -= 2;
      } else if ( 8 == moveCode) {
        x += 2;
      } else if ( moveCode == 9) {
        x -= 2;
        ++y;
      } else if (10 == moveCode) {
        x += 2;
        ++y;
      } else if (11 == moveCode) {
        x -= 2;
        y += 2;
      } else if (moveCode == 12) {
        --x;
        y += 2;
      } else if (13 == moveCode) {
        y += 2;
      } else if (moveCode == 14) {
        ++x;
        y += 2;
      } else if ( 15 == moveCode) {
        x += 2;
        y += 2;
      }

      actor.walkTo(x, y, ActiveSlots.movementModes[index], 1318446324);
    } else {
      final int jumpFlag = reader.readBits(1, 118146129);
      // The short jump form's offsets reach only -16 to 15 tiles; larger moves use the 30-bit form
      // in the else branch.
      if (jumpFlag ==  0) {
        final int packed = reader.readBits(15, -1306966821);
        final int mode = packed >> 12 & 0x7;
        final int rotation = (byte) (packed >> 10) & 0x3;
        int dx = packed >> 5 & 0x1f;
        if (dx > 15) {
          dx -= 32;
        }

        int dy = packed & 0x1f;
        if (dy > 15) {
          dy -= 32;
        }

        final int newTileX = actor.pathX[0] + dx;
        final int newTileY = dy + actor.pathY[0];
        if (mode == 1986428263 * StageType.ACTIVE.sequence) {
          actor.teleportTo(newTileX, newTileY, -1445736885);
        } else {
          // Walk
          ActiveSlots.movementModes[index] = (byte) (mode - 1);
          actor.walkTo(newTileX, newTileY, ActiveSlots.movementModes[index], 215447623);
        }

        actor.plane = actor.renderPlane = (byte) (rotation + actor.plane & 3);
        if (client.world.getCollisionMap(178081252).isBlocked(newTileX, newTileY, -1937252188)) {
          ++actor.renderPlane;
        }

        if (index == client.localIndex * -2053930673 && actor.plane != -1780865921 * Location.nextKey) {
          Location.nextKey = actor.plane * -1210999937;
        }
      } else {
        final int mode = reader.readBits(3, -112385139);
        final int packed = reader.readBits(30, 1584242425);
        final int rotation = packed >> 28 & 0x3;
        final int dx = packed >> 14 & 0x3fff;
        final int dy = packed & 0x3fff;
        // The wrap at 16384 is applied to the absolute coordinate before the origin is taken off
        // again.
        final int newTileX = (origin.localX * 1532636785 + actor.pathX[0] + dx & 0x3fff) - origin.localX * 1532636785;
        final int newTileY = (actor.pathY[0] + origin.localY * -438699449 + dy & 0x3fff) - origin.localY * -438699449;
        if (StageType.ACTIVE.sequence * 1986428263 == mode) {
          actor.teleportTo(newTileX, newTileY, -1445736885);
        } else {
          ActiveSlots.movementModes[index] = (byte) (mode - 1);
          actor.walkTo(newTileX, newTileY, ActiveSlots.movementModes[index], -2095837357);
        }

        actor.plane =  actor.renderPlane = (byte) (actor.plane + rotation & 3);
        if (client.world.getCollisionMap(1375383230).isBlocked(newTileX, newTileY, -2048679633)) {
          ++actor.renderPlane;
        }

        if (-2053930673 * client.localIndex == index) {
          Location.nextKey = actor.plane * -1210999937;
        }
      }
    }
  }

  /**
   * Third copy of the movement decoder with the same layout as readMovementUpdateA.
   */
  static void readMovementUpdateC(final CipheredBitReader reader, final int index) {
    final WorldPosition origin = client.world.getOrigin((byte) -24);
    final boolean maskPresent = reader.readBits(1, 519049288) == 1;

    if (maskPresent) {
      ActiveSlots.pendingExtendedIndices[(ActiveSlots.pendingExtendedCount -= 1526584725) * -1577962941 - 1] = index;
    }

    final int updateType = reader.readBits(2, 1514522602);

    final Player actor = client.players[index];

    if (updateType == 0) {
      if (!maskPresent) {
        if (-2053930673 * client.localIndex == index) {
          throw new RuntimeException();
        }

        ActiveSlots.slots[index] = new TextBoxRenderer();

        SceneHelpers.getFaceDirections((byte) -64);

        ActiveSlots.slots[index].lastSize = 1439340941 * ((actor.plane << 28) + ((1532636785 * origin.localX + actor.pathX[0]) >> 6 << 14) + ((-438699449 * origin.localY + actor.pathY[0]) >> 6));

        if (actor.animationId * 686737213 != -1) {
          ActiveSlots.slots[index].scrollPosition = 1015919645 * actor.animationId;
        } else {
          ActiveSlots.slots[index].scrollPosition = actor.orientation.getAngle(-1556587725) * 1775791713;
        }

        ActiveSlots.slots[index].dragStart = 752899083 * actor.spotAnimation;
        ActiveSlots.slots[index].flagA = actor.flagA;
        ActiveSlots.slots[index].flagB = actor.flagB;

        if (1966253269 * actor.animationCount > 0) {
          ReflectionHelper.releaseLinkedEntry(actor, 1482676055);
        }

        // After removal, only this index's slot, appearance and movement mode remain to rebuild
        // the actor later.
        client.players[index] = null;
        if (reader.readBits(1, 1872345555) != 0) {
          SceneLocation.decodeNpcSync(reader, index, -850911217);
        }
      }
    } else if (1 == updateType) {
      final int moveDir = reader.readBits(3, 1209698825);

      final int stepFlag = reader.readBits(1, 211035464);

      int x = actor.pathX[0];
      int y = actor.pathY[0];
      if (stepFlag == 1) {
        final int stepDir = reader.readBits(2, -1600184391);

        switch (stepDir) {
          case 0:
            actor.walkTo(x, y + 1, ActiveSlots.movementModes[index], 1031792747);
            break;
          case 1:
            actor.walkTo(x - 1, y, ActiveSlots.movementModes[index], 805034355);
            break;
          case 2:
            actor.walkTo(1 + x, y, ActiveSlots.movementModes[index], -301499247);
            break;
          case 3:
            actor.walkTo(x, y - 1, ActiveSlots.movementModes[index], -1486851472);
            break;
        }
      }

      if (moveDir == 0) {
        --x;
        --y;
      } else if (moveDir == 1) {
        --y;
      } else if (2 == moveDir) {
        ++x;
        --y;
      } else if (3 == moveDir) {
        --x;
      } else if ( moveDir == 4) {
        ++x;
      } else if (5 == moveDir) {
        --x;
        ++y;
      } else if (6 == moveDir) {
        ++y;
      } else if (moveDir == 7) {
        ++x;
        ++y;
      }

      actor.walkTo(x, y, ActiveSlots.movementModes[index], -1446944933);
    } else if (updateType == 2) {
      final int moveCode = reader.readBits(4, 972133716);
      int x = actor.pathX[0];
      int y = actor.pathY[0];
      if (moveCode == 0) {
        x -= 2;
        y -= 2;
      } else if (1 ==  moveCode) {
        --x;
        y -= 2;
      } else if (moveCode == 2) {
        y -= 2;
      } else if (moveCode == 3) {
        ++x;
        y -= 2;
      } else if ( 4 == moveCode) {
        x += 2;
        y -= 2;
      } else if ( 5 == moveCode) {
        x -= 2;
        --y;
      } else if (6 == moveCode) {
        x += 2;
        --y;
      } else if ( moveCode == 7) {
        x -= 2;
      } else if ( 8 == moveCode) {
        x += 2;
      } else if ( moveCode == 9) {
        x -= 2;
        ++y;
      } else if (10 == moveCode) {
        x += 2;
        ++y;
      } else if (11 == moveCode) {
        x -= 2;
        y += 2;
      } else if (moveCode == 12) {
        --x;
        y += 2;
      } else if (13 == moveCode) {
        y += 2;
      } else if (moveCode == 14) {
        ++x;
        y += 2;
      } else if ( 15 == moveCode) {
        x += 2;
        y += 2;
      }

      actor.walkTo(x, y, ActiveSlots.movementModes[index], -1937947202);
    } else {
      final int jumpFlag = reader.readBits(1, -977687187);

      if (jumpFlag ==  0) {
        final int packed = reader.readBits(15, 1938492109);
        final int mode = packed >> 12 & 0x7;
        final int rotation = (byte) (packed >> 10) & 0x3;
        int dx = packed >> 5 & 0x1f;
        if (dx > 15) {
          dx -= 32;
        }

        int dy = packed & 0x1f;
        if (dy > 15) {
          dy -= 32;
        }

        final int newTileX = actor.pathX[0] + dx;
        final int newTileY = dy + actor.pathY[0];
        if (mode == 1986428263 * StageType.ACTIVE.sequence) {
          actor.teleportTo(newTileX, newTileY, -1445736885);
        } else {
          // Walk
          ActiveSlots.movementModes[index] = (byte) (mode - 1);
          actor.walkTo(newTileX, newTileY, ActiveSlots.movementModes[index], 952929961);
        }

        actor.plane = actor.renderPlane = (byte) (rotation + actor.plane & 3);
        if (client.world.getCollisionMap(1752768523).isBlocked(newTileX, newTileY, -1927189737)) {
          ++actor.renderPlane;
        }

        if (index == client.localIndex * -2053930673 && actor.plane != -1780865921 * Location.nextKey) {
          Location.nextKey = actor.plane * -1210999937;
        }
      } else {
        final int mode = reader.readBits(3, 916862001);
        final int packed = reader.readBits(30, -306944913);
        final int rotation = packed >> 28 & 0x3;
        final int dx = packed >> 14 & 0x3fff;
        final int dy = packed & 0x3fff;
        final int newTileX = (origin.localX * 1532636785 + actor.pathX[0] + dx & 0x3fff) - origin.localX * 1532636785;
        final int newTileY = (actor.pathY[0] + origin.localY * -438699449 + dy & 0x3fff) - origin.localY * -438699449;
        if (StageType.ACTIVE.sequence * 1986428263 == mode) {
          actor.teleportTo(newTileX, newTileY, -1445736885);
        } else {
          ActiveSlots.movementModes[index] = (byte) (mode - 1);
          actor.walkTo(newTileX, newTileY, ActiveSlots.movementModes[index], -384741752);
        }

        actor.plane =  actor.renderPlane = (byte) (actor.plane + rotation & 3);
        if (client.world.getCollisionMap(482140164).isBlocked(newTileX, newTileY, -2138526913)) {
          ++actor.renderPlane;
        }

        if (-2053930673 * client.localIndex == index) {
          Location.nextKey = actor.plane * -1210999937;
        }
      }
    }
  }

  /**
   * Decodes one inactive index. Type 0 creates the Player from the saved slot and returns true.
   * Types 1 to 3 only update the stored plane and region in the slot and return false. The caller
   * marks the index only when the result is true.
   */
  static boolean readNpcAddA(final CipheredBitReader reader, final int index) {
    final int type = reader.readBits(2, 257952973);

    if (type == 0) {
      // A set bit calls decodeNpcSync on the same index before the coordinates, so those reads
      // come first in the stream.
      if (reader.readBits(1, 99683775) != 0) {
        SceneLocation.decodeNpcSync(reader, index, -850911217);
      }

      // Six bits each give the tile within the stored 64-tile region, 0 to 63.
      final int x = reader.readBits(6, 1632024259);
      final int y = reader.readBits(6, -1083698558);
      final boolean maskPresent = reader.readBits(1, -1012367436) == 1;

      if (maskPresent) {
        ActiveSlots.pendingExtendedIndices[(ActiveSlots.pendingExtendedCount -= 1526584725) * -1577962941 - 1] = index;
      }

      // Creating over a live Player would lose it, so an occupied index is treated as a broken
      // stream.
      if (client.players[index] != null) {
        throw new RuntimeException();
      }

      // The slot must exist here: it is read without a null check and cleared at the end of this
      // branch.
      final TextBoxRenderer slot = ActiveSlots.slots[index];
      final Player actor = client.players[index] =
          new Player(client.world.getActorTemplate((byte) -84));
      actor.entityIndex = index * 2118475669;

      if (ActiveSlots.appearances[index] != null) {
        actor.readUpdate(ActiveSlots.appearances[index], (byte) 28);
      }

      // scrollPosition holds whatever readMovementUpdate saved, a pending animation id or an
      // orientation angle, or 0 for slots seeded at login.
      actor.setDuration(slot.scrollPosition * -1478969951, true, 1441827272);
      actor.spotAnimation = slot.dragStart * 969447331;

      // Unpacks the layout written on removal: plane in bits 28 and up, region x in bits 14 to 21
      // and region y in bits 0 to 7.
      final int packed = slot.lastSize * -808758971;

      final int facing = packed >> 28;
      final int movementMode = packed >> 14 & 0xff;
      final int state = packed & 0xff;

      final WorldPosition origin = client.world.getOrigin((byte) -104);

      // Region times 64 plus the in-region tile, minus the origin, gives the local tile: region x
      // 50 and x 10 give 3210, and origin 3200 gives local 10.
      final int newTileX = x + ( movementMode << 6) -  1532636785 * origin.localX;
      final int newTileY = y + ( state << 6) -  -438699449 * origin.localY;

      actor.flagA = slot.flagA;
      actor.flagB = slot.flagB;

      // The first path step takes the index's stored movement mode, which the 20-bit form below
      // may have set while the actor was away.
      actor.pathMoveType[0] = ActiveSlots.movementModes[index];
      actor.plane =  actor.renderPlane = (byte) facing;

      if (client.world.getCollisionMap(-1334610867).isBlocked(newTileX, newTileY, -2130668374)) {
        ++actor.renderPlane;
      }

      // plane and renderPlane are set before teleportTo, so a blocked tile is already reflected
      // when the actor is placed.
      actor.teleportTo(newTileX, newTileY, -1445736885);
      // Clearing the slot ends its use for this actor; a later removal creates a fresh one.
      ActiveSlots.slots[index] = null;
      return true;
    } else if (type ==  1) {
      // Two bits are added to the stored plane modulo 4 while the region bits below bit 28 are
      // kept, so plane 3 with delta 2 becomes 1.
      final int facingDelta = reader.readBits(2, 1819876428);
      final int packed = ActiveSlots.slots[index].lastSize * -808758971;

      ActiveSlots.slots[index].lastSize = ((( packed & 0xfffffff) + (((facingDelta + (packed >> 28)) & 0x3) << 28))) *  1439340941;
      return false;
    } else if (2 == type) {
      // Five bits: a 2-bit plane delta in bits 3-4, and a 3-bit direction in bits 0-2 that moves
      // the stored region one step. The directions use the same numbering as the one-tile walk.
      final int packedRead = reader.readBits(5, 1107527674);

      // The plane delta is added modulo 4 like type 1; the region coordinates change by one step
      // without wrapping, unlike the 20-bit form.
      final int negativeMovementMode = packedRead >> 3 & 0x3;
      final int negativeState = packedRead & 0x7;

      final int packed = -808758971 * ActiveSlots.slots[index].lastSize;

      // When assertions are enabled, the index's movement mode must already be in 0 to 3 before
      // the stored region is moved.
      if (!$assertionsDisabled && (ActiveSlots.movementModes[index] < 0 || ActiveSlots.movementModes[index] > 3)) {
        throw new AssertionError();
      }
      int facing = (negativeMovementMode + (packed >> 28)) & 0x3;
      int movementMode = (packed >> 14) & 0xff;
      int state = (packed & 0xff);
      // Each direction moves the region one step with the one-tile walk deltas: region (50, 60)
      // with direction 5 becomes (49, 61).
      if (negativeState == 0) {
        --movementMode;
        --state;
      }

      if (1 ==  negativeState) {
        --state;
      }

      if (negativeState == 2) {
        ++movementMode;
        --state;
      }

      if (3 ==  negativeState) {
        --movementMode;
      }

      if (4 == negativeState) {
        ++movementMode;
      }

      if (negativeState == 5) {
        --movementMode;
        ++state;
      }

      if (negativeState == 6) {
        ++state;
      }

      if (negativeState == 7) {
        ++movementMode;
        ++state;
      }

      ListEntry.findByIdentifier(SceneHelpers.getFaceDirections((byte) -43), ActiveSlots.movementModes[index], 1380712120);
      // The updated plane and region are written back in the same packed layout, so the next type
      // 0 creates the actor in the new region.
      ActiveSlots.slots[index].lastSize = ((facing << 28) + (movementMode << 14) + state) * 1439340941;
      return false;
    } else {
      // Twenty bits: bits 18-19 set the movement mode to that value minus 1, bits 16-17 are a
      // plane delta, and bits 8-15 and 0-7 are region x and y deltas added modulo 256.
      final int value = reader.readBits(20, -635140513);
      // movementModes takes bits 18 and 19 minus 1, so a field of 0 gives -1 and fails the range
      // assertion below when assertions are enabled.
      final int levelDelta = value >> 18 & 0x3;
      final int facingDelta = value >> 16 & 0x3;
      final int movementModeDelta = value >> 8 & 0xff;
      final int state = value & 0xff;

      final int packed = -808758971 * ActiveSlots.slots[index].lastSize;

      ActiveSlots.movementModes[index] = (byte) (levelDelta - 1);

      if ($assertionsDisabled || ActiveSlots.movementModes[index] >= 0 && ActiveSlots.movementModes[index] <= 3) {
        final int facing = ( facingDelta + (packed >> 28)) & 0x3;
        final int movementMode = (movementModeDelta + (packed >> 14)) & 0xff;
        // Adding the whole packed value and masking to eight bits adds only to region y, since
        // higher bits cannot reach the low byte: region y 250 plus 10 wraps to 4.
        final int health = (packed + state) & 0xff;

        ListEntry.findByIdentifier(SceneHelpers.getFaceDirections((byte) -8), levelDelta - 1, 1773683871);
        ActiveSlots.slots[index].lastSize = ((facing << 28) + (movementMode << 14) + health) * 1439340941;
        return false;
      } else {
        throw new AssertionError();
      }
    }
  }

  /**
   * Same 2-bit width code and 0, 5, 8 or 11-bit value as readVarLengthValueA.
   */
  static int readVarLengthValueC(final CipheredBitReader reader) {
    final int mode = reader.readBits(2, 221226325);

    int value;
    if (mode == 0) {
      value = 0;
    } else if (1 ==  mode) {
      value = reader.readBits(5, -1780400428);
    } else if (2 == mode) {
      value = reader.readBits(8, 1903639105);
    } else {
      value = reader.readBits(11, -2061670891);
    }

    return value;
  }

  /**
   * Same queue drain as readPendingExtendedInfo: each entry takes its index from the queue in
   * order and builds a mask of one to three bytes.
   */
  static final void readPendingExtendedInfoC(final CipheredBitReader reader) {
    for (int i = 0; i < ActiveSlots.pendingExtendedCount * -1577962941; i++) {
      reader.readUnsignedShort((byte) -13);
      final int index = ActiveSlots.pendingExtendedIndices[i];

      final Player actor = client.players[index];

      int mask = reader.readUnsignedByte(-1130636365);
      if ((mask & 0x10) != 0) {
        mask += reader.readUnsignedByte(-1130636365) << 8;
      }
      if ((mask & 0x8000) != 0) {
        mask += reader.readUnsignedByte(-1130636365) << 16;
      }
      ObjectDefinition.applyEntityUpdateBlocks(reader, index, actor, mask, 0xFF00FF);
    }
  }

  /**
   * Every member is static and any attempt to construct the class throws an Error.
   */
  ActiveSlots() throws Throwable {
    throw new Error();
  }

  /**
   * Same start-up decoding as initLocalPlayer: a 30-bit local position, then 18 bits of saved
   * plane and region for every other index from 1 to 2047.
   */
  static final void initLocalPlayerB(final CipheredBitReader reader) {
    reader.markBitPositionAlt(-1587503153);

    final int index = -2053930673 * client.localIndex;

    // Create the player
    client.players[index] = new Player(client.world.getActorTemplate((byte) 3));
    LocalPlayerHolder.localPlayer = client.players[index];
    client.players[index].entityIndex = 2118475669 * index;

    final int posEncoded = reader.readBits(30, 1668881998);

    final byte direction = (byte) (posEncoded >> 28);
    final int localX = (posEncoded >> 14) & 0x3fff;
    final int localY = (posEncoded) & 0x3fff;

    final WorldPosition ctx = client.world.getOrigin((byte) 14);
    client.players[index].pathX[0] = localX - ctx.localX * 1532636785;
    client.players[index].pathY[0] = localY - -438699449 * ctx.localY;
    Player npc = client.players[index];

    npc.setPosition(npc.pathX[0] * 512 + npc.getWidth((short) 7681) *  256, npc.getTransform().position.y, npc.pathY[0] * 512 + npc.getWidth((short) 7681) *  256);

    client.players[index].renderPlane = direction;
    client.players[index].plane = direction;
    Location.nextKey = -1210999937 * direction;

    if (client.world.getCollisionMap(-2103119435).isBlocked(client.players[index].pathX[0],
        client.players[index].pathY[0], -1977522890)) {
      client.players[index].renderPlane += 1;
    }

    if (ActiveSlots.appearances[index] != null) {
      client.players[index].readUpdate(ActiveSlots.appearances[index], (byte) 28);
    }

    // As in initLocalPlayer, only the local index starts active and all other indices become
    // inactive with cleared flags.
    ActiveSlots.activeCount = 0;
    ActiveSlots.activeIndices[(ActiveSlots.activeCount -= 948291789) * -448750597 - 1] = index;
    ActiveSlots.syncFlags[index] = 0;
    ActiveSlots.inactiveCount = 0;

    for (int i = 1; i < 2048; ++i) {
      if (index != i) {
        final int packedSizeAndOrigin = reader.readBits(18, -739766355);

        final int levelDelta = (packedSizeAndOrigin >> 16) & 0x3;
        final int originX = (packedSizeAndOrigin >> 8) & 0xFF;
        final int originY = packedSizeAndOrigin & 0xFF;

        final TextBoxRenderer slot = ActiveSlots.slots[i] = new TextBoxRenderer();
        slot.lastSize = ((levelDelta << 28) + (originX << 14) + originY) * 1439340941;
        slot.scrollPosition = 0;
        slot.dragStart = 266379237;
        slot.flagA = false;
        slot.flagB = false;
        ActiveSlots.inactiveIndices[(ActiveSlots.inactiveCount += 148104735) * 1026954719 - 1] = i;
        ActiveSlots.syncFlags[i] = 0;
      }
    }

    reader.alignToByte((byte) 35);
    final ChannelType channelType = CameraState.camera.getPathTypeAt(-1727383602);

    if (channelType == ChannelType.SCENE) {
      final TargetSceneRenderer target =
          (TargetSceneRenderer) CameraState.camera.getSolverAt(541225709);
      target.reloadTarget(-1724940654);
    }

    final ClientMode clientMode = CameraState.camera.getMoveKindAt(-1206389331);

    if (ClientMode.mode1 == clientMode) {
      final ModeBTrailRenderer panel = (ModeBTrailRenderer) CameraState.camera.getMotion((short) 16005);
      panel.refresh(-911869723);
    }
  }

  /**
   * Same block order and layouts as readExtendedInfoA; a change to one copy's block order has to
   * be made in the other copies to keep decoding the same stream.
   */
  static final void readExtendedInfoB(final CipheredBitReader reader, final int index, final Player actor, final int mask) {
    if ((mask & 0x1) != 0) {
      final int length = reader.readShiftedUnsignedByteB(1583748728);

      final byte[] data = new byte[length];
      final PacketBuffer buffer = new PacketBuffer(data);
      reader.readBytesReverse(data, 0, length, -130996265);

      ActiveSlots.appearances[index] = buffer;
      actor.readUpdate(buffer, (byte) 28);
    }

    if ((mask & 0x4000) != 0) {
      int slotId = reader.readUnsignedShortF((byte) -1);
      int startTimeOffset = reader.readIntMixedC(-1003984911);

      if (slotId == 65535) {
        slotId = -1;
      }

      final int delayAndAnimId = reader.readOffsetUnsignedByte((byte) 12);

      int delay = (delayAndAnimId & 0x7);
      int animId = (delayAndAnimId >> 3) & 0xf;

      if (animId ==  15) {
        animId = -1;
      }

      final boolean stopOnNoEntry = ((delayAndAnimId >> 7) & 0x1) == 1;

      final int slotIndex = 2;
      actor.queueEffect(slotId, startTimeOffset, delay, animId, stopOnNoEntry, slotIndex, -1380572549);
    }

    if ((mask & 0x400) != 0) {
      int slotId = reader.readUnsignedShort((byte) -4);
      int startTimeOffset = reader.readIntE(2005383045);

      if (slotId == 65535) {
        slotId = -1;
      }

      final int delayAndAnimId = reader.readUnsignedByte(-1130636365);

      int delay = (delayAndAnimId & 0x7);
      int animId = (delayAndAnimId >> 3) & 0xf;

      if (animId == 15) {
        animId = -1;
      }

      final boolean stopOnNoEntry = ((delayAndAnimId >> 7) & 0x1) == 1;

      final int slotIndex = 1;
      actor.queueEffect(slotId, startTimeOffset, delay, animId, stopOnNoEntry, slotIndex, 338234437);
    }

    // The 0x10000 and 0x80000 blocks share the entry format; only 0x80000 resets the table first,
    // and its type byte is read with a different method.
    if ((mask & 0x10000) != 0) {
      reader.position -= 768779486;
      final int entryCount = reader.data[(reader.position -= 384389743) * -1961774223 - 1] & 0xff;

      for (int i = 0; i < entryCount; i++) {
        final int typeId = reader.readShiftedUnsignedByteB(-1501791646);
        final DataType dataType = (DataType) CacheMode.getEnumByValue(DataType.class, typeId, -2099932224);
        final CacheEntry entry = DecoderHolder.entryDecoder.decodeEntry(reader, dataType, (byte) 116);
        actor.effects.setObject(entry.tag * -214561017, entry.value, (short) 10755);
      }
    }

    if ((mask & 0x80) != 0) {
      final int[] transformData = new int[4];

      for (int i = 0; i < 4; i++) {
        transformData[i] = reader.readSmartOrMinusOne(-2139051506);
      }

      final int transformType = reader.readShiftedUnsignedByteB(1294628416);
      ConfigEntry.applyTransform(actor, transformData, transformType, false, -803474639);
    }

    if ((mask & 0x100000) != 0) {
      int slotId = reader.readUnsignedShortF((byte) -1);
      int startTimeOffset = reader.readIntE(272560829);

      if (slotId == 65535) {
        slotId = -1;
      }

      final int delayAndAnimId = reader.readShiftedUnsignedByteB(11612249);

      int delay = (delayAndAnimId & 0x7);
      int animId = (delayAndAnimId >> 3) & 0xf;

      if (animId == 15) {
        animId = -1;
      }

      final boolean stopOnNoEntry = ((delayAndAnimId >> 7) & 0x1) == 1;

      final int slotIndex = 3;
      actor.queueEffect(slotId, startTimeOffset, delay, animId, stopOnNoEntry, slotIndex, 1716701990);
    }

    if ((mask & 0x80000) != 0) {
      actor.effects.reset(1589277859);

      reader.position -= 768779486;
      final int entryCount = reader.data[(reader.position -= 384389743) * -1961774223 - 1] & 0xff;

      for (int i = 0; i < entryCount; i++) {
        final int typeId = reader.readNegatedUnsignedByte(960196589);
        final DataType dataType = (DataType) CacheMode.getEnumByValue(DataType.class, typeId, -2095155012);
        final CacheEntry entry = DecoderHolder.entryDecoder.decodeEntry(reader, dataType, (byte) 85);
        actor.effects.setObject(-214561017 * entry.tag, entry.value, (short) -2458);
      }
    }

    if ((mask & 0x200000) != 0) {
      final String text = reader.readCString(-1088217089);
      final int flags = reader.readShiftedUnsignedByteB(-2012752258);

      if ((flags & 0x1) != 0) {
        ChatManager.addMessage(2, flags, actor.getPlainName(true, (byte) 43),
            actor.getDisplayName(false, (byte) -40), actor.displayName, text, 61581180);
      }

      actor.sayWithColor(text, 0, 0, 1577301031);
    }

    if ((mask & 0x2) != 0) {
      int slotId = reader.readShortMixedE(-800745497);
      int startTimeOffset = reader.readIntMixedB(-63510855);

      if (slotId == 65535) {
        slotId = -1;
      }

      final int delayAndAnimId = reader.readShiftedUnsignedByteB(-2071978711);

      int delay = (delayAndAnimId & 0x7);
      int animId = (delayAndAnimId >> 3) & 0xf;

      if (animId == 15) {
        animId = -1;
      }

      final boolean stopOnNoEntry = ((delayAndAnimId >> 7) & 0x1) == 1;

      final int slotIndex = 0;
      actor.queueEffect(slotId, startTimeOffset, delay, animId, stopOnNoEntry, slotIndex, 470339494);
    }

    if ((mask & 0x40) != 0) {
      actor.animationId = reader.readUnsignedShort((byte) -81) * -1746221035;
      if (actor.pathLength * -906131483 == 0) {
        actor.setFacing(actor.animationId * 686737213, 589985334);
        actor.animationId = 1746221035;
      }
    }

    // Hitsplat lists as in readExtendedInfoA: the first list's type value 32767 or 32766 switches
    // to the long or byte form, and the second list's config value 32767 removes by id.
    if ((mask & 0x8) != 0) {
      int hitCount1 = reader.readOffsetUnsignedByte((byte) 12);

      if (hitCount1 > 0) {
        for (int i = 0; i < hitCount1; i++) {
          int hitsplatValue1 = -1;
          int hitsplatValue2 = -1;
          int hitsplatValue3 = -1;
          int hitsplatType1 = reader.readSmartRaw(1907278510);
          if (32767 == hitsplatType1) {
            hitsplatType1 = reader.readSmartRaw(2090492573);
            hitsplatValue1 = reader.readSmartRaw(2004889597);
            hitsplatValue2 = reader.readSmartRaw(1953441342);
            hitsplatValue3 = reader.readSmartRaw(1990146514);
          } else if (32766 == hitsplatType1) {
            hitsplatType1 = -1;
            hitsplatValue1 = reader.readOffsetUnsignedByte((byte) 12);
          } else {
            hitsplatValue1 = reader.readSmartRaw(1934119619);
          }

          int delay = reader.readSmartRaw(1929658973);
          actor.addHitsplat(hitsplatType1, hitsplatValue1, hitsplatValue2, hitsplatValue3, -2063394069 * client.currentTick, delay, (byte) -126);
        }
      }

      int hitCount2 = reader.readShiftedUnsignedByteB(1755681795);

      if (hitCount2 > 0) {
        for (int i = 0; i < hitCount2; i++) {
          int statValue2 = reader.readSmartRaw(2087933799);
          int statConfigValue2 = reader.readSmartRaw(2070522674);
          if (statConfigValue2 != 32767) {
            int drainDelay = reader.readSmartRaw(2124071637);
            int fadeValue = reader.readNegatedUnsignedByte(-1282252248);
            int slideValue;
            if (statConfigValue2 > 0) {
              slideValue = reader.readNegatedUnsignedByte(-1647664469);
            } else {
              slideValue = fadeValue;
            }

            actor.addHitsplatB(statValue2, -2063394069 * client.currentTick, statConfigValue2, drainDelay, fadeValue, slideValue, (short) 4063);
          } else {
            actor.removeHitsplat(statValue2, -1811581209);
          }
        }
      }
    }

    if ((mask & 0x1000) != 0) {
      final String text = reader.readCString(-179131134);
      if (actor == LocalPlayerHolder.localPlayer) {
        ChatManager.addMessage(2, 0, actor.getPlainName(true, (byte) 8),
            actor.getDisplayName(false, (byte) -72), actor.displayName, text, 1405828860);
      }

      actor.sayWithColor(text, 0, 0, 1577301031);
    }

    if ((mask & 0x20000) != 0) {
      actor.flagB = reader.readOffsetUnsignedByte((byte) 12) == 1;
    }

    if ((mask & 0x2000) != 0) {
      final int amountTypeCount = reader.readUnsignedByte(-1130636365);
      final int[] amounts = new int[amountTypeCount];
      final int[] types = new int[amountTypeCount];
      final int[] magnitudes = new int[amountTypeCount];

      for (int i = 0; i < amountTypeCount; i++) {
          amounts[i] = reader.readSmartOrMinusOne(177180332);
          types[i] = reader.readOffsetUnsignedByte((byte) 12);
          magnitudes[i] = reader.readShortMixedE(1642862193);
      }

      ActorHitDecoder.decodeHits(actor, amounts, types, magnitudes, -68633970);
    }

    if ((mask & 0x40000) != 0) {
      int amountTypeCount = reader.readNegatedUnsignedByte(-1338739345);
      int[] indices = new int[amountTypeCount];
      int[] values = new int[amountTypeCount];

      for (int i = 0; i < amountTypeCount; i++) {
        int packed = reader.readUnsignedShort((byte) -87);
        if (49152 == (packed & 49152)) {
          int extendedPacked = reader.readUnsignedShortMixedB(-1940437241);

          indices[i] = (packed  << 16 ) |  extendedPacked;
        } else {
          indices[i] =  packed;
        }

        values[i] = reader.readShortMixedE(-611108795);
      }

      actor.setExtendedValues(indices, values, (byte) 101);
    }

    if ((mask & 0x20) != 0) {
      actor.moveStartX = (reader.readShiftedByteA(1441214809) * -1868478943);
      actor.moveStartY = (reader.readRawByte(-1564138341) * -310805285);
      actor.moveEndX = (reader.readNegatedByte(-1691174753) * 186049887);
      actor.moveEndY = (reader.readShiftedByteA(1172335643) * -931500715);
      actor.moveStartTime = (reader.readUnsignedShortF((byte) -1) + -2063394069 * client.currentTick) * -1569707133;
      actor.moveEndTime = (reader.readUnsignedShort((byte) -83) + ( -2063394069 * client.currentTick)) * 829145693;
      actor.moveDuration =  (reader.readUnsignedShort((byte) -105)) * 1696444671;
      actor.moveStartX += actor.pathX[0] * -1868478943;
      actor.moveStartY += actor.pathY[0] * -310805285;
      actor.moveEndX += actor.pathX[0] * 186049887;
      actor.moveEndY += actor.pathY[0] * -931500715;
      actor.pathLength = 965697005;
      actor.moveStep = 0;
    }

    if ((mask & 0x4) != 0) {
      int idleAnim = reader.readUnsignedShort((byte) -90);
      if (idleAnim == 65535) {
        idleAnim = -1;
      }

      actor.spotAnimation = idleAnim * 2109873713;
    }

    if ((mask & 0x100) != 0) {
      actor.tintR = reader.readShiftedByteA(-1931498168);
      actor.tintG = reader.readShiftedByteA(620218127);
      actor.tintB = reader.readShiftedByteA(2081464936);
      actor.tintA = (byte) reader.readNegatedUnsignedByte(-1962519489);
      actor.tintStartTick = (-2063394069 * client.currentTick  + reader.readUnsignedShort((byte) -6)) * -1665380801;
      actor.tintEndTick = (-2063394069 * client.currentTick  + reader.readUnsignedShort((byte) -93)) * 639758833;
    }

    if ((mask & 0x800) != 0) {
      actor.flagA = reader.readNegatedUnsignedByte(664459685) == 1;
    }
  }

  /**
   * Clears saved appearances and slots for all 2048 indices and returns every movement mode to
   * StageType.IDLE.code, so any later re-creation starts from defaults. Only activeCount is reset;
   * the other counters keep their values.
   */
  static void resetStateA() {
    ActiveSlots.activeCount = 0;

    for (int i = 0; i < 2048; ++i) {
      ActiveSlots.appearances[i] = null;
      ActiveSlots.movementModes[i] = StageType.IDLE.code;
      ActiveSlots.slots[i] = null;
    }
  }

  /**
   * Third copy of the extended-info block reader, matching readExtendedInfoA in block order and
   * field layouts.
   */
  static final void readExtendedInfoC(final CipheredBitReader reader, final int index, final Player actor, final int mask) {
    if ((mask & 0x1) != 0) {
      final int length = reader.readShiftedUnsignedByteB(1789784080);

      final byte[] data = new byte[length];
      final PacketBuffer buffer = new PacketBuffer(data);
      reader.readBytesReverse(data, 0, length, 1304408023);

      ActiveSlots.appearances[index] = buffer;
      actor.readUpdate(buffer, (byte) 28);
    }

    if ((mask & 0x4000) != 0) {
      int slotId = reader.readUnsignedShortF((byte) -1);
      int startTimeOffset = reader.readIntMixedC(-594399119);

      if (slotId == 65535) {
        slotId = -1;
      }

      final int delayAndAnimId = reader.readOffsetUnsignedByte((byte) 12);

      int delay = (delayAndAnimId & 0x7);
      int animId = (delayAndAnimId >> 3) & 0xf;

      if (animId ==  15) {
        animId = -1;
      }

      final boolean stopOnNoEntry = ((delayAndAnimId >> 7) & 0x1) == 1;

      final int slotIndex = 2;
      actor.queueEffect(slotId, startTimeOffset, delay, animId, stopOnNoEntry, slotIndex, 1993532268);
    }

    if ((mask & 0x400) != 0) {
      int slotId = reader.readUnsignedShort((byte) -69);
      int startTimeOffset = reader.readIntE(624773407);

      if (slotId == 65535) {
        slotId = -1;
      }

      final int delayAndAnimId = reader.readUnsignedByte(-1130636365);

      int delay = (delayAndAnimId & 0x7);
      int animId = (delayAndAnimId >> 3) & 0xf;

      if (animId == 15) {
        animId = -1;
      }

      final boolean stopOnNoEntry = ((delayAndAnimId >> 7) & 0x1) == 1;

      final int slotIndex = 1;
      actor.queueEffect(slotId, startTimeOffset, delay, animId, stopOnNoEntry, slotIndex, -2061857927);
    }

    if ((mask & 0x10000) != 0) {
      reader.position -= 768779486;
      final int entryCount = reader.data[(reader.position -= 384389743) * -1961774223 - 1] & 0xff;

      for (int i = 0; i < entryCount; i++) {
        final int typeId = reader.readShiftedUnsignedByteB(-1067185377);
        final DataType dataType = (DataType) CacheMode.getEnumByValue(DataType.class, typeId, -2084827758);
        final CacheEntry entry = DecoderHolder.entryDecoder.decodeEntry(reader, dataType, (byte) 57);
        actor.effects.setObject(entry.tag * -214561017, entry.value, (short) -7630);
      }
    }

    if ((mask & 0x80) != 0) {
      final int[] transformData = new int[4];

      for (int i = 0; i < 4; i++) {
        transformData[i] = reader.readSmartOrMinusOne(-2054264935);
      }

      final int transformType = reader.readShiftedUnsignedByteB(505591304);
      ConfigEntry.applyTransform(actor, transformData, transformType, false, -289703265);
    }

    if ((mask & 0x100000) != 0) {
      int slotId = reader.readUnsignedShortF((byte) -1);
      int startTimeOffset = reader.readIntE(1708442592);

      if (slotId == 65535) {
        slotId = -1;
      }

      final int delayAndAnimId = reader.readShiftedUnsignedByteB(-633524656);

      int delay = (delayAndAnimId & 0x7);
      int animId = (delayAndAnimId >> 3) & 0xf;

      if (animId == 15) {
        animId = -1;
      }

      final boolean stopOnNoEntry = ((delayAndAnimId >> 7) & 0x1) == 1;

      final int slotIndex = 3;
      actor.queueEffect(slotId, startTimeOffset, delay, animId, stopOnNoEntry, slotIndex, 2120859040);
    }

    if ((mask & 0x80000) != 0) {
      actor.effects.reset(-1212590915);

      reader.position -= 768779486;
      final int entryCount = reader.data[(reader.position -= 384389743) * -1961774223 - 1] & 0xff;

      for (int i = 0; i < entryCount; i++) {
        final int typeId = reader.readNegatedUnsignedByte(1830358790);
        final DataType dataType = (DataType) CacheMode.getEnumByValue(DataType.class, typeId, -2105893494);
        final CacheEntry entry = DecoderHolder.entryDecoder.decodeEntry(reader, dataType, (byte) 41);
        actor.effects.setObject(-214561017 * entry.tag, entry.value, (short) -14029);
      }
    }

    if ((mask & 0x200000) != 0) {
      final String text = reader.readCString(396123206);
      final int flags = reader.readShiftedUnsignedByteB(-1000160316);

      if ((flags & 0x1) != 0) {
        ChatManager.addMessage(2, flags, actor.getPlainName(true, (byte) 53),
            actor.getDisplayName(false, (byte) -38), actor.displayName, text, 926993583);
      }

      actor.sayWithColor(text, 0, 0, 1577301031);
    }

    if ((mask & 0x2) != 0) {
      int slotId = reader.readShortMixedE(1463694975);
      int startTimeOffset = reader.readIntMixedB(-51509285);

      if (slotId == 65535) {
        slotId = -1;
      }

      final int delayAndAnimId = reader.readShiftedUnsignedByteB(1472387047);

      int delay = (delayAndAnimId & 0x7);
      int animId = (delayAndAnimId >> 3) & 0xf;

      if (animId == 15) {
        animId = -1;
      }

      final boolean stopOnNoEntry = ((delayAndAnimId >> 7) & 0x1) == 1;

      final int slotIndex = 0;
      actor.queueEffect(slotId, startTimeOffset, delay, animId, stopOnNoEntry, slotIndex, -513833659);
    }

    // The id is stored first and kept pending while the actor has a path; with no path it is
    // applied as facing and the field is reset.
    if ((mask & 0x40) != 0) {
      actor.animationId = reader.readUnsignedShort((byte) -20) * -1746221035;
      if (actor.pathLength * -906131483 == 0) {
        actor.setFacing(actor.animationId * 686737213, -48652349);
        actor.animationId = 1746221035;
      }
    }

    if ((mask & 0x8) != 0) {
      int hitCount1 = reader.readOffsetUnsignedByte((byte) 12);

      if (hitCount1 > 0) {
        for (int i = 0; i < hitCount1; i++) {
          int hitsplatValue1 = -1;
          int hitsplatValue2 = -1;
          int hitsplatValue3 = -1;
          int hitsplatType1 = reader.readSmartRaw(2127580068);
          if (32767 == hitsplatType1) {
            hitsplatType1 = reader.readSmartRaw(1909464156);
            hitsplatValue1 = reader.readSmartRaw(2078008091);
            hitsplatValue2 = reader.readSmartRaw(1987594149);
            hitsplatValue3 = reader.readSmartRaw(1920996635);
          } else if (32766 == hitsplatType1) {
            hitsplatType1 = -1;
            hitsplatValue1 = reader.readOffsetUnsignedByte((byte) 12);
          } else {
            hitsplatValue1 = reader.readSmartRaw(2107047314);
          }

          int delay = reader.readSmartRaw(2084944233);
          actor.addHitsplat(hitsplatType1, hitsplatValue1, hitsplatValue2, hitsplatValue3, -2063394069 * client.currentTick, delay, (byte) -120);
        }
      }

      int hitCount2 = reader.readShiftedUnsignedByteB(-767867251);

      if (hitCount2 > 0) {
        for (int i = 0; i < hitCount2; i++) {
          int statValue2 = reader.readSmartRaw(2123934579);
          int statConfigValue2 = reader.readSmartRaw(2122883039);
          if (statConfigValue2 != 32767) {
            int drainDelay = reader.readSmartRaw(2097410320);
            int fadeValue = reader.readNegatedUnsignedByte(1268184119);
            int slideValue;
            if (statConfigValue2 > 0) {
              slideValue = reader.readNegatedUnsignedByte(1586006631);
            } else {
              slideValue = fadeValue;
            }

            actor.addHitsplatB(statValue2, -2063394069 * client.currentTick, statConfigValue2, drainDelay, fadeValue, slideValue, (short) -16904);
          } else {
            actor.removeHitsplat(statValue2, -625247600);
          }
        }
      }
    }

    if ((mask & 0x1000) != 0) {
      final String text = reader.readCString(-1607006970);
      if (actor == LocalPlayerHolder.localPlayer) {
        ChatManager.addMessage(2, 0, actor.getPlainName(true, (byte) 45),
            actor.getDisplayName(false, (byte) -64), actor.displayName, text, 1724646769);
      }

      actor.sayWithColor(text, 0, 0, 1577301031);
    }

    if ((mask & 0x20000) != 0) {
      actor.flagB = reader.readOffsetUnsignedByte((byte) 12) == 1;
    }

    if ((mask & 0x2000) != 0) {
      final int amountTypeCount = reader.readUnsignedByte(-1130636365);
      final int[] amounts = new int[amountTypeCount];
      final int[] types = new int[amountTypeCount];
      final int[] magnitudes = new int[amountTypeCount];

      for (int i = 0; i < amountTypeCount; i++) {
        amounts[i] = reader.readSmartOrMinusOne(-1832729588);
        types[i] = reader.readOffsetUnsignedByte((byte) 12);
        magnitudes[i] = reader.readShortMixedE(-794838206);
      }

      ActorHitDecoder.decodeHits(actor, amounts, types, magnitudes, 1752285962);
    }

    // Index and value entries in which a short whose two top bits are set continues into a second
    // short, giving a 32-bit index.
    if ((mask & 0x40000) != 0) {
      int amountTypeCount = reader.readNegatedUnsignedByte(-1179749167);
      int[] indices = new int[amountTypeCount];
      int[] values = new int[amountTypeCount];

      for (int i = 0; i < amountTypeCount; i++) {
        int packed = reader.readUnsignedShort((byte) -67);
        if (49152 == (packed & 49152)) {
          int extendedPacked = reader.readUnsignedShortMixedB(-1940437241);

          indices[i] = (packed  << 16 ) |  extendedPacked;
        } else {
          indices[i] =  packed;
        }

        values[i] = reader.readShortMixedE(1382266282);
      }

      actor.setExtendedValues(indices, values, (byte) 75);
    }

    if ((mask & 0x20) != 0) {
      actor.moveStartX = (reader.readShiftedByteA(-505650311) * -1868478943);
      actor.moveStartY = (reader.readRawByte(-2011477921) * -310805285);
      actor.moveEndX = (reader.readNegatedByte(-1843416968) * 186049887);
      actor.moveEndY = (reader.readShiftedByteA(506660334) * -931500715);
      actor.moveStartTime = (reader.readUnsignedShortF((byte) -1) + -2063394069 * client.currentTick) * -1569707133;
      actor.moveEndTime = (reader.readUnsignedShort((byte) -9) + ( -2063394069 * client.currentTick)) * 829145693;
      actor.moveDuration =  (reader.readUnsignedShort((byte) -67)) * 1696444671;
      actor.moveStartX += actor.pathX[0] * -1868478943;
      actor.moveStartY += actor.pathY[0] * -310805285;
      actor.moveEndX += actor.pathX[0] * 186049887;
      actor.moveEndY += actor.pathY[0] * -931500715;
      actor.pathLength = 965697005;
      actor.moveStep = 0;
    }

    if ((mask & 0x4) != 0) {
      int idleAnim = reader.readUnsignedShort((byte) -3);
      if (idleAnim == 65535) {
        idleAnim = -1;
      }

      actor.spotAnimation = idleAnim * 2109873713;
    }

    if ((mask & 0x100) != 0) {
      actor.tintR = reader.readShiftedByteA(1181122305);
      actor.tintG = reader.readShiftedByteA(879737914);
      actor.tintB = reader.readShiftedByteA(-143312351);
      actor.tintA = (byte) reader.readNegatedUnsignedByte(1339464873);
      actor.tintStartTick = (-2063394069 * client.currentTick  + reader.readUnsignedShort((byte) -6)) * -1665380801;
      actor.tintEndTick = (-2063394069 * client.currentTick  + reader.readUnsignedShort((byte) -106)) * 639758833;
    }

    if ((mask & 0x800) != 0) {
      actor.flagA = reader.readNegatedUnsignedByte(-1143309632) == 1;
    }
  }

  /**
   * Same as readNpcAddA: type 0 returns true after creating the Player from its slot, and the
   * other three types adjust only the slot's packed plane and region.
   */
  static boolean readNpcAddB(final CipheredBitReader reader, final int index) {
    final int type = reader.readBits(2, 434419007);

    if (type == 0) {
      if (reader.readBits(1, 385303677) != 0) {
        SceneLocation.decodeNpcSync(reader, index, -850911217);
      }

      final int x = reader.readBits(6, 869211587);
      final int y = reader.readBits(6, -188508418);
      final boolean maskPresent = reader.readBits(1, -210831677) == 1;

      if (maskPresent) {
        ActiveSlots.pendingExtendedIndices[(ActiveSlots.pendingExtendedCount -= 1526584725) * -1577962941 - 1] = index;
      }

      if (client.players[index] != null) {
        throw new RuntimeException();
      }

      final TextBoxRenderer slot = ActiveSlots.slots[index];
      final Player actor = client.players[index] =
          new Player(client.world.getActorTemplate((byte) -103));
      actor.entityIndex = index * 2118475669;

      if (ActiveSlots.appearances[index] != null) {
        actor.readUpdate(ActiveSlots.appearances[index], (byte) 28);
      }

      actor.setDuration(slot.scrollPosition * -1478969951, true, -1494671324);
      actor.spotAnimation = slot.dragStart * 969447331;

      final int packed = slot.lastSize * -808758971;

      final int facing = packed >> 28;
      final int movementMode = packed >> 14 & 0xff;
      final int state = packed & 0xff;

      final WorldPosition origin = client.world.getOrigin((byte) 15);

      final int newTileX = x + ( movementMode << 6) -  1532636785 * origin.localX;
      final int newTileY = y + ( state << 6) -  -438699449 * origin.localY;

      actor.flagA = slot.flagA;
      actor.flagB = slot.flagB;

      actor.pathMoveType[0] = ActiveSlots.movementModes[index];
      actor.plane =  actor.renderPlane = (byte) facing;

      if (client.world.getCollisionMap(-1508321569).isBlocked(newTileX, newTileY, -1948060325)) {
        ++actor.renderPlane;
      }

      actor.teleportTo(newTileX, newTileY, -1445736885);
      ActiveSlots.slots[index] = null;
      return true;
    } else if (type ==  1) {
      final int facingDelta = reader.readBits(2, 261255788);
      // The two plane bits wrap modulo 4 while region x and y are carried over unchanged.
      final int packed = ActiveSlots.slots[index].lastSize * -808758971;

      ActiveSlots.slots[index].lastSize = ((( packed & 0xfffffff) + (((facingDelta + (packed >> 28)) & 0x3) << 28))) *  1439340941;
      return false;
    } else if (2 == type) {
      final int packedRead = reader.readBits(5, -1623317422);

      final int negativeMovementMode = packedRead >> 3 & 0x3;
      final int negativeState = packedRead & 0x7;

      final int packed = -808758971 * ActiveSlots.slots[index].lastSize;

      if (!$assertionsDisabled && (ActiveSlots.movementModes[index] < 0 || ActiveSlots.movementModes[index] > 3)) {
        throw new AssertionError();
      }
      int facing = (negativeMovementMode + (packed >> 28)) & 0x3;
      int movementMode = (packed >> 14) & 0xff;
      int state = (packed & 0xff);
      if (negativeState == 0) {
        --movementMode;
        --state;
      }

      if (1 ==  negativeState) {
        --state;
      }

      if (negativeState == 2) {
        ++movementMode;
        --state;
      }

      if (3 ==  negativeState) {
        --movementMode;
      }

      if (4 == negativeState) {
        ++movementMode;
      }

      if (negativeState == 5) {
        --movementMode;
        ++state;
      }

      if (negativeState == 6) {
        ++state;
      }

      if (negativeState == 7) {
        ++movementMode;
        ++state;
      }

      ListEntry.findByIdentifier(SceneHelpers.getFaceDirections((byte) -92), ActiveSlots.movementModes[index], -444482179);
      ActiveSlots.slots[index].lastSize = ((facing << 28) + (movementMode << 14) + state) * 1439340941;
      return false;
    } else {
      final int value = reader.readBits(20, -1548733475);
      final int levelDelta = value >> 18 & 0x3;
      final int facingDelta = value >> 16 & 0x3;
      final int movementModeDelta = value >> 8 & 0xff;
      final int state = value & 0xff;

      final int packed = -808758971 * ActiveSlots.slots[index].lastSize;

      ActiveSlots.movementModes[index] = (byte) (levelDelta - 1);

      if ($assertionsDisabled || ActiveSlots.movementModes[index] >= 0 && ActiveSlots.movementModes[index] <= 3) {
        final int facing = ( facingDelta + (packed >> 28)) & 0x3;
        final int movementMode = (movementModeDelta + (packed >> 14)) & 0xff;
        // As in readNpcAddA, only region y changes here, wrapping modulo 256.
        final int health = (packed + state) & 0xff;

        ListEntry.findByIdentifier(SceneHelpers.getFaceDirections((byte) -61), levelDelta - 1, 1282164813);
        ActiveSlots.slots[index].lastSize = ((facing << 28) + (movementMode << 14) + health) * 1439340941;
        return false;
      } else {
        throw new AssertionError();
      }
    }
  }

  /**
   * Same reset as resetStateA: clears appearances and slots for every index and puts each movement
   * mode back to the idle code.
   */
  static void resetStateB() {
    ActiveSlots.activeCount = 0;

    for (int i = 0; i < 2048; ++i) {
      ActiveSlots.appearances[i] = null;
      ActiveSlots.movementModes[i] = StageType.IDLE.code;
      ActiveSlots.slots[i] = null;
    }
  }

  /**
   * Pushes the constant 100 onto the script's int stack; dummy is not read.
   */
  static final void pushDefaultValue(final ScriptState scriptState, final byte dummy) {
    scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 100;
  }

  /**
   * Changes LoginState.step only when it currently reads as 103 and leaves every other step as it
   * is.
   */
  public static void resetLoginIndex(byte dummy) {
    if (LoginState.step * -1923460969 == 103) {
      LoginState.step = -650862320;
    }
  }

  /**
   * Pops two ints and pushes one object. The top of the stack is the boolean flag and the value
   * below it is the id, so the script must push the id first.
   */
  static final void popAndResolveObject(final ScriptState scriptState, final byte dummy) {
    // Any non-zero int counts as true.
    final boolean flag = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127] != 0;
    int strict = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];

    // The resolved object goes on the object stack, which is separate from the int stack just
    // popped, using ProjectileDefinition.resolveType as the type.
    scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = ScriptObjectResolver.resolve(strict, 0, flag, ProjectileDefinition.resolveType, 1698101400);
  }

  /**
   * Chooses one of three login paths and returns that path's result.
   */
  static boolean isClientReady(byte dummy) {
    // A pending buffer takes priority: the session state is loaded from it and neither world nor
    // credentials are checked.
    if (client.pendingBuffer != null) {
      return ObjectLocator.loadSessionState(-1835148197);
    } else if (-1417494947 * LoginState.reconnectWorld != -1) {
      return DefinitionCache.checkPendingLogin((byte) -31);
    } else {
      // Only when neither applies does a login with the stored username and password run.
      return ChatPanelRenderer.loginWithCredentials(LoginState.username, LoginState.password, 707158424);
    }
  }
}
