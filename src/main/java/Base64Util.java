/**
 * Converts between byte arrays and Base64 text, and also holds several unrelated client routines:
 * a bit-packed actor movement decoder, an entity table update that refreshes widgets, a script
 * stack helper and an exception wrapper. The static block fills the 64-symbol alphabets and a
 * 128-entry reverse table before any method runs. The encoders walk the input three bytes at a
 * time and use only standardAlphabet. The decoders map symbols through
 * RenderBackend.lookupCharIndex and stop at the first group whose symbol is -1 or past the end.
 * decodeBase64 and its two variants size the output array exactly first and then fill it with
 * decodeBase64Into.
 */
public class Base64Util {

	/**
	 * Maps a 6-bit value to its symbol: 0 to 25 give 'A' to 'Z', 26 to 51 give 'a' to 'z', 52 to
	 * 61 give '0' to '9', then '+' and '/'.
	 */
	static char[] standardAlphabet = new char[64];

	/**
	 * Same layout as standardAlphabet except that 62 is '*' and 63 is '-'.
	 */
	static char[] alternateAlphabet;

	/**
	 * Indexed by char code, 0 to 127; any entry that neither alphabet sets stays -1.
	 */
	static int[] decodeTable;

	/**
	 * Passes the whole array to ScriptUtil.encodeBase64; a null array throws NullPointerException
	 * at data.length.
	 */
	public static String encodeBase64(byte[] data) {
		return ScriptUtil.encodeBase64(data, 0, data.length, (byte) -64);
	}

	/**
	 * A char is unsigned, so only codes of 128 and above fail the range test and return -1; for
	 * example 'a' gives 26 and '*' gives 62.
	 */
	static int decodeSymbol(char c) {
		return c >= 0 && c < decodeTable.length ? decodeTable[c] : -1;
	}

	static int decodeSymbolCopy(char c) {
		return c >= 0 && c < decodeTable.length ? decodeTable[c] : -1;
	}

	/**
	 * Decodes each group of four symbols into up to three bytes at output[offset] and returns the
	 * count written; the caller must supply enough room.
	 */
	static int decodeBase64Into(String encoded, byte[] output, int offset) {
		int startOffset = offset;
		int length = encoded.length();
		for (int pos = 0; pos < length; pos += 4) {
			int c0 = RenderBackend.lookupCharIndex(encoded.charAt(pos), (byte) 12);
			// A position past the end counts as -1, so a short final group decodes like a padded
			// one.
			int c1 = pos + 1 < length ? RenderBackend.lookupCharIndex(encoded.charAt(1 + pos), (byte) 38) : -1;
			int c2 = pos + 2 < length ? RenderBackend.lookupCharIndex(encoded.charAt(2 + pos), (byte) -75) : -1;
			int c3 = pos + 3 < length ? RenderBackend.lookupCharIndex(encoded.charAt(pos + 3), (byte) -45) : -1;
			// Worked example "TWFu": T=19 and W=22 give 76|1=77; then (6<<4)|(F=5>>>2)=97; then
			// (1<<6)|(u=46)=110, the bytes of "Man".
			output[offset++] = (byte) (c0 << 2 | c1 >>> 4);
			// With no third symbol the group carries only one byte, so decoding ends here.
			if (-1 == c2) {
				break;
			}
			output[offset++] = (byte) ((c1 & 0xF) << 4 | c2 >>> 2);
			if (-1 == c3) {
				break;
			}
			output[offset++] = (byte) ((c2 & 3) << 6 | c3);
		}
		return offset - startOffset;
	}

	/**
	 * Encodes data[start] to data[start+count-1], four symbols per three bytes, padding a short
	 * last group with '='; for example bytes 77,97 give "TWE=".
	 */
	static String encodeRange(byte[] data, int start, int count) {
		StringBuilder sb = new StringBuilder();
		for (int pos = start; pos < start + count; pos += 3) {
			int b0 = data[pos] & 255;
			sb.append(standardAlphabet[b0 >>> 2]);
			// True only when a second byte of this group lies inside the range.
			if (pos < start + count - 1) {
				int b1 = data[1 + pos] & 255;
				sb.append(standardAlphabet[(b0 & 3) << 4 | b1 >>> 4]);
				if (pos < start + count - 2) {
					int b2 = data[pos + 2] & 255;
					sb.append(standardAlphabet[(b1 & 15) << 2 | b2 >>> 6])
							.append(standardAlphabet[b2 & 63]);
				} else {
					sb.append(standardAlphabet[(b1 & 15) << 2]).append('=');
				}
			} else {
				// A lone trailing byte fills two symbols, its low two bits shifted up, followed by
				// "==".
				sb.append(standardAlphabet[(b0 & 3) << 4]).append('=').append('=');
			}
		}
		return sb.toString();
	}

	/**
	 * Uses the same group decoding as decodeBase64Into, differing only in the second argument
	 * passed to the lookup.
	 */
	static int decodeIntoBuffer(String encoded, byte[] output, int offset) {
		int startOffset = offset;
		int length = encoded.length();
		for (int pos = 0; pos < length; pos += 4) {
			int c0 = RenderBackend.lookupCharIndex(encoded.charAt(pos), (byte) -57);
			int c1 = pos + 1 < length ? RenderBackend.lookupCharIndex(encoded.charAt(1 + pos), (byte) 1) : -1;
			int c2 = pos + 2 < length ? RenderBackend.lookupCharIndex(encoded.charAt(2 + pos), (byte) 46) : -1;
			int c3 = pos + 3 < length ? RenderBackend.lookupCharIndex(encoded.charAt(pos + 3), (byte) -32) : -1;
			output[offset++] = (byte) (c0 << 2 | c1 >>> 4);
			if (-1 == c2) {
				break;
			}
			output[offset++] = (byte) ((c1 & 0xF) << 4 | c2 >>> 2);
			if (-1 == c3) {
				break;
			}
			output[offset++] = (byte) ((c2 & 3) << 6 | c3);
		}
		return offset - startOffset;
	}

	/**
	 * Differs from encodeBase64 only in the trailing argument passed to ScriptUtil.encodeBase64.
	 */
	public static String encodeBase64Bytes(byte[] data) {
		return ScriptUtil.encodeBase64(data, 0, data.length, (byte) -93);
	}

	public static String encodeBase64Text(byte[] data) {
		return ScriptUtil.encodeBase64(data, 0, data.length, (byte) -109);
	}

	/**
	 * Same steps and output as encodeRange.
	 */
	static String encodeRangeAlt(byte[] data, int start, int count) {
		StringBuilder sb = new StringBuilder();
		for (int pos = start; pos < start + count; pos += 3) {
			int b0 = data[pos] & 255;
			sb.append(standardAlphabet[b0 >>> 2]);
			if (pos < start + count - 1) {
				int b1 = data[1 + pos] & 255;
				sb.append(standardAlphabet[(b0 & 3) << 4 | b1 >>> 4]);
				if (pos < start + count - 2) {
					int b2 = data[pos + 2] & 255;
					sb.append(standardAlphabet[(b1 & 15) << 2 | b2 >>> 6])
							.append(standardAlphabet[b2 & 63]);
				} else {
					sb.append(standardAlphabet[(b1 & 15) << 2]).append('=');
				}
			} else {
				sb.append(standardAlphabet[(b0 & 3) << 4]).append('=').append('=');
			}
		}
		return sb.toString();
	}

	static String encodeRangeAlt2(byte[] data, int start, int count) {
		StringBuilder sb = new StringBuilder();
		for (int pos = start; pos < start + count; pos += 3) {
			int b0 = data[pos] & 255;
			sb.append(standardAlphabet[b0 >>> 2]);
			if (pos < start + count - 1) {
				int b1 = data[1 + pos] & 255;
				sb.append(standardAlphabet[(b0 & 3) << 4 | b1 >>> 4]);
				if (pos < start + count - 2) {
					int b2 = data[pos + 2] & 255;
					sb.append(standardAlphabet[(b1 & 15) << 2 | b2 >>> 6])
							.append(standardAlphabet[b2 & 63]);
				} else {
					sb.append(standardAlphabet[(b1 & 15) << 2]).append('=');
				}
			} else {
				sb.append(standardAlphabet[(b0 & 3) << 4]).append('=').append('=');
			}
		}
		return sb.toString();
	}

	static String encodeRangeAlt3(byte[] data, int start, int count) {
		StringBuilder sb = new StringBuilder();
		for (int pos = start; pos < start + count; pos += 3) {
			int b0 = data[pos] & 255;
			sb.append(standardAlphabet[b0 >>> 2]);
			if (pos < start + count - 1) {
				int b1 = data[1 + pos] & 255;
				sb.append(standardAlphabet[(b0 & 3) << 4 | b1 >>> 4]);
				if (pos < start + count - 2) {
					int b2 = data[pos + 2] & 255;
					sb.append(standardAlphabet[(b1 & 15) << 2 | b2 >>> 6])
							.append(standardAlphabet[b2 & 63]);
				} else {
					sb.append(standardAlphabet[(b1 & 15) << 2]).append('=');
				}
			} else {
				sb.append(standardAlphabet[(b0 & 3) << 4]).append('=').append('=');
			}
		}
		return sb.toString();
	}

	/**
	 * Every construction attempt throws, so the class is used only through its static members.
	 */
	Base64Util() throws Throwable {
		throw new Error();
	}

	static {
		for (int i = 0; i < 26; i++) {
			standardAlphabet[i] = (char) (65 + i);
		}
		for (int i = 26; i < 52; i++) {
			standardAlphabet[i] = (char) (97 + i - 26);
		}
		for (int i = 52; i < 62; i++) {
			standardAlphabet[i] = (char) (i + 48 - 52);
		}
		standardAlphabet[62] = '+';
		standardAlphabet[63] = '/';
		alternateAlphabet = new char[64];
		for (int i = 0; i < 26; i++) {
			alternateAlphabet[i] = (char) (i + 65);
		}
		for (int i = 26; i < 52; i++) {
			alternateAlphabet[i] = (char) (97 + i - 26);
		}
		for (int i = 52; i < 62; i++) {
			alternateAlphabet[i] = (char) (i + 48 - 52);
		}
		alternateAlphabet[62] = '*';
		alternateAlphabet[63] = '-';
		// Every entry starts at -1 so that any code not assigned below decodes as invalid.
		decodeTable = new int[128];
		for (int i = 0; i < decodeTable.length; i++) {
			decodeTable[i] = -1;
		}
		for (int i = 65; i <= 90; i++) {
			decodeTable[i] = i - 65;
		}
		for (int i = 97; i <= 122; i++) {
			decodeTable[i] = 26 + (i - 97);
		}
		for (int i = 48; i <= 57; i++) {
			decodeTable[i] = i - 48 + 52;
		}
		// both the standard and the alternate symbols decode to 62 and 63
		decodeTable[43] = decodeTable[42] = 62;
		decodeTable[47] = decodeTable[45] = 63;
	}

	public static String encodeBase64Data(byte[] data) {
		return ScriptUtil.encodeBase64(data, 0, data.length, (byte) -84);
	}

	static int decodeIntoArray(String encoded, byte[] output, int offset) {
		int startOffset = offset;
		int length = encoded.length();
		for (int pos = 0; pos < length; pos += 4) {
			int c0 = RenderBackend.lookupCharIndex(encoded.charAt(pos), (byte) -54);
			int c1 = pos + 1 < length ? RenderBackend.lookupCharIndex(encoded.charAt(1 + pos), (byte) 5) : -1;
			int c2 = pos + 2 < length ? RenderBackend.lookupCharIndex(encoded.charAt(2 + pos), (byte) 20) : -1;
			int c3 = pos + 3 < length ? RenderBackend.lookupCharIndex(encoded.charAt(pos + 3), (byte) -18) : -1;
			output[offset++] = (byte) (c0 << 2 | c1 >>> 4);
			if (-1 == c2) {
				break;
			}
			output[offset++] = (byte) ((c1 & 0xF) << 4 | c2 >>> 2);
			if (-1 == c3) {
				break;
			}
			output[offset++] = (byte) ((c2 & 3) << 6 | c3);
		}
		return offset - startOffset;
	}

	/**
	 * Same delegation as encodeBase64 with another trailing argument.
	 */
	public static String encodeBase64Buffer(byte[] data) {
		return ScriptUtil.encodeBase64(data, 0, data.length, (byte) -69);
	}

	/**
	 * Returns a new empty array for "" and otherwise an array sized exactly for the decoded bytes;
	 * a null string throws NullPointerException.
	 */
	public static byte[] decodeBase64(String encoded) {
		byte[] data;
		int length = encoded.length();
		if (length == 0) {
			data = new byte[0];
		} else {
			byte[] output;
			// Rounds the length up to a multiple of four, so 6 becomes 8 and 8 stays 8.
			int padded = length + 3 & ~3;
			int size = padded / 4 * 3;
			// shrink the output size by the number of padding or missing symbols
			if (padded - 2 < length && RenderBackend.lookupCharIndex(encoded.charAt(padded - 2), (byte) -104) != -1) {
				// Example "TWE" with 'E' accepted by the lookup: padded is 4 and size starts at 3;
				// position 3 is past the end, so size drops to 2.
				if (padded - 1 >= length
						|| RenderBackend.lookupCharIndex(encoded.charAt(padded - 1), (byte) -26) == -1) {
					size--;
				}
			} else {
				size -= 2;
			}
			data = output = new byte[size];
			// The returned count is not needed because the array was already sized to fit.
			decodeBase64Into(encoded, output, 0);
		}
		return data;
	}

	/**
	 * Same sizing and decoding as decodeBase64; only the lookup arguments in the size check
	 * differ.
	 */
	public static byte[] decodeBase64Copy(String encoded) {
		byte[] data;
		int length = encoded.length();
		if (length == 0) {
			data = new byte[0];
		} else {
			byte[] output;
			int padded = length + 3 & ~3;
			int size = padded / 4 * 3;
			if (padded - 2 < length && RenderBackend.lookupCharIndex(encoded.charAt(padded - 2), (byte) 57) != -1) {
				if (padded - 1 >= length
						|| RenderBackend.lookupCharIndex(encoded.charAt(padded - 1), (byte) 19) == -1) {
					size--;
				}
			} else {
				size -= 2;
			}
			data = output = new byte[size];
			decodeBase64Into(encoded, output, 0);
		}
		return data;
	}

	public static byte[] decodeBase64Safe(String encoded) {
		byte[] data;
		int length = encoded.length();
		if (length == 0) {
			data = new byte[0];
		} else {
			byte[] output;
			int padded = length + 3 & ~3;
			int size = padded / 4 * 3;
			if (padded - 2 < length && RenderBackend.lookupCharIndex(encoded.charAt(padded - 2), (byte) 91) != -1) {
				if (padded - 1 >= length
						|| RenderBackend.lookupCharIndex(encoded.charAt(padded - 1), (byte) 24) == -1) {
					size--;
				}
			} else {
				size -= 2;
			}
			data = output = new byte[size];
			decodeBase64Into(encoded, output, 0);
		}
		return data;
	}

	/**
	 * Reads one actor's update from the bit stream: a flag bit, a 2-bit mode and then
	 * mode-specific fields, which must be read in exactly this order to stay aligned with the
	 * stream.
	 */
	static void readActorUpdate(CipheredBitReader reader, int slot, int flags) {
		boolean flag;
		WorldPosition worldPos = client.sceneManager.getWorldPosition((byte) 23);
		flag = reader.readBits(1, 998384205) == 1;
		// A set flag queues the slot in ActiveSlots.pendingExtendedIndices; in mode 0 it also
		// skips the removal.
		if (flag) {
			ActiveSlots.pendingExtendedIndices[(ActiveSlots.pendingExtendedCount -= 1526584725) * -1577962941 - 1] = slot;
		}
		// 0: removal, 1: walk step, 2: run step, 3: jump to a new tile
		int mode = reader.readBits(2, -870920387);
		// The actor is read before the mode is checked; mode 0 with the flag set never uses it.
		Player actor = client.players[slot];
		if (mode == 0) {
			if (!flag) {
				// Removing the local player's slot is treated as an error.
				if (client.localIndex * -2053930673 == slot) {
					throw new RuntimeException();
				}
				TextBoxRenderer textBox = ActiveSlots.slots[slot] = new TextBoxRenderer();
				SceneHelpers.getFaceDirections((byte) -56);
				// Packs the plane shifted left by 28, the x sum shifted right by 6 into bit 14 and
				// up, and the y sum shifted right by 6, then scales by a constant.
				textBox.lastSize = 1439340941
						* ((actor.plane << 28)
								+ (1532636785 * worldPos.localX + actor.pathX[0] >> 6 << 14)
								+ (-438699449 * worldPos.localY + actor.pathY[0] >> 6));
				// The animation id is stored when it is not -1, otherwise the orientation angle.
				if (actor.animationId * 686737213 != -1) {
					textBox.scrollPosition = actor.animationId * 1015919645;
				} else {
					textBox.scrollPosition = actor.orientation.getAngle(-1556587725) * 1775791713;
				}
				textBox.dragStart = 752899083 * actor.spotAnimation;
				textBox.flagA = actor.flagA;
				textBox.flagB = actor.flagB;
				if (1966253269 * actor.animationCount > 0) {
					ReflectionHelper.releaseLinkedEntry(actor, 2123513872);
				}
				// The players entry is cleared only after its state has been copied into the new
				// slot record.
				client.players[slot] = null;
				if (reader.readBits(1, 1728580578) != 0) {
					SceneLocation.decodeNpcSync(reader, slot, -850911217);
				}
			}
		} else if (1 == mode) {
			// The 3-bit direction comes before the bit saying whether an extra step precedes it.
			int step = reader.readBits(3, -1531991733);
			int hasStep = reader.readBits(1, -4361242);
			int x = actor.pathX[0];
			int y = actor.pathY[0];
			if (hasStep == 1) {
				int stepDir = reader.readBits(2, -273431836);
				// The extra step moves by one tile (0: y+1, 1: x-1, 2: x+1, 3: y-1); x and y still
				// hold the starting tile afterwards.
				switch (stepDir) {
					case 0: {
						actor.walkTo(x, y + 1, ActiveSlots.movementModes[slot], -619740884);
						break;
					}
					case 1: {
						actor.walkTo(x - 1, y, ActiveSlots.movementModes[slot], 832538378);
						break;
					}
					case 2: {
						actor.walkTo(1 + x, y, ActiveSlots.movementModes[slot], 2031286148);
						break;
					}
					case 3: {
						actor.walkTo(x, y - 1, ActiveSlots.movementModes[slot], -193364905);
					}
				}
			}
			// Each of the eight values picks a neighbouring tile; for example 5 gives (x-1, y+1).
			if (step == 0) {
				x--;
				y--;
			} else if (step == 1) {
				y--;
			} else if (2 == step) {
				x++;
				y--;
			} else if (3 == step) {
				x--;
			} else if (step == 4) {
				x++;
			} else if (5 == step) {
				x--;
				y++;
			} else if (6 == step) {
				y++;
			} else if (step == 7) {
				x++;
				y++;
			}
			actor.walkTo(x, y, ActiveSlots.movementModes[slot], -1990107691);
		} else if (mode == 2) {
			// The sixteen values cover the border tiles of the 5x5 square around the actor, row by
			// row from y-2 to y+2; for example 6 gives (x+2, y-1).
			int offset = reader.readBits(4, -1583595317);
			int x = actor.pathX[0];
			int y = actor.pathY[0];
			if (offset == 0) {
				x -= 2;
				y -= 2;
			} else if (1 == offset) {
				x--;
				y -= 2;
			} else if (offset == 2) {
				y -= 2;
			} else if (offset == 3) {
				x++;
				y -= 2;
			} else if (4 == offset) {
				x += 2;
				y -= 2;
			} else if (5 == offset) {
				x -= 2;
				y--;
			} else if (6 == offset) {
				x += 2;
				y--;
			} else if (offset == 7) {
				x -= 2;
			} else if (8 == offset) {
				x += 2;
			} else if (offset == 9) {
				x -= 2;
				++y;
			} else if (10 == offset) {
				x += 2;
				++y;
			} else if (11 == offset) {
				x -= 2;
				y += 2;
			} else if (12 == offset) {
				x--;
				y += 2;
			} else if (13 == offset) {
				y += 2;
			} else if (offset == 14) {
				x++;
				y += 2;
			} else if (15 == offset) {
				x += 2;
				y += 2;
			}
			actor.walkTo(x, y, ActiveSlots.movementModes[slot], 552351857);
		} else {
			int type = reader.readBits(1, -183990123);
			if (type == 0) {
				// small jump: signed 5-bit deltas relative to the current tile
				int packed = reader.readBits(15, 1414024965);
				// The 15 bits hold a 3-bit movement type in bits 12 to 14, a plane change in bits
				// 10 to 11, dx in bits 5 to 9 and dy in bits 0 to 4.
				int dir = packed >> 12 & 7;
				int rotation = (byte) (packed >> 10) & 3;
				int dx = packed >> 5 & 31;
				// Turns the 5-bit field into -16 to 15; raw 31 becomes -1.
				if (dx > 15) {
					dx -= 32;
				}
				int dy = packed & 31;
				if (dy > 15) {
					dy -= 32;
				}
				int targetX = actor.pathX[0] + dx;
				int targetY = dy + actor.pathY[0];
				// A type equal to the teleport stage's sequence value teleports; any other type is
				// stored less one as the slot's movement mode and walked.
				if (dir == 1986428263 * StageType.teleportStage.sequence) {
					actor.teleportTo(targetX, targetY, -1445736885);
				} else {
					ActiveSlots.movementModes[slot] = (byte) (dir - 1);
					actor.walkTo(targetX, targetY, ActiveSlots.movementModes[slot], 312453233);
				}
				// The plane change wraps modulo 4, and renderPlane starts equal to it before the
				// bridge check raises it by one.
				actor.plane = actor.renderPlane = (byte) (rotation
						+ actor.plane & 3);
				if (client.sceneManager.getTileFlags(-1096633426).isBridgeAt(targetX, targetY, -1905678432)) {
					actor.renderPlane = (byte) (actor.renderPlane + 1);
				}
				// For the local player, Location.nextKey is rewritten only when the plane differs
				// from it.
				if (slot == client.localIndex * -2053930673
						&& actor.plane != Location.nextKey * -1780865921) {
					Location.nextKey = -1210999937 * actor.plane;
				}
			} else {
				// large jump: 14-bit coordinates wrapped around the world position
				int seq = reader.readBits(3, -1803166416);
				// The 30 bits hold a plane change in bits 28 to 29 and 14-bit x and y deltas in
				// bits 14 to 27 and 0 to 13.
				int packedDelta = reader.readBits(30, -996703624);
				int rotDelta = packedDelta >> 28 & 3;
				int deltaX = packedDelta >> 14 & 16383;
				int deltaY = packedDelta & 16383;
				// The sum wraps at 16384 and the base is removed; with base 100, pathX 10 and
				// delta 16380 this gives (16490 & 16383) - 100 = 6, a move of -4.
				int newX = (worldPos.localX * 1532636785 + actor.pathX[0] + deltaX
						& 16383) - worldPos.localX * 1532636785;
				int newY = (actor.pathY[0] + worldPos.localY * -438699449 + deltaY
						& 16383) - worldPos.localY * -438699449;
				if (StageType.teleportStage.sequence * 1986428263 == seq) {
					actor.teleportTo(newX, newY, -1445736885);
				} else {
					ActiveSlots.movementModes[slot] = (byte) (seq - 1);
					actor.walkTo(newX, newY, ActiveSlots.movementModes[slot], -1415770445);
				}
				actor.plane = actor.renderPlane = (byte) (actor.plane
						+ rotDelta & 3);
				if (client.sceneManager.getTileFlags(-1455249438).isBridgeAt(newX, newY, -2056921521)) {
					actor.renderPlane = (byte) (actor.renderPlane + 1);
				}
				// Here the local player's plane is stored into Location.nextKey with no comparison
				// first.
				if (-2053930673 * client.localIndex == slot) {
					Location.nextKey = actor.plane * -1210999937;
				}
			}
		}
	}

	/**
	 * Replaces the entry stored under id with entity, loads its cache data, refreshes the affected
	 * widgets and returns entity.
	 */
	public static final ActionTarget setEntityAt(int id, ActionTarget entity, int[] data, boolean flag,
			byte tag) {
		ActionTarget previous = (ActionTarget) client.entityTable.findNode(id);
		if (previous != null) {
			// The boolean passed along is true when the old and new entries have different originX
			// values.
			ActiveItemLookup.releaseEntry(previous,
					previous.originX * 7549287 != 7549287 * entity.originX, flag, (byte) 21);
		}
		client.entityTable.put(entity, id);
		SceneLocation.loadCacheEntry(entity.originX * 7549287, data, 1609498650);
		Widget widget = ArcSteeringResolver.getLoadedComponent(id, -1860930189);
		if (widget != null) {
			FullScreenHelper.markEntityUpdated(widget, -1757062910);
		}
		// The pending widget is refreshed once and then cleared so later calls do not repeat it.
		if (client.pendingWidget != null) {
			FullScreenHelper.markEntityUpdated(client.pendingWidget, -1379835814);
			client.pendingWidget = null;
		}
		TargetHighlighter.processPendingEntries((byte) 32);
		if (widget != null) {
			// The unsigned top 16 bits of the derived widget id choose which widget array to pass.
			IndexedTriggerEffect.sendSelection(Widget.widgetArrays[-1206620715 * widget.definitionId >>> 16], widget, !flag,
					-334928691);
		}
		// Component lists and scene widget actions are refreshed only when flag is false.
		if (!flag) {
			ModelLoader2.refreshComponentList(7549287 * entity.originX, data, (byte) -45);
		}
		if (!flag && -1 != client.currentSceneId * -659987771) {
			PixelTextRenderer.handleWidgetAction(-659987771 * client.currentSceneId, 1, 1866877553);
		}
		return entity;
	}

	/**
	 * Pops one int from the script stack, applies it through AbstractSoundOp.applyEntryState, then
	 * pushes the three entryStateValues truncated to int, so the stack grows by two overall.
	 */
	static final void pushFloatsToStack(ScriptState state, byte unused) {
		AbstractSoundOp.applyEntryState(state.activeEntity,
				state.intStack[(state.intStackSize -= 1577301031) * 2028895127], true, -1689589268);
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (int) client.entryStateValues[0];
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (int) client.entryStateValues[1];
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (int) client.entryStateValues[2];
	}

	/**
	 * Returns the same object when cause is already a WrappedException, appending a space and
	 * message to its context; for example context "load" with message "x" becomes "load x". Any
	 * other cause gets a new wrapper.
	 */
	public static WrappedException wrapThrowable(Throwable cause, String message) {
		WrappedException wrapped;
		if (cause instanceof WrappedException) {
			wrapped = (WrappedException) cause;
			StringBuilder sb = new StringBuilder();
			WrappedException wrappedException = wrapped;
			wrappedException.context = sb.append(wrappedException.context)
					.append(' ').append(message).toString();
		} else {
			wrapped = new WrappedException(cause, message);
		}
		return wrapped;
	}
}
