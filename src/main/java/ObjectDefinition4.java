/**
 * A map element definition: icon sprites, a label with its font size and colours, menu options,
 * an optional polygon with its line and fill colours, a category and a var condition. Encoded
 * int fields hold the value times the inverse of the factor their readers multiply by.
 */
public class ObjectDefinition4 {
	public int extraFlags;
	DualCacheDefinitionLoader loader;
	/**
	 * Sprite ids are stored multiplied by a factor and multiplied back in getIconSprite; a -1 read
	 * by opcodes 1 and 2 still reads back as -1, so the fallback test there works.
	 */
	public int modelId = 238692931;
	public int alternateModelId = 1140284567;
	/**
	 * Kept unencoded; -1 or any negative id makes getPointerSprite return null.
	 */
	int pointerSpriteId = -1;
	public String label;
	public int animationId = 0;
	public int sizeX = -1540793329 * 0xffffff;
	public int sizeY = -1218382719;
	public int ambientSoundId = 0;
	public int soundDistance = 0;
	public int contourHeight = -1427431929;
	public int sizeXOffset = 0;
	public int mapSceneId = 0;
	public boolean enabled = true;
	public boolean clickable = false;
	public boolean hasShape = false;
	public String[] menuActions;
	public String menuPrefix;
	public int[] shapeCoords;
	public int[] faceColors;
	public byte[] faceColorIndices;
	public int boundsHeight = 0;
	public int ambientRed = 0;
	public int ambientGreen = 0;
	public int ambientBlue = 0;
	public int minX = 2147483647 * -577211773;
	public int maxX = -2147483648 * 2137888029;
	public int minY = 2147483647 * 423239259;
	public int maxY = -2147483648 * -1886442289;
	/**
	 * conditionBit and conditionVar use -1 for none; when both are -1, isEnabled always returns
	 * true.
	 */
	int conditionBit = -1;
	int conditionVar = -1;
	int conditionMin = 0;
	int conditionMax = 0;

	/**
	 * Reads opcode records until a 0 opcode; each non-zero opcode is handed to readValue, so the
	 * buffer must be positioned at the first opcode.
	 */
	void readValues(PacketBuffer buffer, int unused) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			this.readValue(buffer, opcode);
		}
	}

	/**
	 * Each opcode reads only its own fields; an opcode not listed here reads nothing further from
	 * the buffer.
	 */
	void readValue(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.modelId = buffer.readSmartOrMinusOne(-1576911645) * -238692931;
		} else if (opcode == 2) {
			this.alternateModelId = buffer.readSmartOrMinusOne(-1576911645) * -1140284567;
		} else if (opcode == 3) {
			this.label = buffer.readCString(-1452646337);
		} else if (opcode == 4) {
			this.sizeX = buffer.readMedium((short) 8867) * -1540793329;
		} else if (opcode == 5) {
			this.sizeY = buffer.readMedium((short) 8867) * 1218382719;
		} else if (opcode == 6) {
			this.animationId = buffer.readUnsignedByte(-1130636365) * -712937929;
		} else if (opcode == 7) {
			this.enabled = false;
		} else if (opcode == 8) {
			this.clickable = true;
		} else if (opcode == 9) {
			this.conditionBit = buffer.readUnsignedShort((byte) -37);
			// An unsigned short of 65535 is the encoding for no id and becomes -1, the value
			// isEnabled tests for.
			if (this.conditionBit == 65535) {
				this.conditionBit = -1;
			}
			this.conditionVar = buffer.readUnsignedShort((byte) -37);
			if (this.conditionVar == 65535) {
				this.conditionVar = -1;
			}
			this.conditionMin = buffer.readIntLeB(1097722201);
			this.conditionMax = buffer.readIntLeB(1097722201);
		} else if (opcode >= 10 && opcode <= 14) {
			// Opcodes 10 to 14 fill menu slots 0 to 4; the array is created on the first one, so
			// slots never sent stay null.
			if (this.menuActions == null) {
				this.menuActions = new String[5];
			}
			this.menuActions[opcode - 10] = buffer.readCString(-1452646337);
		} else if (opcode == 15) {
			// Opcode 15 stores a points count, then 2 * points signed shorts as x,y pairs, then a
			// colour count with one 4-byte int each, then one byte per point. For example, 3
			// points read 6 coordinates and 3 index bytes.
			int points = buffer.readUnsignedByte(-1130636365);
			this.shapeCoords = new int[points * 2];
			for (int index = 0; index < points * 2; index++) {
				this.shapeCoords[index] = buffer.readShortSigned();
			}
			int colours = buffer.readUnsignedByte(-1130636365);
			this.faceColors = new int[colours];
			for (int index = 0; index < colours; index++) {
				this.faceColors[index] = buffer.readIntLeB(1097722201);
			}
			this.faceColorIndices = new byte[points];
			for (int index = 0; index < points; index++) {
				this.faceColorIndices[index] = buffer.readRawByte(-1130636365);
			}
			this.hasShape = true;
		} else if (opcode == 16) {
			this.boundsHeight = buffer.readIntLeB(1097722201) * 1449147159;
		} else if (opcode == 17) {
			this.ambientRed = buffer.readUnsignedByte(-1130636365) * 1658119437;
			this.ambientGreen = buffer.readUnsignedByte(-1130636365) * 1366838787;
			this.ambientBlue = buffer.readUnsignedByte(-1130636365) * -1399622559;
		} else if (opcode == 18) {
			this.menuPrefix = buffer.readCString(-1452646337);
		} else if (opcode == 19) {
			this.contourHeight = buffer.readUnsignedShort((byte) -37) * 1427431929;
		} else if (opcode == 20) {
			// Unlike the other ids, it is stored as read with no factor, which is the form
			// loadSprite expects.
			this.pointerSpriteId = buffer.readSmartOrMinusOne(-1576911645);
		} else if (opcode == 21) {
			this.sizeXOffset = buffer.readIntLeB(1097722201) * -1420114917;
			this.mapSceneId = buffer.readIntLeB(1097722201) * 357791823;
		} else if (opcode == 22) {
			this.ambientSoundId = buffer.readIntLeB(1097722201) * -1547617563;
		} else if (opcode == 23) {
			this.soundDistance = buffer.readIntLeB(1097722201) * 888740441;
		}
	}

	/**
	 * The bounds enclose the polygon's points; a definition without a polygon keeps empty bounds.
	 */
	void updateBounds(byte unused) {
		if (this.shapeCoords == null) {
			return;
		}
		// Starting at the extreme ints means the first point sets all four bounds. For example,
		// coords {0,5, 10,-2} give x 0..10 and y -2..5.
		int lowX = Integer.MAX_VALUE;
		int highX = Integer.MIN_VALUE;
		int lowY = Integer.MAX_VALUE;
		int highY = Integer.MIN_VALUE;
		for (int index = 0; index < this.shapeCoords.length; index += 2) {
			int x = this.shapeCoords[index];
			int y = this.shapeCoords[index + 1];
			if (x < lowX) {
				lowX = x;
			}
			if (x > highX) {
				highX = x;
			}
			if (y < lowY) {
				lowY = y;
			}
			if (y > highY) {
				highY = y;
			}
		}
		this.minX = lowX * -577211773;
		this.maxX = highX * 2137888029;
		this.minY = lowY * 423239259;
		this.maxY = highY * -1886442289;
	}

	/**
	 * True when no condition is set, or the conditioned var bit (else var) lies in the range.
	 */
	public boolean isEnabled(VarAccess bitSource, VarAccess varSource, int unused) {
		int value;
		// A var bit condition takes precedence over a var condition. Both sources must also be
		// VariableLookup instances, since they are cast to map the id to a binding or context.
		if (this.conditionBit != -1) {
			value = bitSource.readBitValue(((VariableLookup) bitSource).getBinding(this.conditionBit, 0), (byte) 0);
		} else if (this.conditionVar != -1) {
			value = varSource.loadVarInt(((VariableLookup) varSource).getContext(InteractionMode.ENABLED, this.conditionVar, 0), (byte) 0);
		} else {
			return true;
		}
		// Both ends are inclusive. For example, with min 1 and max 3, a value of 3 passes and 4
		// fails.
		return value >= this.conditionMin && value <= this.conditionMax;
	}

	public boolean checkConditions(VarAccess bitSource, VarAccess varSource, int unused) {
		return this.isEnabled(bitSource, varSource, unused);
	}

	public boolean isVisibleForVars(VarAccess bitSource, VarAccess varSource, int unused) {
		return this.isEnabled(bitSource, varSource, unused);
	}

	public boolean isShapeDefined(VarAccess bitSource, VarAccess varSource, int unused) {
		return this.isEnabled(bitSource, varSource, unused);
	}

	/**
	 * The alternate sprite is taken when asked for and present; a missing sprite gives null.
	 */
	public AbstractRasterizer getIconSprite(Canvas2 canvas, boolean alternate, int unused) {
		// If the alternate id is -1, it falls back to the primary sprite even when alternate is
		// true.
		int spriteId = alternate && this.alternateModelId * 1352539353 != -1 ? this.alternateModelId * 1352539353
				: this.modelId * -335540843;
		return this.loadSprite(canvas, spriteId);
	}

	public AbstractRasterizer getModelForState(Canvas2 canvas, boolean alternate, int unused) {
		return this.getIconSprite(canvas, alternate, unused);
	}

	public AbstractRasterizer getPointerSprite(Canvas2 canvas, int unused) {
		return this.loadSprite(canvas, this.pointerSpriteId);
	}

	AbstractRasterizer loadSprite(Canvas2 canvas, int spriteId) {
		// A negative id means no sprite, so nothing is looked up.
		if (spriteId < 0) {
			return null;
		}
		AbstractRasterizer sprite;
		synchronized (this.loader.secondaryCache) {
			sprite = (AbstractRasterizer) this.loader.secondaryCache.get((long) spriteId);
		}
		if (sprite != null) {
			return sprite;
		}
		ArchiveEntry entry;
		synchronized (this.loader.secondaryArchive) {
			// Checking that the archive holds the id before reading gives a plain null for ids it
			// lacks. Failed loads are not cached, so they are retried on each call.
			if (!this.loader.secondaryArchive.contains(spriteId, (byte) 0)) {
				return null;
			}
			entry = ArchiveReader.readEntry(this.loader.secondaryArchive, spriteId);
		}
		if (entry == null) {
			return null;
		}
		// Only a decoded sprite is stored, under its id, so later calls for the id return it from
		// the cache.
		sprite = canvas.loadImage(entry, true);
		synchronized (this.loader.secondaryCache) {
			this.loader.secondaryCache.store(sprite, (long) spriteId);
		}
		return sprite;
	}
}
