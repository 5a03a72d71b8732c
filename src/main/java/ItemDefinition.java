/**
 * An item type: its name, ground and inventory options, the template pairs it is resolved from,
 * stack variants, value, category and params. Encoded int fields hold the value times the inverse
 * of the factor their readers multiply by.
 */
public class ItemDefinition {
	public static short[] shortBuffer;
	public static String quantitySuffix = "";
	ObjectDefinitionLoader loader;
	int id;
	public String name = "null";
	public String[] optionNames;
	public String[] fallbackNames;
	int[] optionIds;
	public int templateId = -788166255;
	public int notedId = 134213797;
	public int altTemplateId = 681195673;
	public int altTemplateSourceId = 407581281;
	public int extraTemplateId = 380013157;
	public int extraTemplateSourceId = 1822306665;
	public boolean restricted = false;
	public int team = 0;
	public boolean tradeable = false;
	public int[] requirementIds;
	public NodeHashTable params;
	public int[] stackVariantIds;
	public int[] stackVariantAmounts;
	public boolean listed = true;
	public int category = 0;
	public int baseValue = 709646875;
	public int stackable = 0;
	public boolean hasAltColor = false;
	public int altColor = 0;
	public boolean hasLocalColor = false;
	public int itemType = 0;
	public int frameId = 0;
	int[] wornModels = { -1, -1, -1 };
	int[] altWornModels = { -1, -1, -1 };
	int[] headModels = { -1, -1 };
	int[] altHeadModels = { -1, -1 };
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	int inventoryModel = -1;
	int zoom = 2000;
	int pitch = 0;
	int yaw = 0;
	int roll = 0;
	int offsetX = 0;
	int offsetY = 0;

	void decode(PacketBuffer buffer, int unused) {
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
		return id == 65535 ? -1 : id;
	}

	void decodeOpcode(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.inventoryModel = readId(buffer);
		} else if (opcode == 4) {
			this.zoom = buffer.readUnsignedShort((byte) -37);
		} else if (opcode == 5) {
			this.pitch = buffer.readUnsignedShort((byte) -37);
		} else if (opcode == 6) {
			this.yaw = buffer.readUnsignedShort((byte) -37);
		} else if (opcode == 7) {
			this.roll = buffer.readUnsignedShort((byte) -37);
		} else if (opcode == 8) {
			this.offsetX = (short) buffer.readUnsignedShort((byte) -37);
		} else if (opcode == 9) {
			this.offsetY = (short) buffer.readUnsignedShort((byte) -37);
		} else if (opcode == 2) {
			this.name = buffer.readCString(-1452646337);
		} else if (opcode == 11) {
			this.stackable = -406398217;
		} else if (opcode == 12) {
			this.baseValue = buffer.readIntLeB(1097722201) * 709646875;
		} else if (opcode == 16) {
			this.listed = false;
		} else if (opcode >= 30 && opcode < 36) {
			String option = buffer.readCString(-1452646337);
			this.optionNames[opcode - 30] = option.equalsIgnoreCase("hidden") ? null : option;
		} else if (opcode >= 36 && opcode < 40) {
			this.fallbackNames[opcode - 36] = buffer.readCString(-1452646337);
		} else if (opcode == 23 || opcode == 24 || opcode == 78) {
			this.wornModels[opcode == 23 ? 0 : opcode == 24 ? 1 : 2] = readId(buffer);
		} else if (opcode == 25 || opcode == 26 || opcode == 79) {
			this.altWornModels[opcode == 25 ? 0 : opcode == 26 ? 1 : 2] = readId(buffer);
		} else if (opcode == 90 || opcode == 92) {
			this.headModels[opcode == 90 ? 0 : 1] = readId(buffer);
		} else if (opcode == 91 || opcode == 93) {
			this.altHeadModels[opcode == 91 ? 0 : 1] = readId(buffer);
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
		} else if (opcode == 44) {
			int count = buffer.readUnsignedByte(-1130636365);
			this.optionIds = new int[count];
			for (int index = 0; index < count; index++) {
				this.optionIds[index] = readId(buffer);
			}
		} else if (opcode == 42) {
			this.hasAltColor = true;
			this.altColor = buffer.readMedium((short) 6421) * 1345650101;
		} else if (opcode == 43) {
			this.hasLocalColor = true;
		} else if (opcode == 65) {
			this.tradeable = true;
		} else if (opcode == 66) {
			this.restricted = true;
		} else if (opcode == 97) {
			this.notedId = readId(buffer) * -134213797;
		} else if (opcode == 98) {
			this.templateId = readId(buffer) * 788166255;
		} else if (opcode >= 100 && opcode < 110) {
			if (this.stackVariantIds == null) {
				this.stackVariantIds = new int[10];
				this.stackVariantAmounts = new int[10];
			}
			this.stackVariantIds[opcode - 100] = buffer.readUnsignedShort((byte) -37);
			this.stackVariantAmounts[opcode - 100] = buffer.readUnsignedShort((byte) -37);
		} else if (opcode == 115) {
			this.team = buffer.readUnsignedByte(-1130636365);
		} else if (opcode == 121) {
			this.altTemplateSourceId = readId(buffer) * -407581281;
		} else if (opcode == 122) {
			this.altTemplateId = readId(buffer) * -681195673;
		} else if (opcode == 123) {
			this.extraTemplateSourceId = readId(buffer) * -1822306665;
		} else if (opcode == 124) {
			this.extraTemplateId = readId(buffer) * -380013157;
		} else if (opcode == 125) {
			this.category = readId(buffer) * -1921108417;
		} else if (opcode == 126) {
			this.itemType = buffer.readUnsignedByte(-1130636365) * 1062476315;
		} else if (opcode == 127) {
			this.frameId = buffer.readUnsignedByte(-1130636365) * 1468017209;
		} else if (opcode == 132) {
			int count = buffer.readUnsignedByte(-1130636365);
			this.requirementIds = new int[count];
			for (int index = 0; index < count; index++) {
				this.requirementIds[index] = buffer.readUnsignedShort((byte) -37);
			}
		} else if (opcode == 249) {
			int count = buffer.readUnsignedByte(-1130636365);
			if (this.params == null) {
				this.params = new NodeHashTable(NamedNodeTable.nextPowerOfTwo(count, (byte) 4));
			}
			for (int index = 0; index < count; index++) {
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
	 * The int param stored under the key, or the given default when there is none.
	 */
	public int getVariantValue(int key, int defaultValue, int unused) {
		if (this.params == null) {
			return defaultValue;
		}
		IntNode node = (IntNode) this.params.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return node.value * -1022666323;
	}

	public int getParam(int key, int defaultValue, int unused) {
		return getVariantValue(key, defaultValue, unused);
	}

	/**
	 * The id an option sends instead of the default one, or -1.
	 */
	public int getOptionIndex(int option, int unused) {
		if (this.optionIds == null || option < 0 || option >= this.optionIds.length) {
			return -1;
		}
		return this.optionIds[option];
	}

	/**
	 * Whether every worn model of the chosen body form is in the archive; a slot's own model ids
	 * replace the item's.
	 */
	public boolean isReady(boolean alternate, ItemContainerSlot slot, int unused) {
		int[] ids = slot != null ? (alternate ? slot.primaryA : slot.secondaryA) : null;
		return this.modelsLoaded(ids != null ? ids : alternate ? this.altWornModels : this.wornModels);
	}

	public boolean isModelReady(boolean alternate, ItemContainerSlot slot, int unused) {
		return this.isReady(alternate, slot, unused);
	}

	/**
	 * Same as isReady for the head models.
	 */
	public boolean isUnshadedReady(boolean alternate, ItemContainerSlot slot, int unused) {
		int[] ids = slot != null ? (alternate ? slot.primaryB : slot.secondaryB) : null;
		return this.modelsLoaded(ids != null ? ids : alternate ? this.altHeadModels : this.headModels);
	}

	/**
	 * The worn models of the chosen body form merged and recoloured, or null when there are none.
	 */
	public ModelData2 buildModel(boolean alternate, ItemContainerSlot slot, int unused) {
		int[] ids = slot != null ? (alternate ? slot.primaryA : slot.secondaryA) : null;
		return this.buildFrom(ids != null ? ids : alternate ? this.altWornModels : this.wornModels, slot);
	}

	public ModelData2 getWornModel(boolean alternate, ItemContainerSlot slot, int unused) {
		return this.buildModel(alternate, slot, unused);
	}

	/**
	 * Same as buildModel for the head models.
	 */
	public ModelData2 buildModelUnshaded(boolean alternate, ItemContainerSlot slot, int unused) {
		int[] ids = slot != null ? (alternate ? slot.primaryB : slot.secondaryB) : null;
		return this.buildFrom(ids != null ? ids : alternate ? this.altHeadModels : this.headModels, slot);
	}

	boolean modelsLoaded(int[] ids) {
		boolean loaded = true;
		synchronized (this.loader.extraArchive) {
			for (int index = 0; index < ids.length; index++) {
				if (ids[index] != -1 && !this.loader.extraArchive.isLoaded(ids[index], (byte) 0)) {
					loaded = false;
				}
			}
		}
		return loaded;
	}

	/**
	 * A slot's colour and texture values replace the item's replacement values index by index.
	 */
	ModelData2 buildFrom(int[] ids, ItemContainerSlot slot) {
		int count = 0;
		ModelData2[] models = new ModelData2[ids.length];
		synchronized (this.loader.extraArchive) {
			for (int index = 0; index < ids.length; index++) {
				if (ids[index] != -1) {
					ModelData2 model = ModelData2.load(this.loader.extraArchive, ids[index], 0);
					if (model != null) {
						if (model.version < 13) {
							model.upgrade(2);
						}
						models[count++] = model;
					}
				}
			}
		}
		if (count == 0) {
			return null;
		}
		ModelData2 data = count == 1 ? models[0] : new ModelData2(models, count);
		if (this.recolorFrom != null) {
			short[] to = slot != null && slot.shortsA != null ? slot.shortsA : this.recolorTo;
			for (int index = 0; index < this.recolorFrom.length && index < to.length; index++) {
				data.recolor(this.recolorFrom[index], to[index]);
			}
		}
		if (this.retextureFrom != null) {
			short[] to = slot != null && slot.shortsB != null ? slot.shortsB : this.retextureTo;
			for (int index = 0; index < this.retextureFrom.length && index < to.length; index++) {
				data.retexture(this.retextureFrom[index], to[index]);
			}
		}
		return data;
	}

	/**
	 * Runs after decoding, before any template: an item with stack variants stacks, since the
	 * loader only looks for a variant when more than one of it lies in a slot.
	 */
	void postDecode(byte unused) {
		if (this.stackVariantIds != null) {
			this.stackable = -406398217;
		}
	}

	/**
	 * The note form (opcodes 98 and 97): the template's picture, with the name, value and trade
	 * flags of the item it stands for, and it always stacks.
	 */
	void applyTemplate(ItemDefinition template, ItemDefinition source, short unused) {
		this.copyPicture(template);
		this.name = source.name;
		this.baseValue = source.baseValue;
		this.tradeable = source.tradeable;
		this.restricted = source.restricted;
		this.listed = source.listed;
		this.stackable = -406398217;
	}

	/**
	 * The forms of opcodes 121-124: the source item's picture, name, worn models and params, with
	 * the template's options and value.
	 */
	void applyAltTemplate(ItemDefinition template, ItemDefinition source, int unused) {
		this.copyPicture(source);
		this.name = source.name;
		this.wornModels = source.wornModels;
		this.altWornModels = source.altWornModels;
		this.headModels = source.headModels;
		this.altHeadModels = source.altHeadModels;
		this.params = source.params;
		this.team = source.team;
		this.category = source.category;
		this.optionNames = template.optionNames;
		this.fallbackNames = template.fallbackNames;
		this.baseValue = template.baseValue;
	}

	void applyExtraTemplate(ItemDefinition template, ItemDefinition source, int unused) {
		this.applyAltTemplate(template, source, unused);
	}

	void copyPicture(ItemDefinition from) {
		this.inventoryModel = from.inventoryModel;
		this.zoom = from.zoom;
		this.pitch = from.pitch;
		this.yaw = from.yaw;
		this.roll = from.roll;
		this.offsetX = from.offsetX;
		this.offsetY = from.offsetY;
		this.recolorFrom = from.recolorFrom;
		this.recolorTo = from.recolorTo;
		this.retextureFrom = from.retextureFrom;
		this.retextureTo = from.retextureTo;
	}

	/**
	 * The requirement id at index (opcode 132), or -1 past the end.
	 */
	public int getIntValue(int index, int unused) {
		if (this.requirementIds == null || index < 0 || index >= this.requirementIds.length) {
			return -1;
		}
		return this.requirementIds[index];
	}

	/**
	 * The inventory model, recoloured and animated by the controller when one is given; an amount
	 * above one picks the stack variant as the loader does. The appearance and the four ints are not
	 * read (the one caller passes zeros).
	 */
	public Model getModel(Canvas2 canvas, int flags, int amount, AnimatedModelState appearance, AnimationController controller, int a, int b, int c, int d, int unused) {
		if (amount > 1 && this.stackVariantIds != null) {
			int variantId = -1;
			for (int index = 0; index < 10; index++) {
				if (amount >= this.stackVariantAmounts[index] && this.stackVariantAmounts[index] != 0) {
					variantId = this.stackVariantIds[index];
				}
			}
			if (variantId != -1) {
				return this.loader.getDefinition(variantId, (byte) 0).getModel(canvas, flags, 1, appearance, controller, a, b, c, d, unused);
			}
		}
		if (this.inventoryModel == -1) {
			return null;
		}
		ModelData2 data;
		synchronized (this.loader.extraArchive) {
			data = ModelData2.load(this.loader.extraArchive, this.inventoryModel, 0);
		}
		if (data == null) {
			return null;
		}
		if (data.version < 13) {
			data.upgrade(2);
		}
		if (this.recolorFrom != null) {
			for (int index = 0; index < this.recolorFrom.length; index++) {
				data.recolor(this.recolorFrom[index], this.recolorTo[index]);
			}
		}
		if (this.retextureFrom != null) {
			for (int index = 0; index < this.retextureFrom.length; index++) {
				data.retexture(this.retextureFrom[index], this.retextureTo[index]);
			}
		}
		Model model = canvas.createModel(data, flags, 64, 0, 768);
		if (controller != null) {
			controller.applyFrames(model);
		}
		return model;
	}

	/**
	 * The 36x32 icon: the inventory model seen from zoom units away, turned by pitch, yaw and roll
	 * (16384 to a turn) and moved by offsetX and offsetY; then outline (a colour, 0 none) round it,
	 * shadow (a colour, 0 none) one pixel down and right, and the amount in yellow when the item
	 * stacks or the amount is not 1 and a font is given. The pixels are read back from the software
	 * toolkit only; another toolkit, or a model not yet loaded, gives null and the caller tries again.
	 */
	public int[] renderPixels(Canvas2 canvas, Canvas2 compositeCanvas, int amount, int outline, int shadow, boolean showAmount, int kind, TaggedTextRenderer font, AnimatedModelState appearance, ScenicDefinition style, byte unused) {
		if (!(canvas instanceof SoftwareRenderer)) {
			return null;
		}
		Model model = this.getModel(canvas, 2048, amount, appearance, null, 0, 0, 0, 0, 0);
		if (model == null) {
			return null;
		}
		SoftwareRenderer toolkit = (SoftwareRenderer) canvas;
		int[] savedPixels = toolkit.pixels;
		float[] savedDepth = toolkit.floatBuffer;
		int savedWidth = toolkit.width * 1134130981;
		int savedHeight = toolkit.height;
		int[] savedClip = new int[4];
		toolkit.getClipBounds(savedClip);
		Matrix3x4 savedCamera = toolkit.getMatrix();
		Matrix4 savedProjection = toolkit.getProjectionMatrix();
		int savedViewportX = toolkit.viewportX;
		int savedViewportY = toolkit.viewportY;
		int savedViewportWidth = toolkit.viewportWidth;
		int savedViewportHeight = toolkit.viewportHeight;
		int[] pixels = new int[36 * 32];
		toolkit.setTargetBuffers(36, 32, pixels, new float[36 * 32]);
		toolkit.setViewport(0, 0, 36, 32);
		toolkit.setCamera(new Matrix3x4());
		Matrix4 projection = new Matrix4();
		// One pixel covers zoom / 512 units at the model's distance.
		projection.setPerspective(50.0F, 65536.0F, (float) (2.0 * Math.atan(18.0 / 512.0)), (float) (2.0 * Math.atan(16.0 / 512.0)));
		toolkit.setProjectionMatrix(projection);
		toolkit.clear(3, 0);
		Matrix3x4 placement = new Matrix3x4();
		placement.rotateAxisAngle(0.0F, 0.0F, 1.0F, TrigTables.toRadians(this.roll));
		placement.rotateAxisAngle(0.0F, 1.0F, 0.0F, TrigTables.toRadians(this.yaw));
		placement.rotateAxisAngle(1.0F, 0.0F, 0.0F, TrigTables.toRadians(this.pitch));
		placement.addTranslation(this.offsetX, this.offsetY, this.zoom);
		model.draw(placement, null, 0);
		if (outline != 0) {
			int[] drawn = pixels.clone();
			for (int y = 0; y < 32; y++) {
				for (int x = 0; x < 36; x++) {
					int offset = x + y * 36;
					if (drawn[offset] == 0 && ((x > 0 && drawn[offset - 1] != 0) || (x < 35 && drawn[offset + 1] != 0)
							|| (y > 0 && drawn[offset - 36] != 0) || (y < 31 && drawn[offset + 36] != 0))) {
						pixels[offset] = outline;
					}
				}
			}
		}
		if (shadow != 0) {
			for (int y = 31; y > 0; y--) {
				for (int x = 35; x > 0; x--) {
					int offset = x + y * 36;
					if (pixels[offset] == 0 && pixels[offset - 37] != 0) {
						pixels[offset] = shadow;
					}
				}
			}
		}
		if (font != null && (this.stackable * 1652950727 == 1 || amount != 1)) {
			font.drawString(Integer.toString(amount), 0, 9, 0xffff00, 1, 0);
		}
		toolkit.setTargetBuffers(savedWidth, savedHeight, savedPixels, savedDepth);
		toolkit.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
		toolkit.applyMatrix(savedCamera);
		toolkit.setProjectionMatrix(savedProjection);
		toolkit.setViewport(savedViewportX, savedViewportY, savedViewportWidth, savedViewportHeight);
		return pixels;
	}

	static void clearCache(byte unused) {
		if (ObjectLoaderHolder.objectDefinitionLoader != null) {
			ObjectLoaderHolder.objectDefinitionLoader.clearAllCaches((byte) 0);
		}
	}

	// After the login sets client.reconnectFlag, a lost connection may be re-established.
	static void flagReconnect(byte unused) {
		LoginState.reconnectAllowed = true;
	}
}
