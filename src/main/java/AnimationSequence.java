/**
 * An actor's animation set: the idle sequences with their weights, the run, crawl and walk
 * sequences for each direction, the turn sequences, the model offset and spin, and the per-part
 * transforms. Sequence ids are -1 when absent. Encoded int fields hold the value times the inverse
 * of the factor their readers multiply by.
 */
public class AnimationSequence {
	public static int serverTime;
	/**
	 * Static, so idle picks made by any instance draw from one shared random stream.
	 */
	static java.util.Random idleRandom = new java.util.Random();
	ResourceCache owner;
	public int[] frameIds;
	public int[] frameWeights;
	/**
	 * Each sequence default below is -1 written in the same encoding decodeOpcode uses for that
	 * field, so a field its opcode never sets reads back as absent.
	 */
	public int defaultFrame = -1758779351;
	public int runSeq = 1171981699;
	public int runBackSeq = -1299948941;
	public int runLeftSeq = -1615233417;
	public int runRightSeq = -1118699593;
	public int crawlSeq = 1176294899;
	public int crawlBackSeq = -200958925;
	public int crawlLeftSeq = 1222338217;
	public int crawlRightSeq = 311483367;
	public int walkSeq = 1907170655;
	public int walkBackSeq = -1963723461;
	public int walkLeftSeq = -1088395125;
	public int walkRightSeq = 812089455;
	public int standTurnLeftSeq = -2033837115;
	public int standTurnRightSeq = -1018755217;
	public int runTurnLeftSeq = -894008889;
	public int runTurnRightSeq = 2028503923;
	public int crawlTurnLeftSeq = -1463140665;
	public int crawlTurnRightSeq = -1927025299;
	public int walkTurnLeftSeq = -867645867;
	public int walkTurnRightSeq = 974567347;
	/**
	 * The offsets, rotations and speeds stay 0 unless opcodes 23 to 25 set them.
	 */
	public int dx = 0;
	public int dy = 0;
	public int rotationA = 0;
	public int rotationB = 0;
	public int speedX = 0;
	public int speedY = 0;
	/**
	 * Set only by opcode 26 and never cleared.
	 */
	public boolean valid = false;
	public int[] slotOrder;
	public int[][] slotTransforms;
	public int[][] offsets;
	/**
	 * Rows of three values per part, used by getTransforms as translations; a part flagged 0 keeps
	 * a null row.
	 */
	int[][] pivots;
	/**
	 * Cache that getTransforms fills once and reuses.
	 */
	Matrix3x4[] transforms;

	void decode(PacketBuffer buffer, int unused) {
		// Reads opcode after opcode until a zero byte; a repeated opcode overwrites the value an
		// earlier one set.
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode);
		}
	}

	static int readId(PacketBuffer buffer) {
		int id = buffer.readUnsignedShort((byte) -37);
		// 65535, the largest unsigned short, marks no sequence and becomes -1.
		return id == 65535 ? -1 : id;
	}

	static int[][] readPartValues(PacketBuffer buffer, int size) {
		// Layout: a count byte, then per part a flag byte and, when nonzero, size signed shorts;
		// count 2 with flags 1 then 0 and size 3 reads nine bytes and leaves row 1 null.
		int count = buffer.readUnsignedByte(-1130636365);
		int[][] values = new int[count][];
		for (int part = 0; part < count; part++) {
			// A part flagged 0 keeps a null row.
			if (buffer.readUnsignedByte(-1130636365) != 0) {
				values[part] = new int[size];
				for (int index = 0; index < size; index++) {
					values[part][index] = buffer.readSignedShortA((byte) -37);
				}
			}
		}
		return values;
	}

	void decodeOpcode(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			// Idle list: a count byte, then per entry a two-byte id and a weight byte; both arrays
			// share that count, which pickSequence relies on when it walks them together.
			int count = buffer.readUnsignedByte(-1130636365);
			this.frameIds = new int[count];
			this.frameWeights = new int[count];
			for (int index = 0; index < count; index++) {
				this.frameIds[index] = readId(buffer);
				this.frameWeights[index] = buffer.readUnsignedByte(-1130636365);
			}
		} else if (opcode == 2) {
			// Opcodes 2 to 22 each hold one id, stored multiplied by that field's encoding factor.
			this.defaultFrame = readId(buffer) * 1758779351;
		} else if (opcode == 3) {
			this.runSeq = readId(buffer) * -1171981699;
		} else if (opcode == 4) {
			this.runBackSeq = readId(buffer) * 1299948941;
		} else if (opcode == 5) {
			this.runLeftSeq = readId(buffer) * 1615233417;
		} else if (opcode == 6) {
			this.runRightSeq = readId(buffer) * 1118699593;
		} else if (opcode == 7) {
			this.crawlSeq = readId(buffer) * -1176294899;
		} else if (opcode == 8) {
			this.crawlBackSeq = readId(buffer) * 200958925;
		} else if (opcode == 9) {
			this.crawlLeftSeq = readId(buffer) * -1222338217;
		} else if (opcode == 10) {
			this.crawlRightSeq = readId(buffer) * -311483367;
		} else if (opcode == 11) {
			this.walkSeq = readId(buffer) * -1907170655;
		} else if (opcode == 12) {
			this.walkBackSeq = readId(buffer) * 1963723461;
		} else if (opcode == 13) {
			this.walkLeftSeq = readId(buffer) * 1088395125;
		} else if (opcode == 14) {
			this.walkRightSeq = readId(buffer) * -812089455;
		} else if (opcode == 15) {
			this.standTurnLeftSeq = readId(buffer) * 2033837115;
		} else if (opcode == 16) {
			this.standTurnRightSeq = readId(buffer) * 1018755217;
		} else if (opcode == 17) {
			this.runTurnLeftSeq = readId(buffer) * 894008889;
		} else if (opcode == 18) {
			this.runTurnRightSeq = readId(buffer) * -2028503923;
		} else if (opcode == 19) {
			this.crawlTurnLeftSeq = readId(buffer) * 1463140665;
		} else if (opcode == 20) {
			this.crawlTurnRightSeq = readId(buffer) * 1927025299;
		} else if (opcode == 21) {
			this.walkTurnLeftSeq = readId(buffer) * 867645867;
		} else if (opcode == 22) {
			this.walkTurnRightSeq = readId(buffer) * -974567347;
		} else if (opcode == 23) {
			// Opcodes 23 to 25 each read two signed shorts into a pair of fields.
			this.dx = buffer.readSignedShortA((byte) -37) * -34659353;
			this.dy = buffer.readSignedShortA((byte) -37) * 443171967;
		} else if (opcode == 24) {
			this.rotationA = buffer.readSignedShortA((byte) -37) * 188918771;
			this.rotationB = buffer.readSignedShortA((byte) -37) * -641096967;
		} else if (opcode == 25) {
			this.speedX = buffer.readSignedShortA((byte) -37) * -193057965;
			this.speedY = buffer.readSignedShortA((byte) -37) * -1182683823;
		} else if (opcode == 26) {
			// Opcode 26 carries no operand; its presence alone sets the flag.
			this.valid = true;
		} else if (opcode == 27) {
			int count = buffer.readUnsignedByte(-1130636365);
			this.slotOrder = new int[count];
			for (int index = 0; index < count; index++) {
				this.slotOrder[index] = buffer.readUnsignedByte(-1130636365);
			}
		} else if (opcode == 28) {
			// Each part of the transform and offset tables holds six values, each pivot three.
			this.slotTransforms = readPartValues(buffer, 6);
		} else if (opcode == 29) {
			this.offsets = readPartValues(buffer, 6);
		} else if (opcode == 30) {
			this.pivots = readPartValues(buffer, 3);
		}
	}

	/**
	 * One translation per part pivot, built once; null when the set has no pivots.
	 */
	public Matrix3x4[] getTransforms(byte unused) {
		// Built only on the first call that finds pivots; a part without a pivot row keeps a null
		// matrix, and the same array is returned on later calls.
		if (this.transforms == null && this.pivots != null) {
			Matrix3x4[] built = new Matrix3x4[this.pivots.length];
			for (int part = 0; part < this.pivots.length; part++) {
				if (this.pivots[part] != null) {
					built[part] = new Matrix3x4();
					built[part].setTranslation(this.pivots[part][0], this.pivots[part][1], this.pivots[part][2]);
				}
			}
			this.transforms = built;
		}
		return this.transforms;
	}

	/**
	 * Picks one idle sequence at random by weight; without idle sequences the default one.
	 */
	public int pickSequence(byte unused) {
		if (this.frameIds == null || this.frameIds.length == 0) {
			// Without idle entries the default id set by opcode 2 is returned.
			return this.defaultFrame * -2125657113;
		}
		int total = 0;
		for (int index = 0; index < this.frameWeights.length; index++) {
			total += this.frameWeights[index];
		}
		// A zero total would make nextInt throw, so the first entry is taken instead.
		if (total <= 0) {
			return this.frameIds[0];
		}
		// Weighted pick: the roll lies in 0 to total - 1 and weights are subtracted until it drops
		// below zero; with weights 3 and 1, rolls 0 to 2 give the first id and roll 3 the second.
		int roll = idleRandom.nextInt(total);
		for (int index = 0; index < this.frameIds.length; index++) {
			roll -= this.frameWeights[index];
			if (roll < 0) {
				return this.frameIds[index];
			}
		}
		return this.frameIds[this.frameIds.length - 1];
	}

	public int getDefaultAnimation(byte unused) {
		return this.pickSequence(unused);
	}

	/**
	 * Whether the id is one of the idle sequences or the default one.
	 */
	public boolean isSameSequence(int sequenceId, int unused) {
		// -1 never matches, even when the default is absent, so a missing id is never reported as
		// part of the set.
		if (sequenceId == -1) {
			return false;
		}
		if (this.defaultFrame * -2125657113 == sequenceId) {
			return true;
		}
		if (this.frameIds != null) {
			for (int index = 0; index < this.frameIds.length; index++) {
				if (this.frameIds[index] == sequenceId) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean hasFrame(int sequenceId, int unused) {
		return this.isSameSequence(sequenceId, unused);
	}

	/**
	 * Every sequence id the set names, without -1 entries.
	 */
	public int[] getAnimationIds(int unused) {
		// Twenty-one named slots, each decoded with its reader's factor, come before the idle ids.
		int[] named = { this.defaultFrame * -2125657113,
				this.runSeq * -1991782699, this.runBackSeq * -2072304315,
				this.runLeftSeq * -1467726663, this.runRightSeq * -862588423,
				this.crawlSeq * -2101463867, this.crawlBackSeq * -119979771,
				this.crawlLeftSeq * 2082824807, this.crawlRightSeq * -1351354327,
				this.walkSeq * -1723498143, this.walkBackSeq * -27466739,
				this.walkLeftSeq * -301383459, this.walkRightSeq * -27385487,
				this.standTurnLeftSeq * 2011911411, this.standTurnRightSeq * -904279951,
				this.runTurnLeftSeq * 1019154441, this.runTurnRightSeq * 898147909,
				this.crawlTurnLeftSeq * 398384393, this.crawlTurnRightSeq * -1529881701,
				this.walkTurnLeftSeq * 877263107, this.walkTurnRightSeq * 549138565 };
		int count = 0;
		// Sized for the case with no -1 entries, then trimmed to count below; an id named in two
		// slots appears twice.
		int[] ids = new int[named.length + (this.frameIds != null ? this.frameIds.length : 0)];
		for (int index = 0; index < named.length; index++) {
			if (named[index] != -1) {
				ids[count++] = named[index];
			}
		}
		if (this.frameIds != null) {
			for (int index = 0; index < this.frameIds.length; index++) {
				if (this.frameIds[index] != -1) {
					ids[count++] = this.frameIds[index];
				}
			}
		}
		int[] result = new int[count];
		System.arraycopy(ids, 0, result, 0, count);
		return result;
	}

	// Taken as the colour id unchanged: no recolour table applies outside IndexTables.indexTable.
	static int remapId(int id, int dummy) {
		return id;
	}

	static void clearCache(byte unused) {
		// Does nothing when GlobalRegistry holds no cache.
		if (GlobalRegistry.resourceCache != null) {
			GlobalRegistry.resourceCache.clearCache();
		}
	}
}
