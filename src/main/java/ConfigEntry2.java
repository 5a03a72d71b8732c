/*
 * Decodes a location type from an opcode stream and builds its scene models. decodeFrom passes
 * each opcode to decodeOpcode until 0; postProcess reads the decoded models and options, so it
 * needs decoding done first. resolveVariant maps var state to another type through the owner's
 * lookup. Model building runs getModelsFor, then buildData, which merges cached or freshly loaded
 * parts and mirrors, turns, recolours, scales, offsets and contours them, then buildFor, which
 * hands the result to the canvas; createModel and the pair-returning methods sit on top. Loading
 * and readiness checks use the owner's secondary cache and archive, each locked only while it is
 * touched.
 */
import java.util.Random;

/**
 * A location type: its models per shape, size and collision, menu options, map scene and map
 * function icons, ambient sound, animations and the var-driven variants it may turn into.
 * Encoded int fields hold the value times the inverse of the factor their readers multiply by.
 */
public class ConfigEntry2 {
	public static short[] shortBuffer;
	/**
	 * One Random shared by every type, used only when getSequenceId picks among several sequences.
	 */
	static Random sequenceRandom = new Random();
	// A flag scripts read; no code turns it on, so they see it off.
	static boolean enabled;

	/**
	 * Starts the session login on the second connection; false when it cannot start now.
	 */
	static boolean tryInitialize(int unused) {
		// Written from setGameState, where states 16 and 18 wait on it as 3 and 15 wait on the game login: the session (token) login.
		return ObjectLocator.loadSessionState(0);
	}
	public int id;
	/**
	 * The cache that decoded this type; resolveVariant looks variants up through it, and the model
	 * methods use its secondary archive and cache.
	 */
	ConfigCache owner;
	public String displayName = "null";
	/**
	 * Six slots filled by opcodes 30 to 35; the array stays null when no such opcode appears.
	 */
	public String[] options;
	public String[] defaultValues;
	/**
	 * Filled by opcode 61; each slot holds -1 until set, and getOptionIndex reads it.
	 */
	int[] optionCursors;
	/**
	 * Parallel to modelIds; when null, modelIds holds the single unshaped list that counts as
	 * shape 10.
	 */
	int[] shapes;
	int[][] modelIds;
	/**
	 * Pairs from opcode 40; buildData applies them index by index up to the shorter of the from
	 * and to arrays.
	 */
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	public int sizeWidth = -1866440027;
	public int sizeHeight = -736401703;
	/**
	 * The default is twice the factor opcode 27 stores; opcode 17 sets it to 0.
	 */
	public int clipType = 2 * 591869769;
	public boolean interactableFlag = true;
	public int interactType = 1304486179;
	/**
	 * Set to 1 by opcode 21; any non-zero value makes buildData fit vertices to the height grid.
	 */
	int contourType = 0;
	public boolean tinted = false;
	int[] sequenceIds;
	boolean singleFrame = false;
	public int floorFlag = 0;
	/**
	 * A signed byte from opcode 29, passed unchanged to the canvas when the model is created.
	 */
	int ambient = 0;
	/**
	 * A signed byte times 5 from opcode 39; buildFor adds it to 768, e.g. a byte of -10 gives 718.
	 */
	int contrast = 0;
	public boolean rotates = false;
	public boolean transparent = false;
	/**
	 * XORed with rotation above 3 in buildData, so a mirrored type given rotation 4 to 7 ends up
	 * unmirrored.
	 */
	boolean mirror = false;
	public boolean shadowFlag = true;
	/**
	 * 128 on all three axes means no scaling; buildData skips the scale call then.
	 */
	int scaleX = 128;
	int scaleY = 128;
	int scaleZ = 128;
	/**
	 * Signed shorts from opcode 47; all zero skips the translate call.
	 */
	int offsetX = 0;
	int offsetY = 0;
	int offsetZ = 0;
	public int overlayId = 679934717;
	public int mapSpriteId = 321482837;
	public int rotation = 0;
	public boolean hidden = false;
	public boolean members = false;
	public boolean animated = false;
	public boolean isStatic = false;
	public int heightOffset = 0;
	/**
	 * -1 means unset; opcode 56 reads 65535 as -1 through readId, and resolveVariant tries the bit
	 * before the var.
	 */
	int variantBit = -1;
	int variantVar = -1;
	/**
	 * Holds count plus one ids; the last one is the fallback for out-of-range values.
	 */
	public int[] variantIds;
	public int spriteId = 614944655;
	public int heightTiles = 0;
	public int frameDuration = 0;
	public int minDelay = 0;
	public int maxDelay = 0;
	public int minScale = 0;
	public int maxScale = 0;
	public int[] ambientSpriteIds;
	public boolean resetOnChange = false;
	int[] effectIds;
	public int stateValue = 0;
	/**
	 * Params from opcode 249, each an int or string node keyed by a 24-bit value.
	 */
	NodeHashTable params;

	/**
	 * An opcode decodeOpcode does not know reads no further bytes, so any payload it carried would
	 * be read as the next opcode.
	 */
	void decodeFrom(PacketBuffer buffer, byte unused) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(PacketBuffer buffer, int opcode) {
		// Each shape byte is followed by its own id list; a later opcode 5 replaces both arrays.
		if (opcode == 1) {
			int count = buffer.readUnsignedByte(-1130636365);
			this.shapes = new int[count];
			this.modelIds = new int[count][];
			for (int index = 0; index < count; index++) {
				this.shapes[index] = buffer.readUnsignedByte(-1130636365);
				this.modelIds[index] = readIds(buffer);
			}
		} else if (opcode == 2) {
			this.displayName = buffer.readCString(-1452646337);
		} else if (opcode == 5) {
			this.shapes = null;
			this.modelIds = new int[][] { readIds(buffer) };
		} else if (opcode == 14) {
			this.sizeWidth = buffer.readUnsignedByte(-1130636365) * -1866440027;
		} else if (opcode == 15) {
			this.sizeHeight = buffer.readUnsignedByte(-1130636365) * -736401703;
		} else if (opcode == 17) {
			// Opcode 17 zeroes the clip type and turns interaction off; opcode 18 only turns
			// interaction off.
			this.clipType = 0;
			this.interactableFlag = false;
		} else if (opcode == 18) {
			this.interactableFlag = false;
		} else if (opcode == 19) {
			this.interactType = buffer.readUnsignedByte(-1130636365) * -1304486179;
		} else if (opcode == 21) {
			this.contourType = 1;
		} else if (opcode == 22) {
			this.tinted = true;
		} else if (opcode == 24) {
			this.sequenceIds = readIds(buffer);
		} else if (opcode == 25) {
			this.singleFrame = true;
		} else if (opcode == 27) {
			this.clipType = 591869769;
		} else if (opcode == 28) {
			this.floorFlag = buffer.readUnsignedByte(-1130636365) * 807831565;
		} else if (opcode == 29) {
			this.ambient = buffer.readRawByte(-1130636365);
		} else if (opcode >= 30 && opcode < 36) {
			if (this.options == null) {
				this.options = new String[6];
			}
			String option = buffer.readCString(-1452646337);
			this.options[opcode - 30] = option.equalsIgnoreCase("hidden") ? null : option;
		} else if (opcode == 39) {
			this.contrast = buffer.readRawByte(-1130636365) * 5;
		} else if (opcode == 40) {
			int count = buffer.readUnsignedByte(-1130636365);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int index = 0; index < count; index++) {
				this.recolorFrom[index] = (short) buffer.readUnsignedShort((byte) -37);
				this.recolorTo[index] = (short) buffer.readUnsignedShort((byte) -37);
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte(-1130636365);
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];
			for (int index = 0; index < count; index++) {
				this.retextureFrom[index] = (short) buffer.readUnsignedShort((byte) -37);
				this.retextureTo[index] = (short) buffer.readUnsignedShort((byte) -37);
			}
		} else if (opcode == 42) {
			this.rotates = true;
		} else if (opcode == 43) {
			this.transparent = true;
		} else if (opcode == 44) {
			this.mirror = true;
		} else if (opcode == 45) {
			this.shadowFlag = false;
		} else if (opcode == 46) {
			this.scaleX = buffer.readUnsignedShort((byte) -37);
			this.scaleY = buffer.readUnsignedShort((byte) -37);
			this.scaleZ = buffer.readUnsignedShort((byte) -37);
		} else if (opcode == 47) {
			this.offsetX = buffer.readShortSigned();
			this.offsetY = buffer.readShortSigned();
			this.offsetZ = buffer.readShortSigned();
		} else if (opcode == 48) {
			this.overlayId = readId(buffer) * -679934717;
		} else if (opcode == 49) {
			this.mapSpriteId = readId(buffer) * -321482837;
		} else if (opcode == 50) {
			this.rotation = buffer.readShortSigned() * 1692104331;
		} else if (opcode == 51) {
			this.hidden = true;
		} else if (opcode == 52) {
			this.members = true;
		} else if (opcode == 53) {
			this.animated = true;
		} else if (opcode == 54) {
			this.isStatic = true;
		} else if (opcode == 55) {
			this.heightOffset = buffer.readUnsignedByte(-1130636365) * -2100258471;
		} else if (opcode == 56) {
			// E.g. a count of 2 reads three ids: values 0 and 1 pick the first two, anything else
			// the third.
			this.variantBit = readId(buffer);
			this.variantVar = readId(buffer);
			int count = buffer.readUnsignedByte(-1130636365);
			this.variantIds = new int[count + 1];
			for (int index = 0; index <= count; index++) {
				this.variantIds[index] = readId(buffer);
			}
		} else if (opcode == 57) {
			this.spriteId = readId(buffer) * -614944655;
			this.heightTiles = buffer.readUnsignedByte(-1130636365) * -2126708795;
			this.frameDuration = buffer.readUnsignedByte(-1130636365) * 142835869;
			this.minDelay = buffer.readUnsignedShort((byte) -37) * 742849063;
			this.maxDelay = buffer.readUnsignedShort((byte) -37) * 1525741771;
			this.minScale = buffer.readUnsignedShort((byte) -37) * 1644352247;
			this.maxScale = buffer.readUnsignedShort((byte) -37) * -547674959;
			int count = buffer.readUnsignedByte(-1130636365);
			// A count of 0 leaves the array null rather than empty.
			this.ambientSpriteIds = count == 0 ? null : new int[count];
			for (int index = 0; index < count; index++) {
				this.ambientSpriteIds[index] = readId(buffer);
			}
		} else if (opcode == 58) {
			this.resetOnChange = true;
		} else if (opcode == 59) {
			int count = buffer.readUnsignedByte(-1130636365);
			this.effectIds = new int[count];
			for (int index = 0; index < count; index++) {
				this.effectIds[index] = buffer.readUnsignedShort((byte) -37);
			}
		} else if (opcode == 60) {
			this.stateValue = buffer.readUnsignedByte(-1130636365);
		} else if (opcode == 61) {
			// The index byte goes straight into the six-slot array, so an index above 5 throws
			// ArrayIndexOutOfBoundsException.
			if (this.optionCursors == null) {
				this.optionCursors = new int[] { -1, -1, -1, -1, -1, -1 };
			}
			int index = buffer.readUnsignedByte(-1130636365);
			this.optionCursors[index] = buffer.readUnsignedShort((byte) -37);
		} else if (opcode == 62) {
			// Same six-slot layout as the cursors; an index above 5 throws the same way.
			if (this.defaultValues == null) {
				this.defaultValues = new String[6];
			}
			int index = buffer.readUnsignedByte(-1130636365);
			this.defaultValues[index] = buffer.readCString(-1452646337);
		} else if (opcode == 249) {
			int count = buffer.readUnsignedByte(-1130636365);
			// The table is sized from the first 249's count only; a later 249 adds its nodes to
			// the same table.
			if (this.params == null) {
				this.params = new NodeHashTable(NamedNodeTable.nextPowerOfTwo(count, (byte) 4));
			}
			for (int index = 0; index < count; index++) {
				// A type byte of 1 means a C-string value; any other value reads a 4-byte int.
				boolean isString = buffer.readUnsignedByte(-1130636365) == 1;
				int key = buffer.readMedium((short) 8867);
				LinkedNode2 node;
				if (isString) {
					node = new ObjectNode(buffer.readCString(-1452646337));
				} else {
					node = new IntNode(buffer.readIntLeB(1097722201));
				}
				this.params.storeNode(node, key);
			}
		}
	}

	/**
	 * A count byte, then big-smart ids; a count of 0 gives an empty array, not null.
	 */
	static int[] readIds(PacketBuffer buffer) {
		int count = buffer.readUnsignedByte(-1130636365);
		int[] ids = new int[count];
		for (int index = 0; index < count; index++) {
			ids[index] = buffer.readBigSmart((byte) 0);
		}
		return ids;
	}

	static int readId(PacketBuffer buffer) {
		// 65535 stands for none, so ids read this way reach at most 65534.
		int id = buffer.readUnsignedShort((byte) -37);
		return id == 65535 ? -1 : id;
	}

	/**
	 * An interact type left unset is 1 when the type has an option or unshaped (or shape 10)
	 * models, else 0.
	 */
	void postProcess(int unused) {
		if (this.interactType * -1158436491 == -1) {
			// Only shapes[0] is tested, so a shaped type whose shape 10 is not first counts as
			// interactive only through its options.
			boolean interactive = this.modelIds != null && (this.shapes == null || this.shapes[0] == 10);
			if (this.options != null) {
				for (int index = 0; index < this.options.length; index++) {
					interactive |= this.options[index] != null;
				}
			}
			this.interactType = (interactive ? 1 : 0) * -1304486179;
		}
	}

	/**
	 * The variant chosen by the var bit (else the var); an out-of-range value takes the last
	 * entry, and -1 gives null. A type without variants is its own.
	 */
	public ConfigEntry2 resolveVariant(VarAccess bitSource, VarAccess varSource, byte unused) {
		if (this.variantIds == null) {
			return this;
		}
		int value = -1;
		if (this.variantBit != -1) {
			// Both sources are cast to VariableLookup for the lookup, so a source that does not
			// implement it throws ClassCastException.
			value = bitSource.readBitValue(((VariableLookup) bitSource).getBinding(this.variantBit, 0), (byte) 0);
		} else if (this.variantVar != -1) {
			value = varSource.loadVarInt(((VariableLookup) varSource).getContext(InteractionMode.ENABLED, this.variantVar, 0), (byte) 0);
		}
		int id;
		// E.g. variantIds {5, 9, 7}: value 1 gives 9; value 2 or -1 gives 7; a chosen id of -1
		// returns null.
		if (value >= 0 && value < this.variantIds.length - 1) {
			id = this.variantIds[value];
		} else {
			id = this.variantIds[this.variantIds.length - 1];
		}
		return id != -1 ? this.owner.getConfig(id, 0) : null;
	}

	public boolean hasType(int shape, int unused) {
		// Without shapes, only shape 10 matches, and only when models exist.
		if (this.shapes == null) {
			return shape == 10 && this.modelIds != null;
		}
		for (int index = 0; index < this.shapes.length; index++) {
			if (this.shapes[index] == shape) {
				return true;
			}
		}
		return false;
	}

	int[] getModelsFor(int shape) {
		if (this.modelIds == null) {
			return null;
		}
		if (this.shapes == null) {
			return shape == 10 ? this.modelIds[0] : null;
		}
		for (int index = 0; index < this.shapes.length; index++) {
			if (this.shapes[index] == shape) {
				return this.modelIds[index];
			}
		}
		return null;
	}

	// Read as: the loc can be placed once every model of all its shapes is in the model archive; the helper is not read.
	boolean checkPlacement(SpotSceneHelper helper, int unused) {
		if (this.modelIds == null) {
			return true;
		}
		boolean ready = true;
		// The archive stays locked for the whole loop; &= calls isFileReady for every id even
		// after one is missing.
		synchronized (this.owner.secondaryArchive) {
			for (int shape = 0; shape < this.modelIds.length; shape++) {
				if (this.modelIds[shape] == null) {
					continue;
				}
				for (int index = 0; index < this.modelIds[shape].length; index++) {
					ready &= this.owner.secondaryArchive.isFileReady(this.modelIds[shape][index], 0, 0);
				}
			}
		}
		return ready;
	}

	/**
	 * All four arguments are ignored; the call only ends the current handling.
	 */
	static void handleComponentOp(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}

	/**
	 * True when every model of the shape is in the model archive.
	 */
	public boolean contains(int shape, int unused) {
		int[] ids = this.getModelsFor(shape);
		// A shape with no models needs nothing loaded, so it counts as ready.
		if (ids == null) {
			return true;
		}
		boolean ready = true;
		synchronized (this.owner.secondaryArchive) {
			for (int index = 0; index < ids.length; index++) {
				ready &= this.owner.secondaryArchive.isFileReady(ids[index], 0, 0);
			}
		}
		return ready;
	}

	public int[] getValues(int unused) {
		return this.effectIds;
	}

	public int getVariantIndex(int key, int defaultValue, int unused) {
		if (this.params == null) {
			return defaultValue;
		}
		// The node is cast to IntNode, so a string param under this key throws ClassCastException;
		// the stored value is multiplied back by the reader factor.
		IntNode node = (IntNode) this.params.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return node.value * -1022666323;
	}

	public String getStringParam(int key, String defaultValue, int unused) {
		if (this.params == null) {
			return defaultValue;
		}
		// The node is cast to ObjectNode, so an int param under this key throws
		// ClassCastException.
		ObjectNode node = (ObjectNode) this.params.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return (String) node.value;
	}

	public int getOptionIndex(int option, byte unused) {
		// A missing array or an option outside 0..5 gives -1, the same as an unset slot.
		if (this.optionCursors == null || option < 0 || option >= this.optionCursors.length) {
			return -1;
		}
		return this.optionCursors[option];
	}

	public boolean hasModelData(int unused) {
		return this.sequenceIds != null && this.sequenceIds.length > 0;
	}

	/**
	 * One sequence is always taken; of several, one is picked at random.
	 */
	public int getSequenceId(byte unused) {
		if (this.sequenceIds == null || this.sequenceIds.length == 0) {
			return -1;
		}
		if (this.sequenceIds.length == 1) {
			return this.sequenceIds[0];
		}
		// E.g. three sequences give an index from 0 to 2 with equal chance on each call.
		return this.sequenceIds[sequenceRandom.nextInt(this.sequenceIds.length)];
	}

	public boolean matchesSequence(int sequenceId, int unused) {
		if (this.sequenceIds == null) {
			return false;
		}
		for (int index = 0; index < this.sequenceIds.length; index++) {
			if (this.sequenceIds[index] == sequenceId) {
				return true;
			}
		}
		return false;
	}

	public boolean hasSingleFrame(int unused) {
		return this.singleFrame;
	}

	/**
	 * A fresh copy of the shape's models merged into one, turned by rotation (a rotation above 3
	 * mirrors), recoloured (the override first, else the type's own colours), scaled, offset and,
	 * for a contoured type, fitted to the ground under (x, z).
	 */
	ModelData2 buildData(int shape, int rotation, HeightGrid grid, int x, int y, int z, PreferencesStore override) {
		int[] ids = this.getModelsFor(shape);
		// Override ids replace the type's own even when the type has no models for this shape.
		if (override != null && override.values != null) {
			ids = override.values;
		}
		if (ids == null) {
			return null;
		}
		ModelData2[] parts = new ModelData2[ids.length];
		// Each part is tried in the secondary cache, then loaded from the archive and cached; one
		// missing part returns null, while parts loaded earlier in the loop stay cached.
		for (int index = 0; index < ids.length; index++) {
			ModelData2 part;
			synchronized (this.owner.secondaryCache) {
				part = (ModelData2) this.owner.secondaryCache.get((long) ids[index]);
			}
			if (part == null) {
				synchronized (this.owner.secondaryArchive) {
					part = ModelData2.load(this.owner.secondaryArchive, ids[index], 0);
				}
				if (part == null) {
					return null;
				}
				synchronized (this.owner.secondaryCache) {
					this.owner.secondaryCache.store(part, (long) ids[index]);
				}
			}
			parts[index] = part;
		}
		ModelData2 data = new ModelData2(parts, parts.length);
		// Negating Z flips the triangles' winding, so swapping each face's second and third vertex
		// restores it.
		if (this.mirror ^ rotation > 3) {
			for (int vertex = 0; vertex < data.vertexCount; vertex++) {
				data.vertexZ[vertex] = -data.vertexZ[vertex];
			}
			for (int face = 0; face < data.faceCount; face++) {
				int swap = data.faceB[face];
				data.faceB[face] = data.faceC[face];
				data.faceC[face] = swap;
			}
		}
		// The low two bits give quarter turns, e.g. rotation 6 mirrors (6 > 3) and turns by
		// TABLE_SIZE / 2.
		if ((rotation & 3) != 0) {
			data.rotate(0, (rotation & 3) * (TrigTables.TABLE_SIZE / 4), 0);
		}
		// The override replaces only the target colours; the type's own recolorFrom is still
		// needed, and pairs stop at the shorter array.
		short[] colourTo = override != null && override.primaryShorts != null ? override.primaryShorts : this.recolorTo;
		if (this.recolorFrom != null && colourTo != null) {
			for (int index = 0; index < this.recolorFrom.length && index < colourTo.length; index++) {
				data.recolor(this.recolorFrom[index], colourTo[index]);
			}
		}
		short[] textureTo = override != null && override.secondaryShorts != null ? override.secondaryShorts : this.retextureTo;
		if (this.retextureFrom != null && textureTo != null) {
			for (int index = 0; index < this.retextureFrom.length && index < textureTo.length; index++) {
				data.retexture(this.retextureFrom[index], textureTo[index]);
			}
		}
		if (this.scaleX != 128 || this.scaleY != 128 || this.scaleZ != 128) {
			data.scale(this.scaleX, this.scaleY, this.scaleZ);
		}
		if (this.offsetX != 0 || this.offsetY != 0 || this.offsetZ != 0) {
			data.translate(this.offsetX, this.offsetY, this.offsetZ);
		}
		// Each vertex gains the ground height at its own x and z minus the anchor height y, so a
		// flat base follows the terrain.
		if (this.contourType != 0 && grid != null) {
			for (int vertex = 0; vertex < data.vertexCount; vertex++) {
				data.vertexY[vertex] += grid.sampleHeight(x + data.vertexX[vertex], z + data.vertexZ[vertex]) - y;
			}
		}
		return data;
	}

	Model buildFor(Canvas2 canvas, int flags, int shape, int rotation, HeightGrid grid, int x, int y, int z, PreferencesStore override) {
		ModelData2 data = this.buildData(shape, rotation, grid, x, y, z, override);
		if (data == null) {
			return null;
		}
		// Passes 64, the type's ambient and 768 plus contrast to the canvas; a null from buildData
		// skips the canvas.
		return canvas.createModel(data, flags, 64, this.ambient, 768 + this.contrast);
	}

	/**
	 * gridAbove is not read; the animation's frames are applied only after a model was built.
	 */
	public Model createModel(Canvas2 canvas, int flags, int shape, int rotation, HeightGrid grid, HeightGrid gridAbove, int x, int y, int z, AnimationController animation, PreferencesStore override, int unused) {
		Model model = this.buildFor(canvas, flags, shape, rotation, grid, x, y, z, override);
		if (model != null && animation != null) {
			animation.applyFrames(model);
		}
		return model;
	}

	/**
	 * The model first and nothing second; null when the shape has no loaded model.
	 */
	public ObjectPair createModelAsync(Canvas2 canvas, int flags, int shape, int rotation, HeightGrid grid, HeightGrid gridAbove, int x, int y, int z, boolean storeData, PreferencesStore override, byte unused) {
		// storeData is not read, and the second element of the pair is always null.
		Model model = this.buildFor(canvas, flags, shape, rotation, grid, x, y, z, override);
		if (model == null) {
			return null;
		}
		return new ObjectPair(model, null);
	}

	/**
	 * Same result as createModelAsync with the same arguments.
	 */
	public ObjectPair build(Canvas2 canvas, int flags, int shape, int rotation, HeightGrid grid, HeightGrid gridAbove, int x, int y, int z, boolean withData, PreferencesStore override, byte unused) {
		return this.createModelAsync(canvas, flags, shape, rotation, grid, gridAbove, x, y, z, withData, override, unused);
	}

	public ObjectPair buildModel(Canvas2 canvas, int flags, int shape, int rotation, HeightGrid grid, HeightGrid gridAbove, int x, int y, int z, boolean withData, PreferencesStore override, byte unused) {
		return this.createModelAsync(canvas, flags, shape, rotation, grid, gridAbove, x, y, z, withData, override, unused);
	}
}
