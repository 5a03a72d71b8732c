/**
 * Holds a route decoded from a PacketBuffer as two parallel arrays of direction codes and packed
 * coordinates, and copies it into the path arrays of a MapEffectSlot's Actor. The constructor
 * fills both arrays to the same length. Each path method places the slot at the first point, then
 * writes every point, last first, with a move type chosen from its direction code. The static
 * helpers take script-stack operands to clear a cache, pass a string on, or add a widget option.
 */
public class RouteData {
	/**
	 * One int per point, with x in the high 16 bits and y in the low 16; always the same length as
	 * directions.
	 */
	int[] packedPoints;
	/**
	 * Equals the direction code that selects MoveType.lowType.
	 */
	static final int typeLow = 0;
	/**
	 * One direction code per point, read as an unsigned byte from 0 to 255.
	 */
	int[] directions;
	/**
	 * Equals the direction code that selects MoveType.highType.
	 */
	static final int typeHigh = 2;
	public static boolean enabled;

	/**
	 * Needs at least one point: with a count of zero, reading packedPoints[0] throws before the
	 * loop. pathLength is reset to 0 first, so earlier path contents are overwritten rather than
	 * extended.
	 */
	void buildPath(MapEffectSlot slot, int i) {
		int first = packedPoints[0];
		// Unpacks the first point; for example, packed 0x0C800C81 gives x 3200 and y 3201.
		slot.setPositionTimed(i, first >>> 16, first & 0xffff, 1580125517);
		Actor effect = slot.getEffect(-1466557076);
		effect.pathLength = 0;
		// Walks the points from last to first, so the last received point is written into the path
		// first.
		for (int index = directions.length - 1; index >= 0; index--) {
			int direction = directions[index];
			int point = packedPoints[index];
			effect.pathX[-906131483 * effect.pathLength] = point >> 16;
			effect.pathY[effect.pathLength * -906131483] = point & 0xffff;
			// Direction 0 picks lowType, direction 2 picks highType, and any other code keeps
			// defaultType; codes 0, 1 and 2 therefore give low, default and high.
			byte type = MoveType.defaultType.value;
			if (direction == 0) {
				type = MoveType.lowType.value;
			} else if (direction == 2) {
				type = MoveType.highType.value;
			}
			effect.pathMoveType[effect.pathLength * -906131483] = type;
			// pathLength advances by a fixed step per point, and every array index above is
			// derived from it through a multiplier.
			effect.pathLength += 965697005;
		}
	}

	RouteData(PacketBuffer buffer) {
		// The point count comes from readSmartRaw; each point then takes 5 bytes: one direction
		// byte and two unsigned shorts.
		int count = buffer.readSmartRaw(2099411752);
		directions = new int[count];
		packedPoints = new int[count];
		for (int i = 0; i < count; i++) {
			int direction = buffer.readUnsignedByte(-1130636365);
			directions[i] = direction;
			int x = buffer.readUnsignedShort((byte) -9);
			int y = buffer.readUnsignedShort((byte) -93);
			// Packs x above y; for example, x 3200 and y 3201 give 3200 * 65536 + 3201 =
			// 209718401.
			packedPoints[i] = y + (x << 16);
		}
	}

	/**
	 * Same steps as buildPath; only the constant arguments passed to setPositionTimed and
	 * getEffect differ.
	 */
	void rebuildPath(MapEffectSlot slot, int i) {
		int first = packedPoints[0];
		slot.setPositionTimed(i, first >>> 16, first & 0xffff, 262853539);
		Actor effect = slot.getEffect(-1697326520);
		effect.pathLength = 0;
		for (int index = directions.length - 1; index >= 0; index--) {
			int direction = directions[index];
			int point = packedPoints[index];
			effect.pathX[-906131483 * effect.pathLength] = point >> 16;
			effect.pathY[effect.pathLength * -906131483] = point & 0xffff;
			byte type = MoveType.defaultType.value;
			if (direction == 0) {
				type = MoveType.lowType.value;
			} else if (direction == 2) {
				type = MoveType.highType.value;
			}
			effect.pathMoveType[effect.pathLength * -906131483] = type;
			effect.pathLength += 965697005;
		}
	}

	/**
	 * Same steps as buildPath; only the constant arguments passed to setPositionTimed and
	 * getEffect differ.
	 */
	void fillPath(MapEffectSlot slot, int i, int dummy) {
		int first = packedPoints[0];
		slot.setPositionTimed(i, first >>> 16, first & 0xffff, 942999326);
		Actor effect = slot.getEffect(-2111762475);
		effect.pathLength = 0;
		for (int index = directions.length - 1; index >= 0; index--) {
			int direction = directions[index];
			int point = packedPoints[index];
			effect.pathX[effect.pathLength * -906131483] = point >> 16;
			effect.pathY[-906131483 * effect.pathLength] = point & 0xffff;
			byte type = MoveType.defaultType.value;
			if (direction == 0) {
				type = MoveType.lowType.value;
			} else if (direction == 2) {
				type = MoveType.highType.value;
			}
			effect.pathMoveType[effect.pathLength * -906131483] = type;
			effect.pathLength += 965697005;
		}
	}

	/**
	 * Same steps as buildPath; only the constant arguments passed to setPositionTimed and
	 * getEffect differ.
	 */
	void appendPath(MapEffectSlot slot, int i) {
		int first = packedPoints[0];
		slot.setPositionTimed(i, first >>> 16, first & 0xffff, -1551111834);
		Actor effect = slot.getEffect(-1503758800);
		effect.pathLength = 0;
		for (int index = directions.length - 1; index >= 0; index--) {
			int direction = directions[index];
			int point = packedPoints[index];
			effect.pathX[effect.pathLength * -906131483] = point >> 16;
			effect.pathY[-906131483 * effect.pathLength] = point & 0xffff;
			byte type = MoveType.defaultType.value;
			if (direction == 0) {
				type = MoveType.lowType.value;
			} else if (direction == 2) {
				type = MoveType.highType.value;
			}
			effect.pathMoveType[-906131483 * effect.pathLength] = type;
			effect.pathLength += 965697005;
		}
	}

	/**
	 * Same steps as buildPath; only the constant arguments passed to setPositionTimed and
	 * getEffect differ.
	 */
	void writePath(MapEffectSlot slot, int i) {
		int first = packedPoints[0];
		slot.setPositionTimed(i, first >>> 16, first & 0xffff, -193100809);
		Actor effect = slot.getEffect(-2086035705);
		effect.pathLength = 0;
		for (int index = directions.length - 1; index >= 0; index--) {
			int direction = directions[index];
			int point = packedPoints[index];
			effect.pathX[effect.pathLength * -906131483] = point >> 16;
			effect.pathY[-906131483 * effect.pathLength] = point & 0xffff;
			byte type = MoveType.defaultType.value;
			if (direction == 0) {
				type = MoveType.lowType.value;
			} else if (direction == 2) {
				type = MoveType.highType.value;
			}
			effect.pathMoveType[effect.pathLength * -906131483] = type;
			effect.pathLength += 965697005;
		}
	}

	/**
	 * Same steps as buildPath; only the constant arguments passed to setPositionTimed and
	 * getEffect differ.
	 */
	void encodePath(MapEffectSlot slot, int i) {
		int first = packedPoints[0];
		slot.setPositionTimed(i, first >>> 16, first & 0xffff, 100723351);
		Actor effect = slot.getEffect(-1241456319);
		effect.pathLength = 0;
		for (int index = directions.length - 1; index >= 0; index--) {
			int direction = directions[index];
			int point = packedPoints[index];
			effect.pathX[effect.pathLength * -906131483] = point >> 16;
			effect.pathY[-906131483 * effect.pathLength] = point & 0xffff;
			byte type = MoveType.defaultType.value;
			if (direction == 0) {
				type = MoveType.lowType.value;
			} else if (direction == 2) {
				type = MoveType.highType.value;
			}
			effect.pathMoveType[effect.pathLength * -906131483] = type;
			effect.pathLength += 965697005;
		}
	}

	/**
	 * Same steps as buildPath; only the constant arguments passed to setPositionTimed and
	 * getEffect differ.
	 */
	void storePath(MapEffectSlot slot, int i) {
		int first = packedPoints[0];
		slot.setPositionTimed(i, first >>> 16, first & 0xffff, -341498952);
		Actor effect = slot.getEffect(-1372940138);
		effect.pathLength = 0;
		for (int index = directions.length - 1; index >= 0; index--) {
			int direction = directions[index];
			int point = packedPoints[index];
			effect.pathX[-906131483 * effect.pathLength] = point >> 16;
			effect.pathY[effect.pathLength * -906131483] = point & 0xffff;
			byte type = MoveType.defaultType.value;
			if (direction == 0) {
				type = MoveType.lowType.value;
			} else if (direction == 2) {
				type = MoveType.highType.value;
			}
			effect.pathMoveType[effect.pathLength * -906131483] = type;
			effect.pathLength += 965697005;
		}
	}

	/**
	 * Clears the shared StaticCaches.cache.
	 */
	static void clearStaticCache(int i) {
		StaticCaches.cache.clear(-1228713394);
	}

	/**
	 * Takes the top object-stack entry as a String, lowering objectStackSize, and passes it to
	 * LocationObject.addFriend; an entry that is not a String throws ClassCastException.
	 */
	static final void displayMessage(ScriptState state, int i) {
		String message = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
		LocationObject.addFriend(message, 1802820905);
	}

	/**
	 * Lowers intStackSize once, then reads three consecutive ints upward from the new base.
	 */
	static final void sendIntPair(ScriptState state, int i) {
		state.intStackSize -= 436935797;
		int first = state.intStack[state.intStackSize * 2028895127];
		int second = state.intStack[state.intStackSize * 2028895127 + 1];
		int third = state.intStack[state.intStackSize * 2028895127 + 2];
		// The first two values are packed as first << 16 | second, so 5 and 10 give 327690. This
		// packed value is sent with the third value, the constant 4 and an empty string.
		ByteReader.addWidgetOption(4, first << 16 | second, third, "", (byte) 120);
	}
}
