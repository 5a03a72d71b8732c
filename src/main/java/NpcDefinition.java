/**
 * An NPC type: its name, menu options and combat level, body, head and menu icon ids, colours,
 * size, sounds, head and map icons, animation set and the var-driven variants it may turn into.
 * Encoded int fields hold the value times the inverse of the factor their readers multiply by.
 */
public class NpcDefinition {
	public static short[] shortBuffer;
	public int id;
	/**
	 * Supplies both variant definitions and modelArchive; resolveVariant, isLoaded and buildData
	 * all go through it, so it must be set before any of them runs.
	 */
	NpcDefinitionLoader loader;
	public String name = "null";
	/**
	 * Filled by opcode 1; isLoaded and buildVariant treat its entries as model ids in the model
	 * archive, not as colours.
	 */
	public int[] primaryColors;
	public int[] secondaryColors;
	public int[] modelIds;
	public String[] options;
	/**
	 * Kept as read, without the encoding the other int fields use; it stays -1 until opcode 96
	 * sets it.
	 */
	public int combatLevel = -1;
	short[] recolorFrom;
	public short[] primaryShorts;
	short[] retextureFrom;
	public short[] secondaryShorts;
	public byte[] indexMap;
	/**
	 * The default equals what opcode 12 stores for a byte of 1, since it is 1 times the same
	 * factor.
	 */
	public int animDelay = -727554111;
	public int defaultSize = 0;
	public int turnSpeed = 32 * -1994115983;
	public int heightOffset = 0;
	/**
	 * Equals -1 times the factor opcode 101 uses, so an NPC without that opcode holds the encoded
	 * form of -1.
	 */
	public int aniMode = 700762087;
	/**
	 * Equals -1 times the factor opcode 102 uses, the same value a read of 65535 leaves after
	 * readId turns it into -1; idleAnimId, animOverrideId, markerSpriteId and spriteIndex follow
	 * the same pattern with their own opcodes' factors.
	 */
	public int headIconId = -334310827;
	public int idleAnimId = 1560885875;
	public int animOverrideId = 804422859;
	public int markerSpriteId = -46052611;
	public int spriteIndex = -237230095;
	public boolean visibleOnMinimap = true;
	public boolean hasIcon = true;
	public boolean interactable = true;
	public boolean rotatesWithLook = false;
	public boolean hasIdle = false;
	public boolean flagged = false;
	public short shortA = 0;
	public short shortB = 0;
	public byte byteA = 0;
	public byte byteB = 0;
	/**
	 * The four sound ids also default to the encoded form of -1, so isValid, which compares each
	 * against -1 after multiplying, is false for an NPC with no opcode 134.
	 */
	public int soundId = -1516073353;
	public int noAnimSoundId = -1315234849;
	public int moveSoundId = 942870711;
	public int idleSoundId = 441109193;
	/**
	 * Zero encodes to zero under any factor, so these fields, defaultSize and heightOffset need no
	 * special default.
	 */
	public int heightTiles = 0;
	public int offsetTiles = 0;
	public int frameDuration = 0;
	public int maxScale = 0;
	public int minScale = 0;
	/**
	 * Both are kept raw, with -1 meaning absent; resolveVariant tries variantBit first and falls
	 * back to variantVar.
	 */
	int variantBit = -1;
	int variantVar = -1;
	/**
	 * Opcode 106 makes this array one longer than its count byte; the last entry is the fallback
	 * for values out of range.
	 */
	public int[] variantIds;

	/**
	 * Reads opcodes until a 0 byte; when an opcode repeats, the later one wins, since each branch
	 * overwrites its fields.
	 */
	void decode(PacketBuffer buffer, int unused) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			// An opcode that no branch handles reads nothing further, so any data after it is read
			// as the next opcode.
			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.primaryColors = readIds(buffer);
		} else if (opcode == 2) {
			this.name = buffer.readCString(-1452646337);
		} else if (opcode == 3) {
			this.secondaryColors = readIds(buffer);
		} else if (opcode == 4) {
			this.modelIds = readIds(buffer);
		} else if (opcode == 12) {
			this.animDelay = buffer.readUnsignedByte(-1130636365) * -727554111;
		} else if (opcode >= 30 && opcode < 36) {
			if (this.options == null) {
				this.options = new String[6];
			}
			String option = buffer.readCString(-1452646337);
			this.options[opcode - 30] = option.equalsIgnoreCase("hidden") ? null : option;
		} else if (opcode == 96) {
			this.combatLevel = buffer.readUnsignedShort((byte) -37);
		} else if (opcode == 40) {
			// A count byte, then that many pairs of from and to values; each unsigned short is
			// cast to short, so 65535 becomes -1 and anything over 32767 turns negative.
			int count = buffer.readUnsignedByte(-1130636365);
			this.recolorFrom = new short[count];
			this.primaryShorts = new short[count];
			for (int index = 0; index < count; index++) {
				this.recolorFrom[index] = (short) buffer.readUnsignedShort((byte) -37);
				this.primaryShorts[index] = (short) buffer.readUnsignedShort((byte) -37);
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte(-1130636365);
			this.retextureFrom = new short[count];
			this.secondaryShorts = new short[count];
			for (int index = 0; index < count; index++) {
				this.retextureFrom[index] = (short) buffer.readUnsignedShort((byte) -37);
				this.secondaryShorts[index] = (short) buffer.readUnsignedShort((byte) -37);
			}
		} else if (opcode == 42) {
			int count = buffer.readUnsignedByte(-1130636365);
			this.indexMap = new byte[count];
			for (int index = 0; index < count; index++) {
				this.indexMap[index] = buffer.readRawByte(-1130636365);
			}
		} else if (opcode == 93) {
			this.visibleOnMinimap = false;
		} else if (opcode == 94) {
			this.hasIcon = false;
		} else if (opcode == 95) {
			this.defaultSize = buffer.readUnsignedShort((byte) -37) * -1756182263;
		} else if (opcode == 99) {
			this.hasIdle = true;
		} else if (opcode == 100) {
			this.heightOffset = buffer.readUnsignedShort((byte) -37) * 335473541;
		} else if (opcode == 101) {
			this.aniMode = buffer.readRawByte(-1130636365) * -700762087;
		} else if (opcode == 102) {
			this.headIconId = readId(buffer) * 334310827;
		} else if (opcode == 103) {
			this.turnSpeed = buffer.readUnsignedShort((byte) -37) * -1994115983;
		} else if (opcode == 106) {
			this.variantBit = readId(buffer);
			this.variantVar = readId(buffer);
			int count = buffer.readUnsignedByte(-1130636365);
			// The loop reads count + 1 ids: a count of 2 reads 3 ids at indexes 0 to 2, and index
			// 2 becomes the fallback.
			this.variantIds = new int[count + 1];
			for (int index = 0; index <= count; index++) {
				this.variantIds[index] = readId(buffer);
			}
		} else if (opcode == 107) {
			this.interactable = false;
		} else if (opcode == 109) {
			this.rotatesWithLook = true;
		} else if (opcode == 111) {
			this.flagged = true;
		} else if (opcode == 113) {
			this.shortA = (short) buffer.readUnsignedShort((byte) -37);
			this.shortB = (short) buffer.readUnsignedShort((byte) -37);
		} else if (opcode == 114) {
			this.byteA = buffer.readRawByte(-1130636365);
			this.byteB = buffer.readRawByte(-1130636365);
		} else if (opcode == 123) {
			this.idleAnimId = readId(buffer) * -1560885875;
		} else if (opcode == 127) {
			this.animOverrideId = readId(buffer) * -804422859;
		} else if (opcode == 128) {
			this.markerSpriteId = readId(buffer) * 46052611;
		} else if (opcode == 129) {
			this.spriteIndex = readId(buffer) * 237230095;
		} else if (opcode == 134) {
			this.soundId = readId(buffer) * 1516073353;
			this.noAnimSoundId = readId(buffer) * 1315234849;
			this.moveSoundId = readId(buffer) * -942870711;
			this.idleSoundId = readId(buffer) * -441109193;
			this.heightTiles = buffer.readUnsignedByte(-1130636365) * 1747388853;
			this.offsetTiles = buffer.readUnsignedByte(-1130636365) * -693379423;
			this.frameDuration = buffer.readUnsignedShort((byte) -37) * 2067491037;
			this.maxScale = buffer.readUnsignedShort((byte) -37) * 460667329;
			this.minScale = buffer.readUnsignedShort((byte) -37) * -1600346975;
		}
	}

	/**
	 * A count byte, then that many big-smart ids; a count of 0 gives an empty array rather than
	 * null, and buildData returns null for it.
	 */
	static int[] readIds(PacketBuffer buffer) {
		int count = buffer.readUnsignedByte(-1130636365);
		int[] ids = new int[count];
		for (int index = 0; index < count; index++) {
			ids[index] = buffer.readBigSmart((byte) 0);
		}
		return ids;
	}

	/**
	 * 65535 is the only value mapped to -1; every other value from 0 to 65534 passes through
	 * unchanged.
	 */
	static int readId(PacketBuffer buffer) {
		int id = buffer.readUnsignedShort((byte) -37);
		return id == 65535 ? -1 : id;
	}

	/**
	 * The variant chosen by the var bit (else the var); an out-of-range value takes the last
	 * entry, and -1 gives null. A type without variants is its own.
	 */
	public NpcDefinition resolveVariant(VarAccess bitSource, VarAccess varSource, int unused) {
		if (this.variantIds == null) {
			return this;
		}
		// When neither variantBit nor variantVar is set, value stays -1 and the last entry is
		// chosen.
		int value = -1;
		if (this.variantBit != -1) {
			// The sources are cast to VariableLookup to get the binding, so a VarAccess that is
			// not also a VariableLookup throws ClassCastException.
			value = bitSource.readBitValue(((VariableLookup) bitSource).getBinding(this.variantBit, 0), (byte) 0);
		} else if (this.variantVar != -1) {
			value = varSource.loadVarInt(((VariableLookup) varSource).getContext(InteractionMode.ENABLED, this.variantVar, 0), (byte) 0);
		}
		int id;
		// The last entry is never picked directly: with 3 entries, values 0 and 1 index straight
		// in, while 2, 7 or -1 all take entry 2.
		if (value >= 0 && value < this.variantIds.length - 1) {
			id = this.variantIds[value];
		} else {
			id = this.variantIds[this.variantIds.length - 1];
		}
		return id != -1 ? this.loader.getDefinition(id, 0) : null;
	}

	/**
	 * True when the type has variants or any ambient sound, the cases a sound emitter follows.
	 */
	public boolean isValid(byte unused) {
		return this.variantIds != null || this.soundId * 158880953 != -1 || this.noAnimSoundId * 1531158497 != -1
				|| this.moveSoundId * 678900473 != -1 || this.idleSoundId * 1838059655 != -1;
	}

	/**
	 * True when every body model is in the model archive.
	 */
	public boolean isLoaded(int unused) {
		if (this.primaryColors == null) {
			return true;
		}
		boolean ready = true;
		synchronized (this.loader.modelArchive) {
			for (int index = 0; index < this.primaryColors.length; index++) {
				// The &= keeps checking every model instead of stopping at the first one that is
				// not ready.
				ready &= this.loader.modelArchive.isFileReady(this.primaryColors[index], 0, 0);
			}
		}
		return ready;
	}

	/**
	 * The models merged and recoloured; the mesh data's ids and colours, where set, replace the
	 * type's own index by index. Null when a model is not loaded yet.
	 */
	ModelData2 buildData(int[] ids, MeshData mesh) {
		if (ids == null) {
			return null;
		}
		// The mesh's ids replace the whole array, so a mesh list of a different length changes how
		// many parts are read.
		if (mesh != null && mesh.intData != null) {
			ids = mesh.intData;
		}
		ModelData2[] parts = new ModelData2[ids.length];
		int count = 0;
		synchronized (this.loader.modelArchive) {
			for (int index = 0; index < ids.length; index++) {
				// Entries of -1 are skipped; any other model not yet loaded aborts the whole build
				// with null.
				if (ids[index] != -1) {
					ModelData2 part = ModelData2.load(this.loader.modelArchive, ids[index], 0);
					if (part == null) {
						return null;
					}
					parts[count++] = part;
				}
			}
		}
		if (count == 0) {
			return null;
		}
		ModelData2 data = count == 1 ? parts[0] : new ModelData2(parts, count);
		// When the mesh has colours, they stand in for the type's primaryShorts, but the from
		// values always come from recolorFrom.
		short[] colourTo = mesh != null && mesh.shortDataA != null ? mesh.shortDataA : this.primaryShorts;
		if (this.recolorFrom != null && colourTo != null) {
			// Pairs run only to the length of the shorter array: 3 from values and 2 to values
			// give 2 recolours.
			for (int index = 0; index < this.recolorFrom.length && index < colourTo.length; index++) {
				data.recolor(this.recolorFrom[index], colourTo[index]);
			}
		}
		short[] textureTo = mesh != null && mesh.shortDataB != null ? mesh.shortDataB : this.secondaryShorts;
		if (this.retextureFrom != null && textureTo != null) {
			for (int index = 0; index < this.retextureFrom.length && index < textureTo.length; index++) {
				data.retexture(this.retextureFrom[index], textureTo[index]);
			}
		}
		return data;
	}

	/**
	 * The body model of the resolved variant with the animations applied: both controllers
	 * blended when there are two, then each extra controller.
	 */
	public Model buildVariant(Canvas2 canvas, int flags, ResourceCache resources, VarAccess bitSource, VarAccess varSource, AnimationController primary, AnimationController secondary, AnimationController[] extras, int[] offsets, int rotation, MeshData mesh, byte unused) {
		// Models come from the resolved variant, so a var-driven NPC shows that variant's body,
		// and a variant id of -1 yields no model.
		NpcDefinition definition = this.resolveVariant(bitSource, varSource, 0);
		if (definition == null) {
			return null;
		}
		ModelData2 data = definition.buildData(definition.primaryColors, mesh);
		if (data == null) {
			return null;
		}
		Model model = canvas.createModel(data, flags, 64, 0, 768);
		// Two controllers are blended in one call rather than applied one after the other; the
		// extras then run in array order, skipping nulls.
		if (primary != null && secondary != null) {
			AnimationController.animateBlended(model, primary, secondary);
		} else if (primary != null) {
			primary.applyFrames(model);
		} else if (secondary != null) {
			secondary.applyFrames(model);
		}
		if (extras != null) {
			for (int index = 0; index < extras.length; index++) {
				if (extras[index] != null) {
					extras[index].applyFrames(model);
				}
			}
		}
		return model;
	}

	public Model buildModelForRender(Canvas2 canvas, int flags, ResourceCache resources, VarAccess bitSource, VarAccess varSource, AnimationController primary, AnimationController secondary, AnimationController[] extras, int[] offsets, int rotation, MeshData mesh, int animationSetId, boolean unusedFlag, int unused) {
		// Passes its arguments through to buildVariant up to mesh; animationSetId, unusedFlag and
		// unused are not forwarded.
		return this.buildVariant(canvas, flags, resources, bitSource, varSource, primary, secondary, extras, offsets, rotation, mesh, (byte) 0);
	}

	/**
	 * The head model of the resolved variant, animated by the controller when one is given.
	 */
	public Model buildVariantSimple(Canvas2 canvas, int flags, VarAccess bitSource, VarAccess varSource, AnimationController controller, MeshData mesh, int unused) {
		NpcDefinition definition = this.resolveVariant(bitSource, varSource, 0);
		if (definition == null) {
			return null;
		}
		// Uses secondaryColors, the ids opcode 3 sets, as the model list in place of the body ids.
		ModelData2 data = definition.buildData(definition.secondaryColors, mesh);
		if (data == null) {
			return null;
		}
		Model model = canvas.createModel(data, flags, 64, 0, 768);
		if (controller != null) {
			controller.applyFrames(model);
		}
		return model;
	}
}
