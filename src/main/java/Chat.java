/**
 * Builds a scene node from a packet buffer and animates its scale over time, and also holds static
 * helpers for a name packet, menu request grouping and a script stack flag. The constructor reads
 * type flags, a position, packed segment entries, a radius, a color and a mode byte. Unless the
 * mode is 31, it loads preset waveform, rate, amplitude and offset values, then creates the node
 * through setScaleNode. The updateScale variants later turn those fields and a time into a scale
 * and push it to that node. Each field is stored multiplied by one constant and read back through
 * another, so any new writer must use the same pair as the existing code.
 */
public class Chat {
  /**
   * Writes the same four fields with the same multipliers as setParams; the fifth argument is
   * never read.
   */
  public void setParams2(int newWaveform, int newRate, int newAmplitude,
                         int newOffset, int ignored) {
    waveform = 831901947 * newWaveform;
    offset = 1305069575 * newOffset;
    amplitude = newAmplitude * 1789146085;
    rate = -1446017317 * newRate;
  }
  static final int SHAPE_5 = 5;
  int amplitude;
  public static final int DEFAULT_MODE = 0;
  static final int SHAPE_13 = 13;
  static final int SHAPE_11 = 11;
  /**
   * Holds the same preset table as applyModeDefaults and applyModeDefaultsB, so a change to one
   * table has to be copied into the other two or the methods will disagree.
   */
  void applyModeDefaultsC() {
    switch (-1166847671 * mode) {
    case 2:
      waveform = 831901947;
      offset = 0;
      amplitude = 564078592;
      rate = 2083969024;
      break;
    case 3:
      waveform = 831901947;
      offset = 0;
      amplitude = 564078592;
      rate = -127029248;
      break;
    case 4:
      waveform = -967359508;
      offset = 0;
      amplitude = 564078592;
      rate = 2083969024;
      break;
    case 5:
      waveform = -967359508;
      offset = 0;
      amplitude = 564078592;
      rate = -254058496;
      break;
    case 6:
      waveform = -1799261455;
      offset = -253222144;
      amplitude = -325341440;
      rate = 2083969024;
      break;
    case 7:
      waveform = -1799261455;
      offset = -253222144;
      amplitude = -325341440;
      rate = -127029248;
      break;
    case 10:
      waveform = -1799261455;
      offset = -1162860032;
      amplitude = 1214761472;
      rate = 2083969024;
      break;
    case 11:
      waveform = -1799261455;
      offset = -1162860032;
      amplitude = 1214761472;
      rate = -127029248;
      break;
    case 12:
      waveform = 1663803894;
      offset = 0;
      amplitude = 564078592;
      rate = 2083969024;
      break;
    case 13:
      waveform = 1663803894;
      offset = 0;
      amplitude = 564078592;
      rate = -254058496;
      break;
    case 9:
      waveform = -1799261455;
      offset = 656415744;
      amplitude = -1865444352;
      rate = -127029248;
      break;
    case 8:
      waveform = -1799261455;
      offset = 656415744;
      amplitude = -1865444352;
      rate = 2083969024;
      break;
    case 14:
      waveform = 831901947;
      offset = -253222144;
      amplitude = -325341440;
      rate = 2083969024;
      break;
    case 15:
      waveform = 831901947;
      offset = -1162860032;
      amplitude = 1214761472;
      rate = -127029248;
      break;
    case 16:
      waveform = 831901947;
      offset = -2072497920;
      amplitude = -1540102912;
      rate = -254058496;
      break;
    // Covers modes 0 and 1 and any value with no case, including anything above 16 other than 31,
    // with waveform 0, which updateScale treats as a flat 2048.
    default:
      offset = 0;
      waveform = 0;
      amplitude = 564078592;
      rate = 2083969024;
      break;
    }
  }
  int phase;
  static final int ENVELOPE_STEP_9 = 9;
  static final int SHAPE_14 = 14;
  static final int SHAPE_7 = 7;
  static final int SHAPE_4 = 4;
  int waveform;
  boolean reversed;
  int rate;
  /**
   * The constructor calls this only when the mode is not 31; the argument is unused.
   */
  void applyModeDefaults(int ignored) {
    switch (-1166847671 * mode) {
    case 2:
      waveform = 831901947;
      offset = 0;
      amplitude = 564078592;
      rate = 2083969024;
      break;
    case 3:
      waveform = 831901947;
      offset = 0;
      amplitude = 564078592;
      rate = -127029248;
      break;
    case 4:
      waveform = -967359508;
      offset = 0;
      amplitude = 564078592;
      rate = 2083969024;
      break;
    case 5:
      waveform = -967359508;
      offset = 0;
      amplitude = 564078592;
      rate = -254058496;
      break;
    case 6:
      waveform = -1799261455;
      offset = -253222144;
      amplitude = -325341440;
      rate = 2083969024;
      break;
    case 7:
      waveform = -1799261455;
      offset = -253222144;
      amplitude = -325341440;
      rate = -127029248;
      break;
    case 10:
      waveform = -1799261455;
      offset = -1162860032;
      amplitude = 1214761472;
      rate = 2083969024;
      break;
    case 11:
      waveform = -1799261455;
      offset = -1162860032;
      amplitude = 1214761472;
      rate = -127029248;
      break;
    case 12:
      waveform = 1663803894;
      offset = 0;
      amplitude = 564078592;
      rate = 2083969024;
      break;
    case 13:
      waveform = 1663803894;
      offset = 0;
      amplitude = 564078592;
      rate = -254058496;
      break;
    case 9:
      waveform = -1799261455;
      offset = 656415744;
      amplitude = -1865444352;
      rate = -127029248;
      break;
    case 8:
      waveform = -1799261455;
      offset = 656415744;
      amplitude = -1865444352;
      rate = 2083969024;
      break;
    case 14:
      waveform = 831901947;
      offset = -253222144;
      amplitude = -325341440;
      rate = 2083969024;
      break;
    case 15:
      waveform = 831901947;
      offset = -1162860032;
      amplitude = 1214761472;
      rate = -127029248;
      break;
    case 16:
      waveform = 831901947;
      offset = -2072497920;
      amplitude = -1540102912;
      rate = -254058496;
      break;
    default:
      offset = 0;
      waveform = 0;
      amplitude = 564078592;
      rate = 2083969024;
      break;
    }
  }
  static final int ENVELOPE_STEP_4 = 4;
  boolean repeating;
  /**
   * Identical presets to applyModeDefaults, without the argument.
   */
  void applyModeDefaultsB() {
    switch (-1166847671 * mode) {
    case 2:
      waveform = 831901947;
      offset = 0;
      amplitude = 564078592;
      rate = 2083969024;
      break;
    case 3:
      waveform = 831901947;
      offset = 0;
      amplitude = 564078592;
      rate = -127029248;
      break;
    case 4:
      waveform = -967359508;
      offset = 0;
      amplitude = 564078592;
      rate = 2083969024;
      break;
    case 5:
      waveform = -967359508;
      offset = 0;
      amplitude = 564078592;
      rate = -254058496;
      break;
    case 6:
      waveform = -1799261455;
      offset = -253222144;
      amplitude = -325341440;
      rate = 2083969024;
      break;
    case 7:
      waveform = -1799261455;
      offset = -253222144;
      amplitude = -325341440;
      rate = -127029248;
      break;
    case 10:
      waveform = -1799261455;
      offset = -1162860032;
      amplitude = 1214761472;
      rate = 2083969024;
      break;
    case 11:
      waveform = -1799261455;
      offset = -1162860032;
      amplitude = 1214761472;
      rate = -127029248;
      break;
    case 12:
      waveform = 1663803894;
      offset = 0;
      amplitude = 564078592;
      rate = 2083969024;
      break;
    case 13:
      waveform = 1663803894;
      offset = 0;
      amplitude = 564078592;
      rate = -254058496;
      break;
    case 9:
      waveform = -1799261455;
      offset = 656415744;
      amplitude = -1865444352;
      rate = -127029248;
      break;
    case 8:
      waveform = -1799261455;
      offset = 656415744;
      amplitude = -1865444352;
      rate = 2083969024;
      break;
    case 14:
      waveform = 831901947;
      offset = -253222144;
      amplitude = -325341440;
      rate = 2083969024;
      break;
    case 15:
      waveform = 831901947;
      offset = -1162860032;
      amplitude = 1214761472;
      rate = -127029248;
      break;
    case 16:
      waveform = 831901947;
      offset = -2072497920;
      amplitude = -1540102912;
      rate = -254058496;
      break;
    default:
      offset = 0;
      waveform = 0;
      amplitude = 564078592;
      rate = 2083969024;
      break;
    }
  }
  // Each entry packs a start index in the high byte and a length in the low byte.
  short[] segments;
  static final int ENVELOPE_STEP_2 = 2;
  static final int SHAPE_6 = 6;
  static final int SHAPE_2 = 2;
  /**
   * Fields are read in a fixed order: flag byte, three position shorts, segment count, the segment
   * entries, the color short and the mode byte; any reordering shifts every later read. The noise
   * table is built first because waveform 3 in updateScale indexes it.
   */
  public Chat(Canvas2 canvas, int radiusShift, PacketBuffer buffer,
              int positionShift) {
    if (NoiseTables.waveTable == null) {
      ActionTarget.initNoise((byte) 1);
    }
    typeFlags = buffer.readUnsignedByte(-1130636365) * -1052691545;
    // For example, a flag byte of 27 sets bit 8 (repeating) and bit 16 (reversed), and keeps 27 &
    // 7 = 3 as the type.
    repeating = (11813911 * typeFlags & 8) != 0;
    reversed = (11813911 * typeFlags & 16) != 0;
    typeFlags = -1052691545 * (typeFlags * 11813911 & 7);
    // Each coordinate is scaled by a left shift, so a shift of 2 turns 100 into 400.
    int x = buffer.readUnsignedShort((byte) -27) << positionShift;
    int y = buffer.readUnsignedShort((byte) -4) << positionShift;
    int z = buffer.readUnsignedShort((byte) -121) << positionShift;
    int segmentCount = buffer.readUnsignedByte(-1130636365);
    // The array holds two entries per segment plus one, so a count of 2 gives 5 entries.
    segments = new short[segmentCount * 2 + 1];
    for (int index = 0; index < segments.length; index++) {
      // The value is read as a signed short, so a set high bit clamps the start.
      int packed = (short) buffer.readUnsignedShort((byte) -119);
      int start = packed >>> 8;
      int length = packed & 255;
      // With 5 entries, a packed value of 0x0703 clamps start 7 to 4, then length 3 to 5 - 4 = 1,
      // and stores 0x0401.
      if (start >= segments.length) {
        start = segments.length - 1;
      }
      if (length > segments.length - start) {
        length = segments.length - start;
      }
      segments[index] = (short) (start << 8 | length);
    }
    // Adds half of one unit, so a count of 3 with shift 7 gives 384 + 64 = 448; with shift 0 the
    // half unit is 0 and the radius equals the count.
    int radius = (segmentCount << radiusShift) + ((1 << radiusShift) >> 1);
    // Uses the index table when it exists; otherwise the short is remapped, masked to 16 bits and
    // looked up in the HSL-to-RGB table.
    int color
      = (IndexTables.indexTable != null ? (IndexTables.indexTable
					   [buffer.readUnsignedShort
					    ((byte) -87)])
	 : (SceneStateManager.hslToRgb
	    [(AnimationSequence.remapId(buffer.readUnsignedShort
					((byte) -109),
					-2111841894)) & 65535]));
    int modeBits = buffer.readUnsignedByte(-1130636365);
    // The low five bits become the mode and the top three bits, shifted left by 3, become the
    // phase; a byte of 0xE3 gives mode 3 and phase 1792.
    mode = (modeBits & 31) * -2045349639;
    phase = ((modeBits & 224) << 3) * -901009635;
    // With mode 31 no preset is applied, so the fields keep Java's default of 0 until setParams is
    // called, and waveform 0 falls to the flat 2048 case.
    if (31 != mode * -1166847671) {
      applyModeDefaults(1150612896);
    }
    // The node is passed z before y, and it is created last, after every read from the buffer.
    setScaleNode(canvas, x, z, y, radius, color, (byte) 15);
  }
  /**
   * Same computation as updateScale, plus an extra check in the triangle case.
   */
  void updateScaleB(int time, boolean constant, byte b) {
    int value;
    if (!constant) {
      // Time is scaled by rate and divided by 50, then phase is added and the sum is masked to
      // 0..2047; a rate of 25 at time 100 with phase 0 gives 50, and -1 wraps to 2047.
      int angle
	= ((rate * 1540293971 * time / 50 + phase * 188779317)
	   & 0x7ff);
      switch (waveform * -1457276365) {
      case 1:
	value = TrigTables.sinTable[angle << 3] + 16384 >> 4;
	break;
      case 3:
	value = NoiseTables.waveTable[angle] >> 1;
	break;
      case 2:
	value = angle;
	break;
      case 4:
	value = (angle >> 10) << 11;
	break;
      case 5: {
	int triangle;
	if (angle < 1024) {
	  // For the rising half of the triangle, any b of -1 or more leaves the method without
	  // updating the node.
	  if (b >= -1) {
	    return;
	  }
	  triangle = angle;
	} else {
	  triangle = 2048 - angle;
	}
	value = triangle << 1;
	break;
      }
      default:
	value = 2048;
      }
    } else
      value = 2048;
    // In the constant case value is 2048, so the scale reduces to (A + O) / 2048 for the read-back
    // amplitude A and offset O; a value of 1024 halves the amplitude term.
    scaleNode.setScale(((value * (amplitude * 2068238829) >> 11)
			+ offset * 1847535031) / 2048.0F,
		       -175652311);
  }
  /**
   * The node must exist before any updateScale call, since those calls use it without a null
   * check; the last argument is unused.
   */
  void setScaleNode(Canvas2 canvas, int x, int z, int y, int radius,
		    int color, byte ignored) {
    scaleNode = canvas.createScaleNode(x, z, y, radius, color, 1.0F);
  }
  static final int SHAPE_16 = 16;
  public static final int SHAPE_31 = 31;
  public int typeFlags;
  public PointLight scaleNode;
  int offset;
  /**
   * Same as setScaleNode without the unused argument.
   */
  void setScaleNodeB(Canvas2 canvas, int x, int z, int y, int radius,
		     int color) {
    scaleNode = canvas.createScaleNode(x, z, y, radius, color, 1.0F);
  }
  /**
   * Stores each parameter under the multiplier that the updateScale methods and the preset switch
   * expect to read back.
   */
  public void setParams(int newWaveform, int newRate, int newAmplitude,
                        int newOffset) {
    waveform = 831901947 * newWaveform;
    offset = 1305069575 * newOffset;
    amplitude = newAmplitude * 1789146085;
    rate = -1446017317 * newRate;
  }
  static final int SHAPE_15 = 15;
  static final int SHAPE_3_ALT = 3;
  static final int SHAPE_8 = 8;
  static final int SHAPE_3 = 3;
  static final int ENVELOPE_STEP_5 = 5;
  /**
   * Picks a waveform sample for the current angle and converts it to a float scale on the node;
   * the sine case indexes the table at angle times 8, so that table needs at least 16377 entries.
   */
  void updateScale(int time, boolean constant) {
    int value;
    if (!constant) {
      int angle
	= ((rate * 1540293971 * time / 50 + phase * 188779317)
	   & 0x7ff);
      switch (waveform * -1457276365) {
      case 1:
	value = TrigTables.sinTable[angle << 3] + 16384 >> 4;
	break;
      case 3:
	value = NoiseTables.waveTable[angle] >> 1;
	break;
      case 2:
	value = angle;
	break;
      case 4:
	// A square wave: angles 0 to 1023 give 0 and 1024 to 2047 give 2048.
	value = (angle >> 10) << 11;
	break;
      case 5:
	// A triangle peaking at angle 1024: angle 1500 gives (2048 - 1500) << 1 = 1096.
	value = (angle < 1024 ? angle : 2048 - angle) << 1;
	break;
      default:
	value = 2048;
      }
    } else
      value = 2048;
    scaleNode.setScale(((value * (amplitude * 2068238829) >> 11)
			+ offset * 1847535031) / 2048.0F,
		       1263756003);
  }
  /**
   * Same as updateScale; it differs only in the constant passed to setScale.
   */
  void updateScaleC(int time, boolean constant) {
    int value;
    if (!constant) {
      int angle
	= ((rate * 1540293971 * time / 50 + phase * 188779317)
	   & 0x7ff);
      switch (waveform * -1457276365) {
      case 1:
	value = TrigTables.sinTable[angle << 3] + 16384 >> 4;
	break;
      case 3:
	value = NoiseTables.waveTable[angle] >> 1;
	break;
      case 2:
	value = angle;
	break;
      case 4:
	value = (angle >> 10) << 11;
	break;
      case 5:
	value = (angle < 1024 ? angle : 2048 - angle) << 1;
	break;
      default:
	value = 2048;
      }
    } else
      value = 2048;
    scaleNode.setScale(((value * (amplitude * 2068238829) >> 11)
			+ offset * 1847535031) / 2048.0F,
		       -413269067);
  }
  static final int SHAPE_1 = 1;
  public int mode;
  static final int SHAPE_10 = 10;
  static final int SHAPE_12 = 12;
  /**
   * The updateScale methods index this table with angles up to 2047, so it must hold at least 2048
   * entries.
   */
  static void initWaveTable() {
    NoiseTables.waveTable = NoiseGenerator.generate(2048, 35, 8, 8, 4,
						       0.4F, true, (byte) 8);
  }
  /**
   * Builds a new three-element array on each call; the argument is unused.
   */
  static Mode3[] getModes(int i) {
    return new Mode3[] { Mode3.mode0, Mode3.mode1, Mode3.mode2 };
  }
  /**
   * Sends two strings in one packet: a size byte covering both, then each string, then the packet
   * is queued on the active connection.
   */
  public static final void queueNameUpdate(String name, String name2, int i) {
    PacketWriter view = ServerConnection.getActiveViewport(-16711936);
    OutgoingPacket request = PoolUtils.createBufferFor
                                 (StatKind.DEFAULT_KIND,
                                  view.cipher, 2042697197);
    // Only the second string is cut to 30 characters, and this happens before its size is
    // measured, so the size byte matches what is written; a null second string throws here.
    if (name2.length() > 30)
      name2 = name2.substring(0, 30);
    request.buffer.writeByteRaw(ScriptOpcodes2.getStringPacketSize
                                (name, (byte) -15)
                              + ScriptOpcodes2.getStringPacketSize
                                (name2, (byte) -85),
                                1302373931);
    request.buffer.writeStringNulD(name, -1543665171);
    request.buffer.writeStringNulD(name2, 1448856366);
    view.queueOutgoingB(request, 1853519350);
  }
  /**
   * A null entry is ignored. Otherwise the entry is appended, becomes the top entry and is
   * attached to a group that is looked up by key and name or created.
   */
  static void enqueueRequest(MenuEntry queuedRequest, int i) {
    if (queuedRequest != null) {
      ClientFlags.pendingRequests.addLast(queuedRequest, -545814026);
      // The entry added last stands at the top of the menu.
      EnumLookup.topMenuEntry = queuedRequest;
      ClientFlags.menuEntryCount += 1285955819;
      MenuGroup group = null;
      // Entries that bypass the cache or have an empty name get a fresh group that is never
      // stored.
      if (queuedRequest.bypassCache
          || "".equals(queuedRequest.name))
        {
        group = new MenuGroup(queuedRequest.name);
        ClientFlags.createdCount += 1693432685;
        }
      else {
        long key = queuedRequest.groupKey * 7945757772385834019L;
        // Walks every node under the key until one has a matching name, since different names can
        // share a key.
        for (group = (MenuGroup) ClientFlags.cacheByName.findNode(key);
             (group != null
              && !group.name.equals(queuedRequest.name));
             group = (MenuGroup) ClientFlags.cacheByName
                                      .findCachedNode(1469565687)) {
          /* empty */
        }
        // On a miss, the secondary cache is tried; a group found there under a different name is
        // discarded. The result is stored in cacheByName, and the created count grows even when
        // the group came from the secondary cache.
        if (group == null) {
          group = (MenuGroup) ClientFlags.secondaryCache.get(key);
          if (group != null
              && !group.name.equals(queuedRequest.name))
            group = null;
          if (group == null) {
            group = new MenuGroup(queuedRequest.name);
          }
          ClientFlags.cacheByName.storeNode(group, key);
          ClientFlags.createdCount += 1693432685;
        }
      }
      // Only when addRequest reports true is the group passed on to putKeyedNode.
      if (group.addRequest(queuedRequest, (byte) -53))
        CacheEntry2.putKeyedNode(group, (byte) 113);
    }
  }
  /**
   * Pushes 1 when the preference option is active and the toolkit supports it, else 0.
   */
  static final void pushCanvasSupport(ScriptState context, int i) {
    // The stack size grows first, so the value lands in the new top slot at size minus 1.
    context.intStack[((context.intStackSize += 1577301031) * 2028895127 -
		      1)]
      = (PreferencesHolder.preferences.option
		 .isActive(-1906447207)
	 && ScriptUtils.toolkit.isSupported()) ? 1 : 0;
  }
}
