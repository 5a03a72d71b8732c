/**
 * Holds one interface component's decoded definition and turns its fields into drawable resources,
 * backed by class-wide caches and a per-group registry. loadGroup reads each file of an interface
 * archive group into a new Widget, sets its definitionId from the group and file numbers, then
 * calls decodeDefinitionC, which reads only the fields the version byte and type byte say are
 * present. The sprite, collision, shape and model getters look up results in four static NodeCache
 * instances keyed by packed field values and build on a miss; the sprite, font and model getters
 * report unavailable data through the static lastLoadMissing flag. Key/value parameters live in
 * extraNodes, and the static methods at the end pop and push values on a ScriptState int stack or
 * update shared camera and login statics. initGroupCache or loadGroupFlagB must run before any
 * group lookup, because they allocate widgetArrays and loadedFlags.
 */
public class Widget {
	static DebugCounter firstCounter = new DebugCounter("first", true);
	static DebugCounter secondCounter = new DebugCounter("second", false);

	public Object[] paramsA;
	public static int containerIndex;
	public static int widgetFlag;
	public static int clientMode;
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Type code from the definition's type byte with its 0x80 bit removed; decode has a block for
	 * 0, 3, 4, 5, 6 and 9, and any other value reads only the shared fields.
	 */
	public int type;
	public boolean flipped;
	public String label;
	public static int loadedGroupCounter;
	public static int globalCounter;
	public static int globalState;
	public static int globalMode;
	public static int globalOffset;
	public static int globalLimit;
	public boolean paramsLoaded;
	/**
	 * setRecolor and setRecolorB allocate five pairs and silently ignore a dest of five or more.
	 */
	public static final int MAX_RECOLORS = 5;
	/**
	 * setRetexture allocates five retexture pairs and likewise ignores a dest of five or more.
	 */
	public static final int MAX_RETEXTURES = 5;
	public int ambientLight;
	/**
	 * Per-group flag set by loadGroupFlag once a group has loaded; unloadGroup leaves flagged
	 * groups in place. initGroupCache and loadGroupFlagB reallocate it, which clears every flag.
	 */
	static boolean[] loadedFlags;
	/**
	 * Sprite cache for the getCachedModel methods; each entry is charged clipTop * clipRight * 4
	 * when stored through putInternal.
	 */
	public static NodeCache modelCache;
	/**
	 * Collision masks from the getCachedCollision methods, keyed by definitionId and definitionKey
	 * and checked against modelFileId on every hit.
	 */
	static NodeCache collisionCache;
	/**
	 * Shapes from the getSpriteShape methods, keyed by four 16-bit fields packed into one long.
	 */
	static NodeCache model2Cache;
	/**
	 * Models built by the shapeType 1 branch of getShapeModel; the setModelInstanceCount methods
	 * clear it because the instance count is baked into each model when it is created.
	 */
	public static NodeCache modelCacheB;
	public Object[] cachedObjectsA;
	public String tooltip;
	public int contrast;
	/**
	 * Replaced by loadGroup with (group << 16) + file before decoding; the decoders keep its upper
	 * 16 bits when rebasing scaleHeight, and the collision cache key uses it as its high 32 bits.
	 */
	public int definitionId = 1495702659;
	/**
	 * Supplies the low 32 bits of the collision cache key.
	 */
	public int definitionKey = -1751212043;
	/**
	 * Shared result flag: getCachedModel and getShapeModel clear it on entry and set it when a
	 * resource could not be produced, and the font getters set it to whether they got null. Read
	 * it straight after the call, because the next getter on any Widget overwrites it.
	 */
	public static boolean lastLoadMissing;
	public Object[] cachedObjectsB;
	/**
	 * Groups indexed by id >> 16, so id 0x00030007 belongs to group 3 and is file 7 in it. A slot
	 * is null until loadGroup or loadGroupFlag fills it, and unloadGroup nulls it again.
	 */
	public static WidgetArray[] widgetArrays;
	public boolean interactable;
	public byte byteA;
	public byte byteB;
	public int offsetX;
	public int offsetY;
	public static int globalCycle;
	/**
	 * findWidget indexes this with a child index; an index at or past its length gives null there.
	 */
	public Widget[] childDefs;
	public String text;
	public int fogDensity;
	public Object[] cachedObjectsC;
	public int mapIconId;
	public int wallHeight;
	public int cachedRecordA;
	public int scaleHeight;
	public int cachedRecordB;
	public int mapSceneId;
	public int animFrameA;
	public int mapIconFrame;
	public boolean sticky;
	public int sizeX;
	public int sizeY;
	public int animMinA;
	public boolean shiftMode;
	public int animSpeed;
	public boolean loopAnim;
	/**
	 * Read by the constructor to seed mapOffset before any decoding.
	 */
	public static int nextDefinitionId = 0;
	public Object[] paramsR;
	public int color;
	/**
	 * Sprite archive group used by getCachedModel and getCachedCollision; the collision entry
	 * records it, so changing it forces a new mask on the next lookup.
	 */
	public int modelFileId;
	public int modelBase;
	public Object[] paramsE;
	public int mapIconRotation;
	/**
	 * When nonzero, getCachedModel adds a border of 1 (if recolorCount gives none) and a
	 * drawShadow pass with this value; it also fills bits 40 and up of that sprite key.
	 */
	public int recolorTarget;
	public boolean flipX;
	public int cachedRecordD;
	public boolean sharpen;
	public int animFrameB;
	/**
	 * Indexed by slot from the layer records in decode; an entry is -1 when the record's 12-bit id
	 * was 4095.
	 */
	public int[] layerIds;
	/**
	 * Model or definition id for getShapeModel; with shapeType 1 a value of -1 means no model, and
	 * shapeType 7 splits it into high and low 16-bit halves.
	 */
	public int textureId;
	public int textureSize;
	public boolean hidden;
	public Object[] cachedObjectsD;
	public int fillColor;
	public int animMinB;
	public int animMaxB;
	public boolean invertX;
	public int[] layerWeights;
	public int red;
	public byte byteC;
	public int animLoopB;
	public int animSpeedA;
	public int animSpeedB;
	public int[] intParamsE;
	public boolean snapToGrid;
	public int ambientSoundId;
	public int ambientSoundRange;

	/**
	 * Recolor properties. Replace srcA with dstA and srcB with dstB.
	 */
	short[] recolorDstA;
	/**
	 * Source halves of the second pair list; getShapeModel hands these pairs to Model.retexture
	 * rather than recolor and hashes them after the recolor pairs.
	 */
	short[] recolorSrcB;
	short[] recolorDstB;
	public static int globalIndex;
	public int green;
	public int blue;
	public int alpha;
	/**
	 * Font id passed to the holder by the getDefaultModel and getTextureModel methods; only the
	 * type 4 block of the decoders sets it.
	 */
	public int modelArchiveId;
	public boolean transparent;
	public byte byteD;
	public static int globalFlags;
	public int clipType;
	public int clipDistance;
	public boolean clipEnabled;
	public int ambientSoundVolume;
	/**
	 * Must be the same length as recolorDstA, because getShapeModel reads recolorDstA[i] for every
	 * index of this array; setRecolor allocates both together at length five.
	 */
	short[] recolorSrcA;
	/**
	 * Built at the end of decoding from the three-byte code and the optional shape value; before
	 * that it is the shared FlagSettings.DEFAULT instance.
	 */
	public FlagSettings specialInfo;
	/**
	 * Set by the decoders when any layer record's first data byte is nonzero.
	 */
	public boolean hasRetexture;
	public byte[][] layerDataA;
	public byte[][] layerDataB;
	public int animLoopA;
	public Object[] cachedObjectsE;
	/**
	 * Bit value 1 of the type 6 flags byte: when set, the decoders read two signed and four
	 * unsigned shorts of offset and range data.
	 */
	public static final int SHAPE_FLAG_OFFSETS = 1;
	public boolean hoverable;
	/**
	 * Bit value 4 of the type 6 flags byte, decoded into invertX.
	 */
	public static final int SHAPE_FLAG_INVERT_X = 4;
	/**
	 * Bit value 8 of the type 6 flags byte, decoded into snapToGrid.
	 */
	public static final int SHAPE_FLAG_SNAP = 8;
	public String name;
	/**
	 * Option strings, sized by the low nibble of the decoders' counts byte and grown on demand by
	 * setStringArrayItem.
	 */
	public String[] options;
	public String altText;
	/**
	 * Morph slots: the decoders fill unspecified slots with -1, and setMorphIndex grows the array
	 * so a new index can be written.
	 */
	public int[] intParams;
	public int spriteId2;
	public Widget parent;
	public Object[] paramsS;
	public int[] intParamsB;
	public int mapOffset;
	public int varpId;
	public int borderThickness;
	public int lightness;
	public Object[] paramsL;
	public Object[] paramsM;
	public Object[] paramsN;
	public Object[] paramsO;
	public Object[] paramsB;
	public Object[] paramsK;
	public Object[] cachedObjectsK;
	public Object[] paramsP;
	public Object[] paramsQ;
	public Object[] paramsC;
	public Object[] paramsD;
	/**
	 * Border and outline count for getCachedModel: 1 adds one outline pass, 2 or more adds a
	 * second one; it also sits at bit 36 of the sprite key.
	 */
	public int recolorCount;
	public int[] intParamsA;
	public Object[] paramsG;
	public int lightFlags;
	public Object[] paramsH;
	public int[] intParamsC;
	/**
	 * Bit value 2 of the type 6 flags byte, decoded into shiftMode; when bit value 1 is clear it
	 * selects a seven-field layout of three signed shorts, three unsigned shorts and one signed
	 * short.
	 */
	public static final int SHAPE_FLAG_EXTENDED = 2;
	public int[] intParamsD;
	public Object[] paramsT;
	public int cachedRecordH;
	public Object[] cachedObjectsF;
	public int[] cachedIntsA;
	public int ambientSoundDelay;
	public Object[] paramsI;
	public Object[] paramsJ;
	/**
	 * Passed through to the NPC definition builders in the shapeType 2 and 6 branches of
	 * getShapeModel.
	 */
	public MeshData meshData;
	public int varbitId;
	public boolean blocksPath;
	public Object[] cachedObjectsG;
	public boolean spinning;
	public Object[] cachedObjectsH;
	public Object[] paramsU;
	public int animMinC;
	public int shader;
	public Object[] cachedObjectsJ;
	public int ambientSoundIndex;
	public int animMaxA;
	public Object[] cachedObjectsL;
	/**
	 * Lazily created 16-bucket table of IntNode and ObjectNode values keyed by int. Keep one value
	 * kind per key: the int accessors cast the found node to IntNode and the string accessors to
	 * ObjectNode, so a key holding the other kind throws ClassCastException.
	 */
	NodeHashTable extraNodes;
	public int textId;
	public int blurStrength;
	public String procedure;
	public boolean flippedY;
	/**
	 * Resource id for getSpriteShape; -1 means no shape, and only its low 16 bits go into the
	 * cache key.
	 */
	public int resourceId;
	public int modelAngleX;
	public int modelAngleZ;
	public int spriteX;
	public int spriteY;
	public int spriteZ;
	public int spriteId;
	public AnimationController animationController;
	public int cachedPacked;
	public static int globalValue;
	public Widget[] children;
	public boolean dirtyTransform;
	public Object[] paramsF;
	public Object[] cachedObjectsI;
	public boolean fadeOut;
	public int priority = 0;
	public int cachedRecordM;
	public Object[] cachedObjectsM;
	public int cachedRecordN;
	public int cachedRecordO;
	public int mapIconX;
	/**
	 * Selects the getShapeModel branch: 0 none, 1 raw archive model with recolors, 2 and 6 NPC
	 * definitions, 3 and 7 animated state, 4 object definition; any other value gives null.
	 */
	public int shapeType;
	public int[] dirtyFlags;
	/**
	 * Created by applyParticleEffect when it is absent or flagged removed and the model has parts
	 * or faces; otherwise the same context is updated on every call.
	 */
	public EmitterContext emitterContext;
	public int modelAngleY;
	public int cachedRecordC;
	public int cachedRecordE;
	public int cachedRecordF;
	public int cachedRecordG;
	public int cachedRecordI;
	public int cachedRecordJ;
	public int cachedRecordK;
	public int cachedRecordL;
	public int cachedRecordP;
	public int modelRotation;
	public int animSeqA;
	public int animSeqB;
	public int minimapPriority;
	public int minimapStyle;
	public int scaleX;
	public int scaleZ;
	public byte horizontalMode;
	public byte verticalMode;
	public byte widthMode;
	public byte heightMode;
	public boolean active;
	public boolean boolValue;
	public boolean enabledFlag;
	public boolean flag;
	public boolean flagged;
	public boolean toggled;
	public boolean visible;
	public boolean usesPlayerInfo;
	public boolean needsRefresh;
	public boolean hasCache;
	public boolean hasContent;
	public Object attachedData;
	public OwnerlessAnimationController animController;
	public Widget linkedComponent;
	public Widget[] dynamicChildren;
	public byte[][] byteSlots;
	public byte[][] byteSlotsAlt;
	public int[] counts;
	public int[] intSlots;
	public byte[][] cacheData;
	public byte[][] cacheExtra;
	public int[] cacheFlags;
	public int[] cacheSizes;
	public int[] optionValues;
	public int[] intArgs;
	public int[] intArray;
	public int[] handlerTriggers;
	public int[] scriptTriggers;
	public String optionLabel;
	public String targetName;
	public String useText;
	public Object[] handlers;
	public Object[] onDrag;
	public Object[] onStartDrag;
	public Object[] resizeListener;
	public Object[] primaryListener;
	public Object[] secondaryListener;
	public Object[] listenerArgs;
	public Object[] listenerArguments;
	public Object[] scriptArgs;
	public Object[] scriptArguments;
	public Object[] handlerArguments;
	public Object[] componentStrings;
	public Object[] dynamicArgs;
	public Object[] entityName;
	public Object[] extraData;
	public Object[] objectArray;
	public Object[] objectResult;
	public Object[] objectValues;
	public Object[] parsedArgs;
	public Object[] resultValues;
	public Object[] stringOperand;
	public Object[] textArgs;
	public Object[] textListener;
	static int globalTypeBase;

	static {
		containerIndex = -490373831;
		widgetFlag = 1254368234;
		clientMode = 1524845393;
		screenWidth = 707103800;
		screenHeight = -1602087183;
		globalFlags = -838324269;
		globalIndex = -1020635334;
		globalValue = -225773441;
		loadedGroupCounter = -767088232;
		globalCounter = -584075027;
		globalState = 710365627;
		globalMode = 961203846;
		globalOffset = -1919046047;
		globalLimit = -1826331520;
		globalCycle = -1570000375;
		// The four caches are created once at class load and shared by every Widget, so
		// clearCaches and the flush and capacity methods affect all instances at once.
		modelCache = new NodeCache(6000000, 200);
		collisionCache = new NodeCache(8);
		model2Cache = new NodeCache(4);
		modelCacheB = new NodeCache(50);
		// Starts clear so the first read reports no missing resource before any getter has run.
		lastLoadMissing = false;
	}

	/**
	 * Asks the holder for font metrics for modelArchiveId and records in lastLoadMissing whether
	 * none came back; nothing is cached here.
	 */
	public Font3 getDefaultModel(WindowHolder holder, Canvas2 provider) {
		Font3 font = holder.getFontMetrics(provider, this.modelArchiveId * -91339429, -2086912051);
		lastLoadMissing = font == null;
		return font;
	}

	/**
	 * Builds or fetches the sprite for modelFileId with its flip, border, outline and shadow
	 * options. The key adds the file id in the low bits, sharpen at bit 35, recolorCount at 36,
	 * flipX at 38, flipped at 39 and recolorTarget from bit 40, so each option change gets its own
	 * entry; any new option that alters the image must enter the key too. Example: file 1234,
	 * sharpen on, recolorCount 1, rest off gives 1234 + 2^35 + 2^36 = 103079216338.
	 */
	public AbstractRasterizer getCachedModelA(Canvas2 canvas) {
		// Cleared first so a cache hit reports success even after an earlier failed call on any
		// widget.
		lastLoadMissing = false;
		long key = ((this.flipX ? 1L : 0L) << 38)
				+ (((this.sharpen ? 1L : 0L) << 35) + -1078121329 * this.modelFileId + ((long) (this.recolorCount * 332482879) << 36))
				+ ((this.flipped ? 1L : 0L) << 39) + ((long) (this.recolorTarget * 486426553) << 40);
		AbstractRasterizer sprite = (AbstractRasterizer) modelCache.get(key);
		// A hit returns without touching the archive.
		if (sprite != null) {
			return sprite;
		}
		// Image file 0 of group modelFileId in the sprite archive; null means the data is not
		// available.
		ArchiveEntry image = ArchiveReader.load(IndexLoader.spritesArchive, -1078121329 * this.modelFileId, 0);
		if (image == null) {
			// Set before returning null so callers can tell the data was absent; nothing is
			// cached, so a later call tries the archive again.
			lastLoadMissing = true;
			return null;
		}
		// Flips are applied to the loaded image first, and the border, outline and shadow passes
		// below then work on the flipped pixels.
		if (this.flipX) {
			image.flipHorizontally();
		}
		if (this.flipped) {
			image.flipVertically();
		}
		// The border uses recolorCount when it is positive; otherwise a nonzero recolorTarget
		// still gets a border of 1. Example: count 0 with a nonzero target calls expandBorder(1),
		// count 2 calls expandBorder(2).
		if (this.recolorCount * 332482879 > 0) {
			image.expandBorder(332482879 * this.recolorCount);
		} else if (this.recolorTarget * 486426553 != 0) {
			image.expandBorder(1);
		}
		if (332482879 * this.recolorCount >= 1) {
			image.drawOutline(1);
		}
		// A count of 2 or more adds a second outline pass, with a different argument, after the
		// first.
		if (this.recolorCount * 332482879 >= 2) {
			image.drawOutline(16777215);
		}
		if (486426553 * this.recolorTarget != 0) {
			// The shadow value is recolorTarget with its top eight bits forced on by the
			// 0xff000000 mask.
			image.drawShadow(0xff000000 | this.recolorTarget * 486426553);
		}
		sprite = canvas.createSprite(image, true);
		// The size charged to the cache is clipTop * clipRight * 4; a 32 by 32 sprite charges
		// 4096.
		modelCache.putInternal(sprite, key, sprite.getClipTop() * sprite.getClipRight() * 4, 941711651);
		return sprite;
	}

	/**
	 * Reads a count byte, then for each entry a type byte followed by a four-byte int (type 0) or
	 * a string (type 1). A count of 0 returns null and leaves paramsLoaded unchanged; any other
	 * type byte leaves its slot null and reads nothing more for it. Example: 02, 00, int 7, 01,
	 * "go" yields [7, "go"].
	 */
	Object[] readObjectParams(PacketBuffer buffer, byte unused) {
		int count = buffer.readUnsignedByte(-1130636365);
		if (count == 0) {
			return null;
		}
		Object[] values = new Object[count];
		for (int index = 0; index < count; index++) {
			int valueType = buffer.readUnsignedByte(-1130636365);
			if (valueType == 0) {
				values[index] = new Integer(buffer.readIntLeB(1097722201));
			} else if (1 == valueType) {
				values[index] = buffer.readCString(1212611063);
			}
		}
		// Reached only after a non-empty list was read.
		this.paramsLoaded = true;
		return values;
	}

	/**
	 * Reads a count byte and that many four-byte ints; a count of 0 gives null rather than an
	 * empty array, so callers must null-check.
	 */
	int[] readIntArray(PacketBuffer buffer, int unused) {
		int count = buffer.readUnsignedByte(-1130636365);
		if (count == 0) {
			return null;
		}
		int[] values = new int[count];
		for (int index = 0; index < count; index++) {
			values[index] = buffer.readIntLeB(1097722201);
		}
		return values;
	}

	/**
	 * Same key layout and build steps as getCachedModelA and shares modelCache with it, so either
	 * one returns a sprite the other built for identical settings.
	 */
	public AbstractRasterizer getCachedModelB(Canvas2 canvas, int unused) {
		lastLoadMissing = false;
		long key = ((this.flipX ? 1L : 0L) << 38)
				+ (((this.sharpen ? 1L : 0L) << 35) + -1078121329 * this.modelFileId + ((long) (this.recolorCount * 332482879) << 36))
				+ ((this.flipped ? 1L : 0L) << 39) + ((long) (this.recolorTarget * 486426553) << 40);
		AbstractRasterizer sprite = (AbstractRasterizer) modelCache.get(key);
		if (sprite != null) {
			return sprite;
		}
		ArchiveEntry image = ArchiveReader.load(IndexLoader.spritesArchive, -1078121329 * this.modelFileId, 0);
		if (image == null) {
			lastLoadMissing = true;
			return null;
		}
		if (this.flipX) {
			image.flipHorizontally();
		}
		if (this.flipped) {
			image.flipVertically();
		}
		if (this.recolorCount * 332482879 > 0) {
			image.expandBorder(332482879 * this.recolorCount);
		} else if (this.recolorTarget * 486426553 != 0) {
			image.expandBorder(1);
		}
		if (332482879 * this.recolorCount >= 1) {
			image.drawOutline(1);
		}
		if (this.recolorCount * 332482879 >= 2) {
			image.drawOutline(16777215);
		}
		if (486426553 * this.recolorTarget != 0) {
			image.drawShadow(0xff000000 | this.recolorTarget * 486426553);
		}
		sprite = canvas.createSprite(image, true);
		modelCache.putInternal(sprite, key, sprite.getClipTop() * sprite.getClipRight() * 4, 941711651);
		return sprite;
	}

	/**
	 * Same lookup as getDefaultModel: font metrics for modelArchiveId, with lastLoadMissing set to
	 * whether the result is null.
	 */
	public Font3 getDefaultModelB(WindowHolder holder, Canvas2 provider, short unused) {
		Font3 font = holder.getFontMetrics(provider, this.modelArchiveId * -91339429, -2131335559);
		lastLoadMissing = font == null;
		return font;
	}

	/**
	 * Returns the shape for resourceId, or null when it is -1. The key packs the low 16 bits of
	 * spriteX at bits 48-63, spriteY at 32-47, spriteZ at 16-31 and resourceId at 0-15; values 1,
	 * 2, 3, 4 give 0x0001000200030004. Values that agree in their low 16 bits share one entry.
	 * lastLoadMissing is not touched here.
	 */
	public Model2 getSpriteShape(ModelLoader2 loader, CollisionMapLoader mapLoader) {
		if (-1 == -1218897001 * this.resourceId) {
			return null;
		}
		long key = (-1619828289 * this.spriteX & 0xffffL) << 48 | (this.spriteY * 1473545695 & 0xffffL) << 32
				| (this.spriteZ * -1154338501 & 0xffffL) << 16 | -1218897001 * this.resourceId & 0xffffL;
		Model2 shape = (Model2) model2Cache.get(key);
		// On a miss the loader result is stored under the key at once, so the next call with the
		// same fields skips the loader.
		if (shape == null) {
			shape = loader.createModelWithTag(-1218897001 * this.resourceId, this.spriteX * -1619828289, this.spriteY * 1473545695,
					this.spriteZ * -1154338501, mapLoader, 1495456112);
			model2Cache.store(shape, key);
		}
		return shape;
	}

	/**
	 * Builds the model selected by shapeType. Only type 1 goes through modelCacheB; the other
	 * types delegate to NPC, object or animated-state builders and set lastLoadMissing when those
	 * return null. Types 0 and 5, unknown types, type 1 with textureId -1, and types 3 and 7
	 * without animatedState return null with lastLoadMissing left false.
	 */
	public Model getShapeModel(Canvas2 canvas, int flags, ResourceCache resourceCache, MusicState musicState,
			NpcDefinitionLoader npcLoader, ObjectDefinitionLoader objectLoader, CacheArchiveLoader archiveLoader,
			VarAccess varpProvider, VarAccess varbitProvider, AnimationController controller,
			AnimatedModelState animatedState, int unused) {
		lastLoadMissing = false;
		if (this.shapeType * -1812766933 == 0) {
			return null;
		}
		if (1 == this.shapeType * -1812766933 && -1 == this.textureId * -1496457985) {
			return null;
		}
		if (this.shapeType * -1812766933 == 1) {
			// Kept so the returned model is reset to the caller's flags at the end, without the
			// controller and pair bits added below for building.
			int originalFlags = flags;
			if (controller != null) {
				// Controller flags join the build flags, so they take part in both the cache
				// comparison and the build.
				flags |= controller.getModelFlags((byte) -100);
			}
			// CRC-64 over the recolor and retexture pairs, used as part of the cache key
			long hash = -1L;
			// Starts from all ones and feeds each short as its high byte then its low byte, source
			// before destination, pair by pair; the >> 8 binds before ^. Changing, reordering or
			// swapping a pair changes the hash and so the cache key.
			long[] table = PacketBuffer.crc64Table;
			if (this.recolorSrcA != null) {
				for (int index = 0; index < this.recolorSrcA.length; index++) {
					hash = hash >>> 8 ^ table[(int) ((hash ^ this.recolorSrcA[index] >> 8) & 0xffL)];
					hash = hash >>> 8 ^ table[(int) ((hash ^ this.recolorSrcA[index]) & 0xffL)];
					hash = hash >>> 8 ^ table[(int) ((hash ^ this.recolorDstA[index] >> 8) & 0xffL)];
					hash = hash >>> 8 ^ table[(int) ((hash ^ this.recolorDstA[index]) & 0xffL)];
				}
				// Set only when recolor pairs exist, so their presence becomes part of the flags
				// compared against a cached model.
				flags |= 0x4000;
			}
			if (this.recolorSrcB != null) {
				for (int index = 0; index < this.recolorSrcB.length; index++) {
					hash = hash >>> 8 ^ table[(int) ((hash ^ this.recolorSrcB[index] >> 8) & 0xffL)];
					hash = hash >>> 8 ^ table[(int) ((hash ^ this.recolorSrcB[index]) & 0xffL)];
					hash = hash >>> 8 ^ table[(int) ((hash ^ this.recolorDstB[index] >> 8) & 0xffL)];
					hash = hash >>> 8 ^ table[(int) ((hash ^ this.recolorDstB[index]) & 0xffL)];
				}
				// The same marker for retexture pairs.
				flags |= 0x8000;
			}
			// Key layout: canvasId from bit 59, shapeType from bit 55, textureId from bit 38, and
			// the low 38 bits of the hash (0x3fffffffff). Example: canvas 1, type 1, texture 100
			// sets bits 59 and 55 and places 100 << 38 above the hash bits.
			long key = (long) (canvas.canvasId * -688743115) << 59 | (long) (-1812766933 * this.shapeType) << 55
					| (long) (-1496457985 * this.textureId) << 38 | hash & 0x3fffffffffL;
			Model model = (Model) modelCacheB.get(key);
			// A cached model is reused only when compareFlags returns 0 for its flags against the
			// requested ones; otherwise the cached flags are merged into the request and the model
			// is rebuilt and replaces the entry.
			if (model == null || canvas.compareFlags(model.getFlags(), flags) != 0) {
				if (model != null) {
					flags = canvas.mergeFlags(flags, model.getFlags());
				}
				// File 0 of group textureId in the model archive; null is reported through
				// lastLoadMissing and nothing is cached.
				ModelData2 data = ModelData2.load(Tween.modelArchive, this.textureId * -1496457985, 0);
				if (data == null) {
					lastLoadMissing = true;
					return null;
				}
				// Data below version 13 is upgraded before building.
				if (data.version < 13) {
					data.upgrade(2);
				}
				// The current AnimatedModelState.instanceCount is baked in here, which is why the
				// setModelInstanceCount methods clear modelCacheB.
				model = canvas.createModel(data, flags, AnimatedModelState.instanceCount * 1404163213, 64, 768);
				// Recolors and retextures are applied once, before storing, so later cache hits
				// already carry them; pair slots never set hold 0 and are applied as well.
				if (this.recolorSrcA != null) {
					for (int index = 0; index < this.recolorSrcA.length; index++) {
						model.recolor(this.recolorSrcA[index], this.recolorDstA[index]);
					}
				}
				if (this.recolorSrcB != null) {
					for (int index = 0; index < this.recolorSrcB.length; index++) {
						model.retexture(this.recolorSrcB[index], this.recolorDstB[index]);
					}
				}
				modelCacheB.store(model, key);
			}
			if (controller != null) {
				// With a controller, animation goes onto what copy returns, built with the
				// extended flags, rather than calling drawFramed on the cached reference.
				model = model.copy((byte) 1, flags, true);
				controller.drawFramed(model, 0, (byte) 1);
			}
			// Resets flags to the caller's request; without a controller this acts on the instance
			// held in modelCacheB.
			model.setFlags(originalFlags);
			return model;
		}
		if (-1812766933 * this.shapeType == 2) {
			// NPC definition for textureId; the simple builder receives the var providers, the
			// controller and meshData.
			Model model = npcLoader.getDefinition(this.textureId * -1496457985, -69791032)
					.buildVariantSimple(canvas, flags, varpProvider, varbitProvider, controller, this.meshData, -1016663941);
			if (model == null) {
				lastLoadMissing = true;
				return null;
			}
			return model;
		}
		if (this.shapeType * -1812766933 == 3) {
			// Without an animated state nothing is built, and null is returned without marking a
			// missing resource.
			if (animatedState == null) {
				return null;
			}
			Model model = animatedState.buildSimpleModelD(canvas, flags, musicState, npcLoader, objectLoader, varpProvider,
					varbitProvider, controller, -1309774008);
			if (model == null) {
				lastLoadMissing = true;
				return null;
			}
			return model;
		}
		if (4 == -1812766933 * this.shapeType) {
			// Definition from the object loader for textureId, built with the fixed argument 10
			// and four zeros.
			ItemDefinition definition = objectLoader.getDefinition(this.textureId * -1496457985, (byte) 14);
			Model model = definition.getModel(canvas, flags, 10, animatedState, controller, 0, 0, 0, 0, 1571577424);
			if (model == null) {
				lastLoadMissing = true;
				return null;
			}
			return model;
		}
		if (6 == -1812766933 * this.shapeType) {
			// Full NPC builder with resourceCache and meshData; null is passed for three further
			// arguments and 0 for one more.
			Model model = npcLoader.getDefinition(this.textureId * -1496457985, -1899668284)
					.buildVariant(canvas, flags, resourceCache, varpProvider, varbitProvider, controller, null, null, null, 0,
							this.meshData, (byte) 103);
			if (model == null) {
				lastLoadMissing = true;
				return null;
			}
			return model;
		}
		if (7 == -1812766933 * this.shapeType) {
			if (animatedState == null) {
				return null;
			}
			// textureId carries two 16-bit ids: 0x00050003 gives high 5 and low 3, and textureSize
			// is passed along as the size.
			int high = -1496457985 * this.textureId >>> 16;
			int low = this.textureId * -1496457985 & 0xffff;
			int size = 1643649293 * this.textureSize;
			Model model = animatedState.buildBasicModel(canvas, flags, musicState, archiveLoader, controller, high, low, size,
					(byte) 89);
			if (model == null) {
				lastLoadMissing = true;
				return null;
			}
			return model;
		}
		return null;
	}

	/**
	 * Applies the matrix to the model, then drives its particle emitter with this cycle. A new
	 * EmitterContext is made only when none exists or the old one is marked removed, and only if
	 * the model has parts or faces; otherwise the existing context, removed or not, is updated
	 * with whatever arrays the model returned.
	 */
	public void applyParticleEffect(Canvas2 canvas, Model model, Matrix3x4 matrix, int cycle, int unused) {
		model.setTransform(matrix);
		ModelPart[] parts = model.getParts();
		ModelFace[] faces = model.getFaces();
		if ((this.emitterContext == null || this.emitterContext.removed) && (parts != null || faces != null)) {
			this.emitterContext = EmitterContext.create(cycle, false);
		}
		if (this.emitterContext != null) {
			this.emitterContext.update(canvas, cycle, parts, faces, false);
		}
	}

	/**
	 * Same packing, loader call and model2Cache as getSpriteShape.
	 */
	public Model2 getSpriteShapeB(ModelLoader2 loader, CollisionMapLoader mapLoader, int unused) {
		if (-1 == -1218897001 * this.resourceId) {
			return null;
		}
		long key = (-1619828289 * this.spriteX & 0xffffL) << 48 | (this.spriteY * 1473545695 & 0xffffL) << 32
				| (this.spriteZ * -1154338501 & 0xffffL) << 16 | -1218897001 * this.resourceId & 0xffffL;
		Model2 shape = (Model2) model2Cache.get(key);
		if (shape == null) {
			shape = loader.createModelWithTag(-1218897001 * this.resourceId, this.spriteX * -1619828289, this.spriteY * 1473545695,
					this.spriteZ * -1154338501, mapLoader, 1573550642);
			model2Cache.store(shape, key);
		}
		return shape;
	}

	/**
	 * Gets the tagged text renderer for modelArchiveId with the transparent setting and records in
	 * lastLoadMissing whether it was null.
	 */
	public TaggedTextRenderer getTextureModel(WindowHolder holder, Canvas2 provider) {
		TaggedTextRenderer renderer = (TaggedTextRenderer) holder.getFontRenderer(provider, this.modelArchiveId * -91339429, false,
				this.transparent, -1679543323);
		lastLoadMissing = renderer == null;
		return renderer;
	}

	/**
	 * Stores one recolor pair at slot dest. Both arrays are created together at length five on
	 * first use; a dest of five or more is ignored and a negative dest throws. Slots never set
	 * keep 0 and are still applied by getShapeModel. The pairs feed the model cache hash, so a
	 * change selects a different entry.
	 */
	public void setRecolor(int dest, short source, short replacement, int unused) {
		if (dest < 5) {
			if (this.recolorSrcA == null) {
				this.recolorSrcA = new short[5];
				this.recolorDstA = new short[5];
			}
			this.recolorSrcA[dest] = source;
			this.recolorDstA[dest] = replacement;
		}
	}

	/**
	 * Writes morphIndex at morphId, growing intParams to morphId + 1 when needed. Example: length
	 * 2 and morphId 4 give length 5 with slots 0-1 copied, 2-3 set to -1 and slot 4 set.
	 */
	public void setMorphIndex(int morphId, int morphIndex, int unused) {
		if (this.intParams == null || this.intParams.length <= morphId) {
			int[] arrayNew = new int[1 + morphId];
			if (this.intParams != null) {
				for (int i = 0; i < this.intParams.length; i++) {
					arrayNew[i] = this.intParams[i];
				}
				for (int i = this.intParams.length; i < morphId; i++) {
					arrayNew[i] = -1;
				}
			}
			this.intParams = arrayNew;
		}
		this.intParams[morphId] = morphIndex;
	}

	/**
	 * Returns the collision mask for modelFileId's sprite, cached under definitionId (high 32
	 * bits) and definitionKey (low 32). Each inner image row records its first nonzero column and
	 * the span to one past its last nonzero column, shifted by the image offsets into arrays sized
	 * for the full image, and the canvas turns these into a mask.
	 */
	public CollisionShape getCachedCollision(Canvas2 canvas, byte unused) {
		long key = (long) (-1206620715 * this.definitionId) << 32 | 559557539 * this.definitionKey & 0xffffffffL;
		CollisionShape shape = (CollisionShape) collisionCache.get(key);
		if (shape != null) {
			// The cached entry keeps the file id it was built from; a widget whose modelFileId has
			// changed must not receive the old mask, so the entry is evicted and rebuilt.
			if (this.modelFileId * -1078121329 != shape.flags * -1540462377) {
				collisionCache.evictKey(key);
				shape = null;
			}
			if (shape != null) {
				return shape;
			}
		}
		ArchiveEntry image = ArchiveReader.load(IndexLoader.spritesArchive, -1078121329 * this.modelFileId, 0);
		// No image returns null without caching or touching lastLoadMissing, so the next call
		// retries.
		if (image == null) {
			return null;
		}
		int width = image.getWidth();
		int height = image.getHeight();
		// Sized to the full height; rows outside the inner image stay at start 0 and width 0.
		int[] starts = new int[height];
		int[] widths = new int[height];
		// Example: inner width 10, nonzero pixels at columns 3 to 6 and offsetX 2 give start 5 and
		// width 4. A row with no nonzero pixel keeps start 0 and end innerWidth, so it records the
		// full inner width.
		for (int row = 0; row < image.getInnerHeight(); row++) {
			int start = 0;
			int end = image.getInnerWidth();
			for (int column = 0; column < image.getInnerWidth(); column++) {
				if (image.getPixel(column, row) != 0) {
					start = column;
					break;
				}
			}
			// Scans back only as far as start, so the end search never passes left of the first
			// nonzero column.
			for (int column = image.getInnerWidth() - 1; column >= start; column--) {
				if (image.getPixel(column, row) != 0) {
					end = 1 + column;
					break;
				}
			}
			starts[row + image.getOffsetY()] = start + image.getOffsetX();
			widths[row + image.getOffsetY()] = end - start;
		}
		// A null mask from the canvas returns null and caches nothing.
		SessionState mask = canvas.createMask(width, height, starts, widths);
		if (mask == null) {
			return null;
		}
		shape = new CollisionShape(width, height, widths, starts, mask, this.modelFileId * -1078121329);
		collisionCache.store(shape, key);
		return shape;
	}

	/**
	 * Returns the int stored under key, or defaultValue when the table or the node is missing;
	 * node.value is multiplied on read by the factor used for that field elsewhere.
	 */
	public int getParamInt(int key, int defaultValue, int unused) {
		if (this.extraNodes == null) {
			return defaultValue;
		}
		IntNode node = (IntNode) this.extraNodes.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return -1022666323 * node.value;
	}

	/**
	 * String lookup with the same fallback rules as getParamInt.
	 */
	public String getParamString(int key, String defaultValue, int unused) {
		if (this.extraNodes == null) {
			return defaultValue;
		}
		ObjectNode node = (ObjectNode) this.extraNodes.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return (String) node.value;
	}

	/**
	 * childIndex -1 returns the component for id itself, possibly null; any other index returns
	 * that child definition only when the component and its childDefs exist and the index is below
	 * childDefs.length, otherwise null.
	 */
	public static Widget findWidget(int id, int childIndex, int unused) {
		Widget widget = ArcSteeringResolver.getLoadedComponent(id, -1419844629);
		if (-1 == childIndex) {
			return widget;
		}
		if (widget != null && widget.childDefs != null && childIndex < widget.childDefs.length) {
			return widget.childDefs[childIndex];
		}
		return null;
	}

	/**
	 * Replaces any node under key by unlinking it and storing a fresh ObjectNode rather than
	 * editing in place; the cast means the key must not already hold an IntNode.
	 */
	public void setParamString(int key, String value, int unused) {
		if (this.extraNodes == null) {
			this.extraNodes = new NodeHashTable(16);
			this.extraNodes.storeNode(new ObjectNode(value), key);
		} else {
			ObjectNode node = (ObjectNode) this.extraNodes.findNode(key);
			if (node != null) {
				node.unlink((byte) -6);
			}
			this.extraNodes.storeNode(new ObjectNode(value), key);
		}
	}

	/**
	 * Takes the group from the upper 16 bits without loading anything; the result is null for a
	 * group that is not loaded.
	 */
	public static WidgetArray getGroupForIndex(int id) {
		return widgetArrays[id >> 16];
	}

	/**
	 * Unlinks whatever node, int or string, is stored under key; a missing table or key does
	 * nothing.
	 */
	public void removeParam(int key, int unused) {
		if (this.extraNodes != null) {
			LinkedNode2 node = this.extraNodes.findNode(key);
			if (node != null) {
				node.unlink((byte) -5);
			}
		}
	}

	/**
	 * Retexture counterpart of setRecolor with the same five-slot limit; these pairs go to
	 * Model.retexture in getShapeModel.
	 */
	public void setRetexture(int dest, short source, short replacement, byte unused) {
		if (dest < 5) {
			if (this.recolorSrcB == null) {
				this.recolorSrcB = new short[5];
				this.recolorDstB = new short[5];
			}
			this.recolorSrcB[dest] = source;
			this.recolorDstB[dest] = replacement;
		}
	}

	/**
	 * Stores the new instance count and clears modelCacheB, since every model built there carries
	 * the count it was created with.
	 */
	public static void setModelInstanceCount(int count) {
		AnimatedModelState.instanceCount = -1380315579 * count;
		modelCacheB.clearAll(-9212219);
	}

	/**
	 * Returns the definition for a packed id, loading its group through
	 * SceneLocation.loadCacheEntry when the group or the id is absent. A failed load returns null;
	 * after a successful load the second lookup can still return null.
	 */
	public static Widget getDefinitionById(int id) {
		int group = id >> 16;
		if (widgetArrays[group] == null || widgetArrays[group].lookupWidget(id, (byte) 25) == null) {
			boolean found = SceneLocation.loadCacheEntry(group, null, -1170363542);
			if (!found) {
				return null;
			}
		}
		return widgetArrays[group].lookupWidget(id, (byte) 25);
	}

	public static WidgetArray getGroupForIndexB(int id) {
		return widgetArrays[id >> 16];
	}

	/**
	 * Fills a WidgetArray for group from the interface archive, or returns null while the archive
	 * reports the group not loaded. A passed-in array keeps its decoded widgets and only null
	 * slots are read, so a file whose data was unavailable is retried on the next call; an empty
	 * group gets a zero-length array.
	 */
	public static WidgetArray loadGroup(int group, int[] keys, WidgetArray array, boolean persistent) {
		if (!InterfaceStore.interfacesArchive.isGroupLoaded(group, 2039624958)) {
			return null;
		}
		int fileCount = InterfaceStore.interfacesArchive.getFileCount(group, -1751055242);
		Widget[] widgets;
		if (fileCount == 0) {
			widgets = new Widget[0];
		} else if (array == null) {
			widgets = new Widget[fileCount];
		} else {
			widgets = array.widgets;
		}
		if (array == null) {
			array = new WidgetArray(persistent, widgets);
		} else {
			array.widgets = widgets;
			// persistent ends up as readOnly on both new and reused arrays.
			array.readOnly = persistent;
		}
		for (int file = 0; file < fileCount; file++) {
			if (array.widgets[file] == null) {
				byte[] data = InterfaceStore.interfacesArchive.getFile(group, file, keys, (byte) -108);
				if (data != null) {
					// definitionId is set before decodeDefinitionC because decoding takes its
					// upper 16 bits for scaleHeight.
					Widget widget = array.widgets[file] = new Widget();
					widget.definitionId = -1495702659 * ((group << 16) + file);
					widget.decodeDefinitionC(new PacketBuffer(data), (byte) 32);
				}
			}
		}
		return array;
	}

	/**
	 * Same packing, loader call and model2Cache as getSpriteShape.
	 */
	public Model2 getSpriteShapeC(ModelLoader2 loader, CollisionMapLoader mapLoader) {
		if (-1 == -1218897001 * this.resourceId) {
			return null;
		}
		long key = (-1619828289 * this.spriteX & 0xffffL) << 48 | (this.spriteY * 1473545695 & 0xffffL) << 32
				| (this.spriteZ * -1154338501 & 0xffffL) << 16 | -1218897001 * this.resourceId & 0xffffL;
		Model2 shape = (Model2) model2Cache.get(key);
		if (shape == null) {
			shape = loader.createModelWithTag(-1218897001 * this.resourceId, this.spriteX * -1619828289, this.spriteY * 1473545695,
					this.spriteZ * -1154338501, mapLoader, 1194054493);
			model2Cache.store(shape, key);
		}
		return shape;
	}

	/**
	 * Loads a group at most once: after success the flag short-circuits later calls and keeps
	 * unloadGroup from dropping it. Returns false while the archive lacks the group, leaving the
	 * flag clear so the caller can retry.
	 */
	public static boolean loadGroupFlag(int group, int[] keys) {
		if (loadedFlags[group]) {
			return true;
		}
		widgetArrays[group] = loadGroup(group, keys, widgetArrays[group], false);
		if (widgetArrays[group] == null) {
			return false;
		}
		loadedFlags[group] = true;
		return true;
	}

	/**
	 * Same renderer lookup and lastLoadMissing update as getTextureModel.
	 */
	public TaggedTextRenderer getTextureModelB(WindowHolder holder, Canvas2 provider) {
		TaggedTextRenderer renderer = (TaggedTextRenderer) holder.getFontRenderer(provider, this.modelArchiveId * -91339429, false,
				this.transparent, -1679543323);
		lastLoadMissing = renderer == null;
		return renderer;
	}

	/**
	 * Releases the archive group and nulls its slot, except for -1 and for groups pinned by
	 * loadGroupFlag.
	 */
	public static void unloadGroup(int group) {
		if (group != -1 && !loadedFlags[group]) {
			InterfaceStore.interfacesArchive.unloadGroup(group, (byte) 56);
			widgetArrays[group] = null;
		}
	}

	/**
	 * Creates the table or node as needed; an existing IntNode has its value written in place
	 * rather than being replaced.
	 */
	public void setParamInt(int key, int value) {
		if (this.extraNodes == null) {
			this.extraNodes = new NodeHashTable(16);
			this.extraNodes.storeNode(new IntNode(value), key);
		} else {
			IntNode node = (IntNode) this.extraNodes.findNode(key);
			if (node == null) {
				this.extraNodes.storeNode(new IntNode(value), key);
			} else {
				node.value = 2126606885 * value;
			}
		}
	}

	/**
	 * Sets defaults for the fields a decoder may skip: empty text, name and label, null procedure
	 * and parent, FlagSettings.DEFAULT, and interactable and transparent true. Nonzero int
	 * defaults are stored values that the rest of the class reads through per-field multipliers,
	 * so compare them through those multipliers, not as raw numbers.
	 */
	public Widget() {
		this.byteC = 0;
		this.byteA = 0;
		this.byteD = 0;
		this.byteB = 0;
		this.offsetX = 0;
		this.offsetY = 0;
		this.lightFlags = 0;
		this.lightness = 0;
		this.color = 0;
		this.fogDensity = 0;
		this.borderThickness = 0;
		this.mapIconId = 0;
		this.wallHeight = -1285672911;
		this.cachedRecordH = 718422537;
		this.scaleHeight = 1336602539;
		this.blocksPath = false;
		this.mapSceneId = -1301628947;
		this.mapIconRotation = 2014045409;
		this.mapIconFrame = 262565507;
		this.sticky = false;
		this.red = 0;
		this.sizeY = 0;
		this.animMinA = 0;
		this.animMinC = 0;
		this.animSpeed = 0;
		this.loopAnim = false;
		this.ambientSoundIndex = 0;
		this.ambientSoundDelay = 2040232315;
		this.fadeOut = false;
		this.modelFileId = -599683695;
		this.modelBase = 0;
		this.spinning = false;
		this.recolorCount = 0;
		this.recolorTarget = 0;
		this.sharpen = false;
		this.interactable = true;
		this.shapeType = 1736730499;
		this.textureSize = 769172027;
		this.shader = 0;
		this.fillColor = 0;
		this.animMinB = 0;
		this.animMaxB = 0;
		this.animLoopA = 0;
		this.animFrameA = 0;
		this.animFrameB = 0;
		this.animMaxA = 0;
		this.animLoopB = 1069020148;
		this.animSpeedA = 0;
		this.animSpeedB = 0;
		this.invertX = false;
		this.snapToGrid = false;
		this.ambientSoundId = 166684906;
		this.modelArchiveId = -2039505619;
		this.transparent = true;
		this.text = "";
		this.ambientSoundRange = 0;
		this.clipType = 0;
		this.clipDistance = 0;
		this.clipEnabled = false;
		this.ambientSoundVolume = 0;
		this.hoverable = false;
		this.specialInfo = FlagSettings.DEFAULT;
		this.hasRetexture = false;
		this.name = "";
		this.fogDensity = 1012527649;
		this.parent = null;
		this.mapIconX = 0;
		this.ambientLight = 0;
		// Seeded from the static nextDefinitionId; decoding later overwrites it with a byte from
		// the stream.
		this.mapOffset = nextDefinitionId * -996941157;
		this.label = "";
		this.paramsLoaded = false;
		this.varpId = 879219187;
		this.blurStrength = 0;
		this.procedure = null;
		this.flippedY = false;
		this.resourceId = 1954343897;
		this.spriteId = -1288431301;
		this.contrast = 889801979;
		this.dirtyTransform = false;
		this.hidden = false;
		this.cachedPacked = -24030219;
		this.cachedRecordA = 0;
		this.cachedRecordB = 0;
		this.cachedRecordM = 0;
		this.cachedRecordD = 0;
		this.cachedRecordN = 0;
		this.cachedRecordO = 0;
		this.cachedRecordI = -1146387993;
		this.cachedRecordF = 1646748647;
	}

	/**
	 * Decodes one definition in a fixed order: version and type, shared layout fields, a block for
	 * the type, layer records, name, options and morphs, map fields gated by the three-byte code,
	 * parameters, then 21 object lists and five int arrays. Version 255 becomes -1, marking the
	 * older layout: several fields are skipped, paramsJ is absent and type 0 reads sticky as its
	 * own byte.
	 */
	void decodeDefinition(PacketBuffer buffer) {
		int version = buffer.readUnsignedByte(-1130636365);
		if (version == 255) {
			version = -1;
		}
		// A set 0x80 bit means a tooltip string follows and the low seven bits are the type.
		// Example: byte 0x85 gives type 5 plus a tooltip.
		this.type = buffer.readUnsignedByte(-1130636365) * 2000710729;
		if ((636438009 * this.type & 0x80) != 0) {
			this.type = (this.type * 636438009 & 0x7f) * 2000710729;
			this.tooltip = buffer.readCString(1736071542);
		}
		this.priority = buffer.readUnsignedShort((byte) -13) * -1567156357;
		this.offsetX = buffer.readSignedShortA((byte) 0) * -1338431165;
		this.offsetY = buffer.readSignedShortA((byte) 0) * 759025487;
		this.lightFlags = buffer.readUnsignedShort((byte) -11) * -1285094765;
		this.lightness = buffer.readUnsignedShort((byte) -92) * 1297768705;
		this.byteD = buffer.readRawByte(-2094893694);
		this.byteB = buffer.readRawByte(972645607);
		this.byteC = buffer.readRawByte(1092023084);
		this.byteA = buffer.readRawByte(-1016004484);
		// 65535 means none; any other value keeps its low 16 bits and takes its upper 16 from
		// definitionId. Example: definitionId 0x00030007 and value 12 give 0x0003000C.
		this.scaleHeight = buffer.readUnsignedShort((byte) -60) * -1336602539;
		if (this.scaleHeight * 601844989 == 65535) {
			this.scaleHeight = 1336602539;
		} else {
			this.scaleHeight = (this.scaleHeight * 601844989 + (-1206620715 * this.definitionId & ~0xffff)) * -1336602539;
		}
		// Bit 0 sets blocksPath; bit 1 sets sticky only from version 0 on.
		int flags = buffer.readUnsignedByte(-1130636365);
		this.blocksPath = (flags & 1) != 0;
		if (version >= 0) {
			this.sticky = (flags & 2) != 0;
		}
		if (636438009 * this.type == 0) {
			this.animMinA = buffer.readUnsignedShort((byte) -33) * 506877913;
			this.animMinC = buffer.readUnsignedShort((byte) -36) * -293350991;
			if (version < 0) {
				this.sticky = buffer.readUnsignedByte(-1130636365) == 1;
			}
		}
		if (5 == 636438009 * this.type) {
			// Type 5 reads the sprite options that getCachedModel keys on: file id, a flags byte
			// (bit 0 spinning, bit 1 sharpen), recolorCount, recolorTarget, both flips and speed;
			// interactable follows only from version 3.
			this.modelFileId = buffer.readIntLeB(1097722201) * 599683695;
			this.modelBase = buffer.readUnsignedShort((byte) -8) * -499757221;
			int spriteFlags = buffer.readUnsignedByte(-1130636365);
			this.spinning = (spriteFlags & 1) != 0;
			this.sharpen = (spriteFlags & 2) != 0;
			this.ambientSoundIndex = buffer.readUnsignedByte(-1130636365) * 631334333;
			this.recolorCount = buffer.readUnsignedByte(-1130636365) * -1740298561;
			this.recolorTarget = buffer.readIntLeB(1097722201) * 1824231049;
			this.flipX = buffer.readUnsignedByte(-1130636365) == 1;
			this.flipped = buffer.readUnsignedByte(-1130636365) == 1;
			this.animSpeed = buffer.readIntLeB(1097722201) * 1303302063;
			if (version >= 3) {
				this.interactable = buffer.readUnsignedByte(-1130636365) == 1;
			}
		}
		if (636438009 * this.type == 6) {
			// Type 6 resets shapeType to the constructor default before reading the model id and
			// its flags byte.
			this.shapeType = 1736730499;
			this.textureId = buffer.readSmartOrMinusOne(-1729033946) * 594092799;
			int shapeFlags = buffer.readUnsignedByte(-1130636365);
			boolean hasOffsets = (shapeFlags & 1) == 1;
			this.shiftMode = (shapeFlags & 2) == 2;
			this.invertX = 4 == (shapeFlags & 4);
			this.snapToGrid = (shapeFlags & 8) == 8;
			// Bit value 1 wins over bit value 2: with both set only the six-field layout is read,
			// and with neither no offset fields follow.
			if (hasOffsets) {
				this.animFrameA = buffer.readSignedShortA((byte) 0) * -1020875531;
				this.animFrameB = buffer.readSignedShortA((byte) 0) * -1536538903;
				this.animMinB = buffer.readUnsignedShort((byte) -118) * -1624167647;
				this.animMaxB = buffer.readUnsignedShort((byte) -112) * -1413062889;
				this.animLoopA = buffer.readUnsignedShort((byte) -57) * 1777596627;
				this.animLoopB = buffer.readUnsignedShort((byte) -23) * 526086277;
			} else if (this.shiftMode) {
				this.animFrameA = buffer.readSignedShortA((byte) 0) * -1020875531;
				this.animFrameB = buffer.readSignedShortA((byte) 0) * -1536538903;
				this.animMaxA = buffer.readSignedShortA((byte) 0) * 1649694777;
				this.animMinB = buffer.readUnsignedShort((byte) -15) * -1624167647;
				this.animMaxB = buffer.readUnsignedShort((byte) -31) * -1413062889;
				this.animLoopA = buffer.readUnsignedShort((byte) -128) * 1777596627;
				this.animLoopB = buffer.readSignedShortA((byte) 0) * 526086277;
			}
			this.contrast = buffer.readSmartOrMinusOne(-1513949630) * -889801979;
			// These shorts exist only when byteD and byteB, read earlier, are nonzero, so those
			// bytes must be decoded first.
			if (this.byteD != 0) {
				this.animSpeedA = buffer.readUnsignedShort((byte) -1) * -563566207;
			}
			if (this.byteB != 0) {
				this.animSpeedB = buffer.readUnsignedShort((byte) -13) * 1476265125;
			}
		}
		if (this.type * 636438009 == 4) {
			// Type 4 reads the font and text fields; transparent exists only from version 2 and
			// ambientSoundVolume from version 0.
			this.modelArchiveId = buffer.readSmartOrMinusOne(149802911) * 2039505619;
			if (version >= 2) {
				this.transparent = buffer.readUnsignedByte(-1130636365) == 1;
			}
			this.text = buffer.readCString(537013921);
			this.ambientSoundRange = buffer.readUnsignedByte(-1130636365) * 663688979;
			this.clipType = buffer.readUnsignedByte(-1130636365) * -1107354131;
			this.clipDistance = buffer.readUnsignedByte(-1130636365) * 807027521;
			this.clipEnabled = buffer.readUnsignedByte(-1130636365) == 1;
			this.animSpeed = buffer.readIntLeB(1097722201) * 1303302063;
			this.ambientSoundIndex = buffer.readUnsignedByte(-1130636365) * 631334333;
			if (version >= 0) {
				this.ambientSoundVolume = buffer.readUnsignedByte(-1130636365) * 492071353;
			}
		}
		if (3 == 636438009 * this.type) {
			this.animSpeed = buffer.readIntLeB(1097722201) * 1303302063;
			this.loopAnim = buffer.readUnsignedByte(-1130636365) == 1;
			this.ambientSoundIndex = buffer.readUnsignedByte(-1130636365) * 631334333;
		}
		if (9 == this.type * 636438009) {
			this.ambientSoundDelay = buffer.readUnsignedByte(-1130636365) * 2040232315;
			this.animSpeed = buffer.readIntLeB(1097722201) * 1303302063;
			this.fadeOut = buffer.readUnsignedByte(-1130636365) == 1;
		}
		// These three bytes are kept for FlagSettings and decide below whether the map fields
		// are present.
		int code = buffer.readMedium((short) 4926);
		// Layer records run until a zero byte. Each first byte holds slot + 1 in its high nibble
		// and the top four id bits in its low nibble; the next byte completes a 12-bit id, with
		// 4095 meaning -1. Example: 0x21 0x05 gives slot 1 and id 261. Two raw bytes follow, each
		// kept as a one-element array.
		int layer = buffer.readUnsignedByte(-1130636365);
		if (layer != 0) {
			this.layerDataA = new byte[11][];
			this.layerDataB = new byte[11][];
			this.layerIds = new int[11];
			this.layerWeights = new int[11];
			for (; layer != 0; layer = buffer.readUnsignedByte(-1130636365)) {
				int slot = (layer >> 4) - 1;
				layer = layer << 8 | buffer.readUnsignedByte(-1130636365);
				layer &= 0xfff;
				if (layer == 4095) {
					layer = -1;
				}
				byte weightA = buffer.readRawByte(-642212545);
				if (weightA != 0) {
					this.hasRetexture = true;
				}
				byte weightB = buffer.readRawByte(-483116345);
				this.layerIds[slot] = layer;
				this.layerDataA[slot] = new byte[] { weightA };
				this.layerDataB[slot] = new byte[] { weightB };
			}
		}
		this.name = buffer.readCString(-1660450722);
		// Low nibble counts option strings, high nibble counts morph entries, of which only the
		// first two are read. Example: 0x23 gives three options and two morph entries.
		int counts = buffer.readUnsignedByte(-1130636365);
		int optionCount = counts & 0xf;
		int morphCount = counts >> 4;
		if (optionCount > 0) {
			this.options = new String[optionCount];
			for (int index = 0; index < optionCount; index++) {
				this.options[index] = buffer.readCString(526859459);
			}
		}
		if (morphCount > 0) {
			// The first morph entry sizes intParams to its index + 1, fills it with -1 and then
			// sets that index.
			int index = buffer.readUnsignedByte(-1130636365);
			this.intParams = new int[index + 1];
			for (int i = 0; i < this.intParams.length; i++) {
				this.intParams[i] = -1;
			}
			this.intParams[index] = buffer.readUnsignedShort((byte) -114);
		}
		if (morphCount > 1) {
			int index = buffer.readUnsignedByte(-1130636365);
			this.intParams[index] = buffer.readUnsignedShort((byte) -4);
		}
		this.altText = buffer.readCString(-2042584384);
		// An empty string is stored as null, so callers test altText for null rather than
		// emptiness.
		if (this.altText.equals("")) {
			this.altText = null;
		}
		this.mapIconX = buffer.readUnsignedByte(-1130636365) * 733419079;
		this.ambientLight = buffer.readUnsignedByte(-1130636365) * -1351882307;
		this.mapOffset = buffer.readUnsignedByte(-1130636365) * -1159925123;
		this.label = buffer.readCString(-1182761898);
		int specialShape = -1;
		// The three map shorts are present only when the code's field is nonzero; 65535 in each
		// means none.
		if (SceneEventRouter.unpackField11(code, (byte) 9) != 0) {
			specialShape = buffer.readUnsignedShort((byte) -13);
			if (specialShape == 65535) {
				specialShape = -1;
			}
			this.mapSceneId = buffer.readUnsignedShort((byte) -99) * 1301628947;
			if (65535 == 657572379 * this.mapSceneId) {
				this.mapSceneId = -1301628947;
			}
			this.mapIconRotation = buffer.readUnsignedShort((byte) -125) * -2014045409;
			if (65535 == -629694241 * this.mapIconRotation) {
				this.mapIconRotation = 2014045409;
			}
		}
		if (version >= 0) {
			this.mapIconFrame = buffer.readUnsignedShort((byte) -75) * -262565507;
			if (this.mapIconFrame * -300666923 == 65535) {
				this.mapIconFrame = 262565507;
			}
		}
		// Built only after specialShape is known; specialShape stays -1 when the shorts were
		// absent.
		this.specialInfo = new FlagSettings(code, specialShape);
		if (version >= 0) {
			// From version 0 on, int pairs (three-byte key, four-byte value) then string pairs
			// follow; the table is created only if at least one pair exists.
			int intCount = buffer.readUnsignedByte(-1130636365);
			for (int index = 0; index < intCount; index++) {
				int key = buffer.readMedium((short) 19206);
				int value = buffer.readIntLeB(1097722201);
				if (this.extraNodes == null) {
					this.extraNodes = new NodeHashTable(16);
				}
				this.extraNodes.storeNode(new IntNode(value), key);
			}
			int stringCount = buffer.readUnsignedByte(-1130636365);
			for (int index = 0; index < stringCount; index++) {
				int key = buffer.readMedium((short) 26928);
				String value = buffer.readCStringB(-1313139987);
				if (this.extraNodes == null) {
					this.extraNodes = new NodeHashTable(16);
				}
				this.extraNodes.storeNode(new ObjectNode(value), key);
			}
		}
		// The object lists follow in this exact stream order, which differs from the field
		// letters; paramsJ exists only from version 0, so older data has one list fewer and every
		// later list shifts.
		this.scriptArguments = this.readObjectParams(buffer, (byte) 121);
		this.paramsB = this.readObjectParams(buffer, (byte) 117);
		this.paramsC = this.readObjectParams(buffer, (byte) 84);
		this.paramsD = this.readObjectParams(buffer, (byte) 105);
		this.paramsE = this.readObjectParams(buffer, (byte) 33);
		this.paramsF = this.readObjectParams(buffer, (byte) 53);
		this.paramsG = this.readObjectParams(buffer, (byte) 61);
		this.paramsH = this.readObjectParams(buffer, (byte) 43);
		this.paramsA = this.readObjectParams(buffer, (byte) 42);
		this.paramsI = this.readObjectParams(buffer, (byte) 113);
		if (version >= 0) {
			this.paramsJ = this.readObjectParams(buffer, (byte) 71);
		}
		this.paramsK = this.readObjectParams(buffer, (byte) 38);
		this.paramsL = this.readObjectParams(buffer, (byte) 104);
		this.paramsM = this.readObjectParams(buffer, (byte) 127);
		this.paramsN = this.readObjectParams(buffer, (byte) 92);
		this.paramsO = this.readObjectParams(buffer, (byte) 81);
		this.paramsP = this.readObjectParams(buffer, (byte) 54);
		this.paramsQ = this.readObjectParams(buffer, (byte) 123);
		this.paramsR = this.readObjectParams(buffer, (byte) 44);
		this.paramsS = this.readObjectParams(buffer, (byte) 116);
		this.paramsT = this.readObjectParams(buffer, (byte) 81);
		// Five int arrays close the record; each is null when its count byte is 0.
		this.intParamsA = this.readIntArray(buffer, 937834031);
		this.intParamsB = this.readIntArray(buffer, -328917803);
		this.intParamsC = this.readIntArray(buffer, 791459135);
		this.intParamsD = this.readIntArray(buffer, -486202958);
		this.intParamsE = this.readIntArray(buffer, -1547971575);
	}

	/**
	 * Same format as readObjectParams: count byte, then type-tagged ints and strings, null for a
	 * count of 0, and paramsLoaded set after a non-empty read.
	 */
	Object[] readObjectParamsB(PacketBuffer buffer) {
		int count = buffer.readUnsignedByte(-1130636365);
		if (count == 0) {
			return null;
		}
		Object[] values = new Object[count];
		for (int index = 0; index < count; index++) {
			int valueType = buffer.readUnsignedByte(-1130636365);
			if (valueType == 0) {
				values[index] = new Integer(buffer.readIntLeB(1097722201));
			} else if (1 == valueType) {
				values[index] = buffer.readCString(1496399050);
			}
		}
		this.paramsLoaded = true;
		return values;
	}

	/**
	 * Same replace-by-unlink behaviour as setParamString.
	 */
	public void setParamStringB(int key, String value) {
		if (this.extraNodes == null) {
			this.extraNodes = new NodeHashTable(16);
			this.extraNodes.storeNode(new ObjectNode(value), key);
		} else {
			ObjectNode node = (ObjectNode) this.extraNodes.findNode(key);
			if (node != null) {
				node.unlink((byte) -11);
			}
			this.extraNodes.storeNode(new ObjectNode(value), key);
		}
	}

	/**
	 * Same format as readIntArray: count byte then four-byte ints, null for a count of 0.
	 */
	int[] readIntArrayB(PacketBuffer buffer) {
		int count = buffer.readUnsignedByte(-1130636365);
		if (count == 0) {
			return null;
		}
		int[] values = new int[count];
		for (int index = 0; index < count; index++) {
			values[index] = buffer.readIntLeB(1097722201);
		}
		return values;
	}

	/**
	 * Same format as readIntArray.
	 */
	int[] readIntArrayC(PacketBuffer buffer) {
		int count = buffer.readUnsignedByte(-1130636365);
		if (count == 0) {
			return null;
		}
		int[] values = new int[count];
		for (int index = 0; index < count; index++) {
			values[index] = buffer.readIntLeB(1097722201);
		}
		return values;
	}

	/**
	 * Same key layout and build as getCachedModelA, sharing modelCache.
	 */
	public AbstractRasterizer getCachedModelC(Canvas2 canvas) {
		lastLoadMissing = false;
		long key = ((this.flipX ? 1L : 0L) << 38)
				+ (((this.sharpen ? 1L : 0L) << 35) + -1078121329 * this.modelFileId + ((long) (this.recolorCount * 332482879) << 36))
				+ ((this.flipped ? 1L : 0L) << 39) + ((long) (this.recolorTarget * 486426553) << 40);
		AbstractRasterizer sprite = (AbstractRasterizer) modelCache.get(key);
		if (sprite != null) {
			return sprite;
		}
		ArchiveEntry image = ArchiveReader.load(IndexLoader.spritesArchive, -1078121329 * this.modelFileId, 0);
		if (image == null) {
			lastLoadMissing = true;
			return null;
		}
		if (this.flipX) {
			image.flipHorizontally();
		}
		if (this.flipped) {
			image.flipVertically();
		}
		if (this.recolorCount * 332482879 > 0) {
			image.expandBorder(332482879 * this.recolorCount);
		} else if (this.recolorTarget * 486426553 != 0) {
			image.expandBorder(1);
		}
		if (332482879 * this.recolorCount >= 1) {
			image.drawOutline(1);
		}
		if (this.recolorCount * 332482879 >= 2) {
			image.drawOutline(16777215);
		}
		if (486426553 * this.recolorTarget != 0) {
			image.drawShadow(0xff000000 | this.recolorTarget * 486426553);
		}
		sprite = canvas.createSprite(image, true);
		modelCache.putInternal(sprite, key, sprite.getClipTop() * sprite.getClipRight() * 4, 941711651);
		return sprite;
	}

	/**
	 * Like setParamInt, except mode -1 only updates an existing IntNode and never creates the
	 * table or a new node.
	 */
	public void setParamIntB(int key, int value, byte mode) {
		if (this.extraNodes == null) {
			if (mode != -1) {
				this.extraNodes = new NodeHashTable(16);
				this.extraNodes.storeNode(new IntNode(value), key);
			}
		} else {
			IntNode node = (IntNode) this.extraNodes.findNode(key);
			if (node == null) {
				if (mode != -1) {
					this.extraNodes.storeNode(new IntNode(value), key);
				}
			} else {
				node.value = 2126606885 * value;
			}
		}
	}

	/**
	 * Same as loadGroup, including setting definitionId before decodeDefinitionC reads it.
	 */
	public static WidgetArray loadGroupB(int group, int[] keys, WidgetArray array, boolean persistent) {
		if (!InterfaceStore.interfacesArchive.isGroupLoaded(group, 1407753183)) {
			return null;
		}
		int fileCount = InterfaceStore.interfacesArchive.getFileCount(group, -959156472);
		Widget[] widgets;
		if (fileCount == 0) {
			widgets = new Widget[0];
		} else if (array == null) {
			widgets = new Widget[fileCount];
		} else {
			widgets = array.widgets;
		}
		if (array == null) {
			array = new WidgetArray(persistent, widgets);
		} else {
			array.widgets = widgets;
			array.readOnly = persistent;
		}
		for (int file = 0; file < fileCount; file++) {
			if (array.widgets[file] == null) {
				byte[] data = InterfaceStore.interfacesArchive.getFile(group, file, keys, (byte) -110);
				if (data != null) {
					Widget widget = array.widgets[file] = new Widget();
					widget.definitionId = -1495702659 * ((group << 16) + file);
					widget.decodeDefinitionC(new PacketBuffer(data), (byte) 32);
				}
			}
		}
		return array;
	}

	/**
	 * Same renderer lookup and lastLoadMissing update as getTextureModel.
	 */
	public TaggedTextRenderer getTextureModelC(WindowHolder holder, Canvas2 provider) {
		TaggedTextRenderer renderer = (TaggedTextRenderer) holder.getFontRenderer(provider, this.modelArchiveId * -91339429, false,
				this.transparent, -1679543323);
		lastLoadMissing = renderer == null;
		return renderer;
	}

	/**
	 * Allocates empty group tables sized from the current interface archive, discarding loaded
	 * groups and pin flags; interfacesArchive must be assigned first.
	 */
	public static void initGroupCache() {
		widgetArrays = new WidgetArray[InterfaceStore.interfacesArchive.getGroupCount((byte) 1)];
		loadedFlags = new boolean[InterfaceStore.interfacesArchive.getGroupCount((byte) 1)];
	}

	/**
	 * Same fallback rules as getParamString.
	 */
	public String getParamStringB(int key, String defaultValue) {
		if (this.extraNodes == null) {
			return defaultValue;
		}
		ObjectNode node = (ObjectNode) this.extraNodes.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return (String) node.value;
	}

	/**
	 * Same growth rule as setMorphIndex: gap slots become -1 when an array already existed.
	 */
	public void setMorphIndexB(int morphId, int morphIndex) {
		if (this.intParams == null || this.intParams.length <= morphId) {
			int[] arrayNew = new int[1 + morphId];
			if (this.intParams != null) {
				for (int i = 0; i < this.intParams.length; i++) {
					arrayNew[i] = this.intParams[i];
				}
				for (int i = this.intParams.length; i < morphId; i++) {
					arrayNew[i] = -1;
				}
			}
			this.intParams = arrayNew;
		}
		this.intParams[morphId] = morphIndex;
	}

	/**
	 * Same lookup as getDefaultModel.
	 */
	public Font3 getDefaultModelC(WindowHolder holder, Canvas2 provider) {
		Font3 font = holder.getFontMetrics(provider, this.modelArchiveId * -91339429, -2120346414);
		lastLoadMissing = font == null;
		return font;
	}

	/**
	 * Same lookup as getDefaultModel.
	 */
	public Font3 getDefaultModelD(WindowHolder holder, Canvas2 provider) {
		Font3 font = holder.getFontMetrics(provider, this.modelArchiveId * -91339429, -2092351810);
		lastLoadMissing = font == null;
		return font;
	}

	/**
	 * Same emitter handling as applyParticleEffect: transform first, then create or update the
	 * context.
	 */
	public void applyParticleEffectB(Canvas2 canvas, Model model, Matrix3x4 matrix, int cycle) {
		model.setTransform(matrix);
		ModelPart[] parts = model.getParts();
		ModelFace[] faces = model.getFaces();
		if ((this.emitterContext == null || this.emitterContext.removed) && (parts != null || faces != null)) {
			this.emitterContext = EmitterContext.create(cycle, false);
		}
		if (this.emitterContext != null) {
			this.emitterContext.update(canvas, cycle, parts, faces, false);
		}
	}

	/**
	 * Same lookup as getDefaultModel.
	 */
	public Font3 getDefaultModelE(WindowHolder holder, Canvas2 provider) {
		Font3 font = holder.getFontMetrics(provider, this.modelArchiveId * -91339429, -2108445243);
		lastLoadMissing = font == null;
		return font;
	}

	/**
	 * Same format as readIntArray.
	 */
	int[] readIntArrayD(PacketBuffer buffer) {
		int count = buffer.readUnsignedByte(-1130636365);
		if (count == 0) {
			return null;
		}
		int[] values = new int[count];
		for (int index = 0; index < count; index++) {
			values[index] = buffer.readIntLeB(1097722201);
		}
		return values;
	}

	/**
	 * Installs the interface, model and sprite archives into the static holders used by group
	 * loading and the getters, then allocates the group tables; the interface archive is assigned
	 * before its group count is read.
	 */
	public static void loadGroupFlagB(Archive widgetArchive, Archive modelArchive, Archive spriteArchive,
			Archive unusedArchive) {
		InterfaceStore.interfacesArchive = widgetArchive;
		Tween.modelArchive = modelArchive;
		IndexLoader.spritesArchive = spriteArchive;
		widgetArrays = new WidgetArray[InterfaceStore.interfacesArchive.getGroupCount((byte) 1)];
		loadedFlags = new boolean[InterfaceStore.interfacesArchive.getGroupCount((byte) 1)];
	}

	/**
	 * Sets options[index], growing the array to index + 1 when needed. Existing entries are copied
	 * and new gap slots stay null, unlike intParams, which fills gaps with -1. Example: two
	 * options and index 4 give five slots with 2 and 3 null.
	 */
	public void setStringArrayItem(int index, String newValue, int unused) {
		if (this.options == null || this.options.length <= index) {
			String[] strings = new String[1 + index];
			if (this.options != null) {
				for (int i = 0; i < this.options.length; i++) {
					strings[i] = this.options[i];
				}
			}
			this.options = strings;
		}
		this.options[index] = newValue;
	}

	/**
	 * Same key layout and build as getCachedModelA, sharing modelCache.
	 */
	public AbstractRasterizer getCachedModelD(Canvas2 canvas) {
		lastLoadMissing = false;
		long key = ((this.flipX ? 1L : 0L) << 38)
				+ (((this.sharpen ? 1L : 0L) << 35) + -1078121329 * this.modelFileId + ((long) (this.recolorCount * 332482879) << 36))
				+ ((this.flipped ? 1L : 0L) << 39) + ((long) (this.recolorTarget * 486426553) << 40);
		AbstractRasterizer sprite = (AbstractRasterizer) modelCache.get(key);
		if (sprite != null) {
			return sprite;
		}
		ArchiveEntry image = ArchiveReader.load(IndexLoader.spritesArchive, -1078121329 * this.modelFileId, 0);
		if (image == null) {
			lastLoadMissing = true;
			return null;
		}
		if (this.flipX) {
			image.flipHorizontally();
		}
		if (this.flipped) {
			image.flipVertically();
		}
		if (this.recolorCount * 332482879 > 0) {
			image.expandBorder(332482879 * this.recolorCount);
		} else if (this.recolorTarget * 486426553 != 0) {
			image.expandBorder(1);
		}
		if (332482879 * this.recolorCount >= 1) {
			image.drawOutline(1);
		}
		if (this.recolorCount * 332482879 >= 2) {
			image.drawOutline(16777215);
		}
		if (486426553 * this.recolorTarget != 0) {
			image.drawShadow(0xff000000 | this.recolorTarget * 486426553);
		}
		sprite = canvas.createSprite(image, true);
		modelCache.putInternal(sprite, key, sprite.getClipTop() * sprite.getClipRight() * 4, 941711651);
		return sprite;
	}

	/**
	 * Same as setModelInstanceCount: store the count, then clear modelCacheB.
	 */
	public static void setModelInstanceCountB(int count) {
		AnimatedModelState.instanceCount = -1380315579 * count;
		modelCacheB.clearAll(-265003379);
	}

	/**
	 * Same as setModelInstanceCount.
	 */
	public static void setModelInstanceCountC(int count) {
		AnimatedModelState.instanceCount = -1380315579 * count;
		modelCacheB.clearAll(-1368799485);
	}

	/**
	 * Same growth rule as setMorphIndex.
	 */
	public void setMorphIndexC(int morphId, int morphIndex) {
		if (this.intParams == null || this.intParams.length <= morphId) {
			int[] arrayNew = new int[1 + morphId];
			if (this.intParams != null) {
				for (int i = 0; i < this.intParams.length; i++) {
					arrayNew[i] = this.intParams[i];
				}
				for (int i = this.intParams.length; i < morphId; i++) {
					arrayNew[i] = -1;
				}
			}
			this.intParams = arrayNew;
		}
		this.intParams[morphId] = morphIndex;
	}

	/**
	 * Same as setModelInstanceCount.
	 */
	public static void setModelInstanceCountD(int count) {
		AnimatedModelState.instanceCount = -1380315579 * count;
		modelCacheB.clearAll(-1263650343);
	}

	/**
	 * Empties all four shared caches, so every widget rebuilds sprites, masks, shapes and models
	 * on next use.
	 */
	public static void clearCaches() {
		modelCache.clearAll(-1136462138);
		modelCacheB.clearAll(-663508258);
		collisionCache.clearAll(-806877632);
		model2Cache.clearAll(-25332286);
	}

	/**
	 * Passes the same value to expireStale on each of the four caches.
	 */
	public static void setCachesCapacity(int capacity) {
		modelCache.expireStale(capacity, 903226844);
		modelCacheB.expireStale(capacity, 770816351);
		collisionCache.expireStale(capacity, 1649405551);
		model2Cache.expireStale(capacity, -485036824);
	}

	/**
	 * Same as setCachesCapacity.
	 */
	public static void setCachesCapacityB(int capacity) {
		modelCache.expireStale(capacity, 1597002389);
		modelCacheB.expireStale(capacity, -2026205295);
		collisionCache.expireStale(capacity, -1126996682);
		model2Cache.expireStale(capacity, -1790223427);
	}

	/**
	 * Calls clearUnused on each of the four shared caches.
	 */
	public static void flushCaches() {
		modelCache.clearUnused((byte) 1);
		modelCacheB.clearUnused((byte) 1);
		collisionCache.clearUnused((byte) 1);
		model2Cache.clearUnused((byte) 1);
	}

	/**
	 * Same as flushCaches.
	 */
	public static void flushCachesB() {
		modelCache.clearUnused((byte) 1);
		modelCacheB.clearUnused((byte) 1);
		collisionCache.clearUnused((byte) 1);
		model2Cache.clearUnused((byte) 1);
	}

	/**
	 * Same as initGroupCache; interfacesArchive must be assigned first.
	 */
	public static void initGroupCacheB() {
		widgetArrays = new WidgetArray[InterfaceStore.interfacesArchive.getGroupCount((byte) 1)];
		loadedFlags = new boolean[InterfaceStore.interfacesArchive.getGroupCount((byte) 1)];
	}

	/**
	 * Drops every decoded object list and int array, zeroes the cachedRecord counters and resets
	 * cachedPacked to the constructor default. extraNodes, options and paramsLoaded are left as
	 * they are.
	 */
	public void clearParamRefs(int unused) {
		this.scriptArguments = null;
		this.paramsL = null;
		this.paramsM = null;
		this.paramsN = null;
		this.paramsO = null;
		this.paramsB = null;
		this.paramsK = null;
		this.paramsC = null;
		this.paramsP = null;
		this.paramsQ = null;
		this.paramsE = null;
		this.paramsD = null;
		this.paramsF = null;
		this.intParamsA = null;
		this.cachedRecordA = 0;
		this.paramsG = null;
		this.intParamsB = null;
		this.cachedRecordB = 0;
		this.paramsH = null;
		this.intParamsC = null;
		this.cachedRecordM = 0;
		this.paramsS = null;
		this.intParamsD = null;
		this.cachedRecordD = 0;
		this.paramsT = null;
		this.intParamsE = null;
		this.cachedRecordN = 0;
		this.cachedObjectsF = null;
		this.cachedIntsA = null;
		this.cachedRecordO = 0;
		this.paramsA = null;
		this.paramsI = null;
		this.paramsJ = null;
		this.paramsR = null;
		this.cachedObjectsM = null;
		this.cachedObjectsE = null;
		this.cachedObjectsG = null;
		this.cachedObjectsB = null;
		this.cachedObjectsH = null;
		this.cachedObjectsD = null;
		this.cachedObjectsI = null;
		this.cachedObjectsC = null;
		this.cachedObjectsJ = null;
		this.cachedObjectsA = null;
		this.cachedObjectsK = null;
		this.cachedObjectsL = null;
		this.cachedPacked = -24030219;
	}

	/**
	 * Same clearing as clearParamRefs.
	 */
	public void clearParamRefsB() {
		this.scriptArguments = null;
		this.paramsL = null;
		this.paramsM = null;
		this.paramsN = null;
		this.paramsO = null;
		this.paramsB = null;
		this.paramsK = null;
		this.paramsC = null;
		this.paramsP = null;
		this.paramsQ = null;
		this.paramsE = null;
		this.paramsD = null;
		this.paramsF = null;
		this.intParamsA = null;
		this.cachedRecordA = 0;
		this.paramsG = null;
		this.intParamsB = null;
		this.cachedRecordB = 0;
		this.paramsH = null;
		this.intParamsC = null;
		this.cachedRecordM = 0;
		this.paramsS = null;
		this.intParamsD = null;
		this.cachedRecordD = 0;
		this.paramsT = null;
		this.intParamsE = null;
		this.cachedRecordN = 0;
		this.cachedObjectsF = null;
		this.cachedIntsA = null;
		this.cachedRecordO = 0;
		this.paramsA = null;
		this.paramsI = null;
		this.paramsJ = null;
		this.paramsR = null;
		this.cachedObjectsM = null;
		this.cachedObjectsE = null;
		this.cachedObjectsG = null;
		this.cachedObjectsB = null;
		this.cachedObjectsH = null;
		this.cachedObjectsD = null;
		this.cachedObjectsI = null;
		this.cachedObjectsC = null;
		this.cachedObjectsJ = null;
		this.cachedObjectsA = null;
		this.cachedObjectsK = null;
		this.cachedObjectsL = null;
		this.cachedPacked = -24030219;
	}

	/**
	 * Reads the same layout as decodeDefinition, field for field, including the byteD and byteB
	 * gates in the type 6 block.
	 */
	void decodeDefinitionB(PacketBuffer buffer) {
		int version = buffer.readUnsignedByte(-1130636365);
		if (version == 255) {
			version = -1;
		}
		this.type = buffer.readUnsignedByte(-1130636365) * 2000710729;
		if ((636438009 * this.type & 0x80) != 0) {
			this.type = (this.type * 636438009 & 0x7f) * 2000710729;
			this.tooltip = buffer.readCString(-769827625);
		}
		this.priority = buffer.readUnsignedShort((byte) -20) * -1567156357;
		this.offsetX = buffer.readSignedShortA((byte) 0) * -1338431165;
		this.offsetY = buffer.readSignedShortA((byte) 0) * 759025487;
		this.lightFlags = buffer.readUnsignedShort((byte) -102) * -1285094765;
		this.lightness = buffer.readUnsignedShort((byte) -37) * 1297768705;
		this.byteD = buffer.readRawByte(-1562148918);
		this.byteB = buffer.readRawByte(-1985787080);
		this.byteC = buffer.readRawByte(-1266390117);
		this.byteA = buffer.readRawByte(-366344053);
		this.scaleHeight = buffer.readUnsignedShort((byte) -45) * -1336602539;
		if (this.scaleHeight * 601844989 == 65535) {
			this.scaleHeight = 1336602539;
		} else {
			this.scaleHeight = (this.scaleHeight * 601844989 + (-1206620715 * this.definitionId & ~0xffff)) * -1336602539;
		}
		int flags = buffer.readUnsignedByte(-1130636365);
		this.blocksPath = (flags & 1) != 0;
		if (version >= 0) {
			this.sticky = (flags & 2) != 0;
		}
		if (636438009 * this.type == 0) {
			this.animMinA = buffer.readUnsignedShort((byte) -70) * 506877913;
			this.animMinC = buffer.readUnsignedShort((byte) -65) * -293350991;
			if (version < 0) {
				this.sticky = buffer.readUnsignedByte(-1130636365) == 1;
			}
		}
		if (5 == 636438009 * this.type) {
			this.modelFileId = buffer.readIntLeB(1097722201) * 599683695;
			this.modelBase = buffer.readUnsignedShort((byte) -87) * -499757221;
			int spriteFlags = buffer.readUnsignedByte(-1130636365);
			this.spinning = (spriteFlags & 1) != 0;
			this.sharpen = (spriteFlags & 2) != 0;
			this.ambientSoundIndex = buffer.readUnsignedByte(-1130636365) * 631334333;
			this.recolorCount = buffer.readUnsignedByte(-1130636365) * -1740298561;
			this.recolorTarget = buffer.readIntLeB(1097722201) * 1824231049;
			this.flipX = buffer.readUnsignedByte(-1130636365) == 1;
			this.flipped = buffer.readUnsignedByte(-1130636365) == 1;
			this.animSpeed = buffer.readIntLeB(1097722201) * 1303302063;
			if (version >= 3) {
				this.interactable = buffer.readUnsignedByte(-1130636365) == 1;
			}
		}
		if (636438009 * this.type == 6) {
			this.shapeType = 1736730499;
			this.textureId = buffer.readSmartOrMinusOne(-1544792114) * 594092799;
			int shapeFlags = buffer.readUnsignedByte(-1130636365);
			boolean hasOffsets = (shapeFlags & 1) == 1;
			this.shiftMode = (shapeFlags & 2) == 2;
			this.invertX = 4 == (shapeFlags & 4);
			this.snapToGrid = (shapeFlags & 8) == 8;
			if (hasOffsets) {
				this.animFrameA = buffer.readSignedShortA((byte) 0) * -1020875531;
				this.animFrameB = buffer.readSignedShortA((byte) 0) * -1536538903;
				this.animMinB = buffer.readUnsignedShort((byte) -30) * -1624167647;
				this.animMaxB = buffer.readUnsignedShort((byte) -45) * -1413062889;
				this.animLoopA = buffer.readUnsignedShort((byte) -81) * 1777596627;
				this.animLoopB = buffer.readUnsignedShort((byte) -12) * 526086277;
			} else if (this.shiftMode) {
				this.animFrameA = buffer.readSignedShortA((byte) 0) * -1020875531;
				this.animFrameB = buffer.readSignedShortA((byte) 0) * -1536538903;
				this.animMaxA = buffer.readSignedShortA((byte) 0) * 1649694777;
				this.animMinB = buffer.readUnsignedShort((byte) 0) * -1624167647;
				this.animMaxB = buffer.readUnsignedShort((byte) -123) * -1413062889;
				this.animLoopA = buffer.readUnsignedShort((byte) -111) * 1777596627;
				this.animLoopB = buffer.readSignedShortA((byte) 0) * 526086277;
			}
			this.contrast = buffer.readSmartOrMinusOne(318277396) * -889801979;
			if (this.byteD != 0) {
				this.animSpeedA = buffer.readUnsignedShort((byte) -58) * -563566207;
			}
			if (this.byteB != 0) {
				this.animSpeedB = buffer.readUnsignedShort((byte) -54) * 1476265125;
			}
		}
		if (this.type * 636438009 == 4) {
			this.modelArchiveId = buffer.readSmartOrMinusOne(-425047632) * 2039505619;
			if (version >= 2) {
				this.transparent = buffer.readUnsignedByte(-1130636365) == 1;
			}
			this.text = buffer.readCString(1664114071);
			this.ambientSoundRange = buffer.readUnsignedByte(-1130636365) * 663688979;
			this.clipType = buffer.readUnsignedByte(-1130636365) * -1107354131;
			this.clipDistance = buffer.readUnsignedByte(-1130636365) * 807027521;
			this.clipEnabled = buffer.readUnsignedByte(-1130636365) == 1;
			this.animSpeed = buffer.readIntLeB(1097722201) * 1303302063;
			this.ambientSoundIndex = buffer.readUnsignedByte(-1130636365) * 631334333;
			if (version >= 0) {
				this.ambientSoundVolume = buffer.readUnsignedByte(-1130636365) * 492071353;
			}
		}
		if (3 == 636438009 * this.type) {
			this.animSpeed = buffer.readIntLeB(1097722201) * 1303302063;
			this.loopAnim = buffer.readUnsignedByte(-1130636365) == 1;
			this.ambientSoundIndex = buffer.readUnsignedByte(-1130636365) * 631334333;
		}
		if (9 == this.type * 636438009) {
			this.ambientSoundDelay = buffer.readUnsignedByte(-1130636365) * 2040232315;
			this.animSpeed = buffer.readIntLeB(1097722201) * 1303302063;
			this.fadeOut = buffer.readUnsignedByte(-1130636365) == 1;
		}
		int code = buffer.readMedium((short) 23490);
		int layer = buffer.readUnsignedByte(-1130636365);
		if (layer != 0) {
			this.layerDataA = new byte[11][];
			this.layerDataB = new byte[11][];
			this.layerIds = new int[11];
			this.layerWeights = new int[11];
			for (; layer != 0; layer = buffer.readUnsignedByte(-1130636365)) {
				int slot = (layer >> 4) - 1;
				layer = layer << 8 | buffer.readUnsignedByte(-1130636365);
				layer &= 0xfff;
				if (layer == 4095) {
					layer = -1;
				}
				byte weightA = buffer.readRawByte(343485790);
				if (weightA != 0) {
					this.hasRetexture = true;
				}
				byte weightB = buffer.readRawByte(-405615487);
				this.layerIds[slot] = layer;
				this.layerDataA[slot] = new byte[] { weightA };
				this.layerDataB[slot] = new byte[] { weightB };
			}
		}
		this.name = buffer.readCString(-1799558995);
		int counts = buffer.readUnsignedByte(-1130636365);
		int optionCount = counts & 0xf;
		int morphCount = counts >> 4;
		if (optionCount > 0) {
			this.options = new String[optionCount];
			for (int index = 0; index < optionCount; index++) {
				this.options[index] = buffer.readCString(1408841226);
			}
		}
		if (morphCount > 0) {
			int index = buffer.readUnsignedByte(-1130636365);
			this.intParams = new int[index + 1];
			for (int i = 0; i < this.intParams.length; i++) {
				this.intParams[i] = -1;
			}
			this.intParams[index] = buffer.readUnsignedShort((byte) -56);
		}
		if (morphCount > 1) {
			int index = buffer.readUnsignedByte(-1130636365);
			this.intParams[index] = buffer.readUnsignedShort((byte) -14);
		}
		this.altText = buffer.readCString(-360942804);
		if (this.altText.equals("")) {
			this.altText = null;
		}
		this.mapIconX = buffer.readUnsignedByte(-1130636365) * 733419079;
		this.ambientLight = buffer.readUnsignedByte(-1130636365) * -1351882307;
		this.mapOffset = buffer.readUnsignedByte(-1130636365) * -1159925123;
		this.label = buffer.readCString(202899266);
		int specialShape = -1;
		if (SceneEventRouter.unpackField11(code, (byte) 68) != 0) {
			specialShape = buffer.readUnsignedShort((byte) -111);
			if (specialShape == 65535) {
				specialShape = -1;
			}
			this.mapSceneId = buffer.readUnsignedShort((byte) -103) * 1301628947;
			if (65535 == 657572379 * this.mapSceneId) {
				this.mapSceneId = -1301628947;
			}
			this.mapIconRotation = buffer.readUnsignedShort((byte) -81) * -2014045409;
			if (65535 == -629694241 * this.mapIconRotation) {
				this.mapIconRotation = 2014045409;
			}
		}
		if (version >= 0) {
			this.mapIconFrame = buffer.readUnsignedShort((byte) -52) * -262565507;
			if (this.mapIconFrame * -300666923 == 65535) {
				this.mapIconFrame = 262565507;
			}
		}
		this.specialInfo = new FlagSettings(code, specialShape);
		if (version >= 0) {
			int intCount = buffer.readUnsignedByte(-1130636365);
			for (int index = 0; index < intCount; index++) {
				int key = buffer.readMedium((short) 18095);
				int value = buffer.readIntLeB(1097722201);
				if (this.extraNodes == null) {
					this.extraNodes = new NodeHashTable(16);
				}
				this.extraNodes.storeNode(new IntNode(value), key);
			}
			int stringCount = buffer.readUnsignedByte(-1130636365);
			for (int index = 0; index < stringCount; index++) {
				int key = buffer.readMedium((short) 16642);
				String value = buffer.readCStringB(-1171792487);
				if (this.extraNodes == null) {
					this.extraNodes = new NodeHashTable(16);
				}
				this.extraNodes.storeNode(new ObjectNode(value), key);
			}
		}
		this.scriptArguments = this.readObjectParams(buffer, (byte) 41);
		this.paramsB = this.readObjectParams(buffer, (byte) 19);
		this.paramsC = this.readObjectParams(buffer, (byte) 36);
		this.paramsD = this.readObjectParams(buffer, (byte) 70);
		this.paramsE = this.readObjectParams(buffer, (byte) 11);
		this.paramsF = this.readObjectParams(buffer, (byte) 7);
		this.paramsG = this.readObjectParams(buffer, (byte) 38);
		this.paramsH = this.readObjectParams(buffer, (byte) 85);
		this.paramsA = this.readObjectParams(buffer, (byte) 101);
		this.paramsI = this.readObjectParams(buffer, (byte) 109);
		if (version >= 0) {
			this.paramsJ = this.readObjectParams(buffer, (byte) 80);
		}
		this.paramsK = this.readObjectParams(buffer, (byte) 93);
		this.paramsL = this.readObjectParams(buffer, (byte) 103);
		this.paramsM = this.readObjectParams(buffer, (byte) 54);
		this.paramsN = this.readObjectParams(buffer, (byte) 109);
		this.paramsO = this.readObjectParams(buffer, (byte) 78);
		this.paramsP = this.readObjectParams(buffer, (byte) 111);
		this.paramsQ = this.readObjectParams(buffer, (byte) 98);
		this.paramsR = this.readObjectParams(buffer, (byte) 110);
		this.paramsS = this.readObjectParams(buffer, (byte) 7);
		this.paramsT = this.readObjectParams(buffer, (byte) 91);
		this.intParamsA = this.readIntArray(buffer, -282654519);
		this.intParamsB = this.readIntArray(buffer, -213954400);
		this.intParamsC = this.readIntArray(buffer, 1791241057);
		this.intParamsD = this.readIntArray(buffer, 205817942);
		this.intParamsE = this.readIntArray(buffer, 349364631);
	}

	/**
	 * Same growth rule as setStringArrayItem, leaving new gap slots null.
	 */
	public void setStringArrayItemB(int index, String newValue) {
		if (this.options == null || this.options.length <= index) {
			String[] strings = new String[1 + index];
			if (this.options != null) {
				for (int i = 0; i < this.options.length; i++) {
					strings[i] = this.options[i];
				}
			}
			this.options = strings;
		}
		this.options[index] = newValue;
	}

	/**
	 * Same growth rule as setStringArrayItem.
	 */
	public void setStringArrayItemC(int index, String newValue) {
		if (this.options == null || this.options.length <= index) {
			String[] strings = new String[1 + index];
			if (this.options != null) {
				for (int i = 0; i < this.options.length; i++) {
					strings[i] = this.options[i];
				}
			}
			this.options = strings;
		}
		this.options[index] = newValue;
	}

	/**
	 * Same packing, loader call and model2Cache as getSpriteShape.
	 */
	public Model2 getSpriteShapeD(ModelLoader2 loader, CollisionMapLoader mapLoader) {
		if (-1 == -1218897001 * this.resourceId) {
			return null;
		}
		long key = (-1619828289 * this.spriteX & 0xffffL) << 48 | (this.spriteY * 1473545695 & 0xffffL) << 32
				| (this.spriteZ * -1154338501 & 0xffffL) << 16 | -1218897001 * this.resourceId & 0xffffL;
		Model2 shape = (Model2) model2Cache.get(key);
		if (shape == null) {
			shape = loader.createModelWithTag(-1218897001 * this.resourceId, this.spriteX * -1619828289, this.spriteY * 1473545695,
					this.spriteZ * -1154338501, mapLoader, 1325741064);
			model2Cache.store(shape, key);
		}
		return shape;
	}

	/**
	 * Same five-slot rule as setRecolor.
	 */
	public void setRecolorB(int dest, short source, short replacement) {
		if (dest < 5) {
			if (this.recolorSrcA == null) {
				this.recolorSrcA = new short[5];
				this.recolorDstA = new short[5];
			}
			this.recolorSrcA[dest] = source;
			this.recolorDstA[dest] = replacement;
		}
	}

	/**
	 * Same key, stale-entry check and row scan as getCachedCollision, sharing collisionCache.
	 */
	public CollisionShape getCachedCollisionB(Canvas2 canvas) {
		long key = (long) (-1206620715 * this.definitionId) << 32 | 559557539 * this.definitionKey & 0xffffffffL;
		CollisionShape shape = (CollisionShape) collisionCache.get(key);
		if (shape != null) {
			if (this.modelFileId * -1078121329 != shape.flags * -1540462377) {
				collisionCache.evictKey(key);
				shape = null;
			}
			if (shape != null) {
				return shape;
			}
		}
		ArchiveEntry image = ArchiveReader.load(IndexLoader.spritesArchive, -1078121329 * this.modelFileId, 0);
		if (image == null) {
			return null;
		}
		int width = image.getWidth();
		int height = image.getHeight();
		int[] starts = new int[height];
		int[] widths = new int[height];
		for (int row = 0; row < image.getInnerHeight(); row++) {
			int start = 0;
			int end = image.getInnerWidth();
			for (int column = 0; column < image.getInnerWidth(); column++) {
				if (image.getPixel(column, row) != 0) {
					start = column;
					break;
				}
			}
			for (int column = image.getInnerWidth() - 1; column >= start; column--) {
				if (image.getPixel(column, row) != 0) {
					end = 1 + column;
					break;
				}
			}
			starts[row + image.getOffsetY()] = start + image.getOffsetX();
			widths[row + image.getOffsetY()] = end - start;
		}
		SessionState mask = canvas.createMask(width, height, starts, widths);
		if (mask == null) {
			return null;
		}
		shape = new CollisionShape(width, height, widths, starts, mask, this.modelFileId * -1078121329);
		collisionCache.store(shape, key);
		return shape;
	}

	/**
	 * Same as getCachedCollision.
	 */
	public CollisionShape getCachedCollisionC(Canvas2 canvas) {
		long key = (long) (-1206620715 * this.definitionId) << 32 | 559557539 * this.definitionKey & 0xffffffffL;
		CollisionShape shape = (CollisionShape) collisionCache.get(key);
		if (shape != null) {
			if (this.modelFileId * -1078121329 != shape.flags * -1540462377) {
				collisionCache.evictKey(key);
				shape = null;
			}
			if (shape != null) {
				return shape;
			}
		}
		ArchiveEntry image = ArchiveReader.load(IndexLoader.spritesArchive, -1078121329 * this.modelFileId, 0);
		if (image == null) {
			return null;
		}
		int width = image.getWidth();
		int height = image.getHeight();
		int[] starts = new int[height];
		int[] widths = new int[height];
		for (int row = 0; row < image.getInnerHeight(); row++) {
			int start = 0;
			int end = image.getInnerWidth();
			for (int column = 0; column < image.getInnerWidth(); column++) {
				if (image.getPixel(column, row) != 0) {
					start = column;
					break;
				}
			}
			for (int column = image.getInnerWidth() - 1; column >= start; column--) {
				if (image.getPixel(column, row) != 0) {
					end = 1 + column;
					break;
				}
			}
			starts[row + image.getOffsetY()] = start + image.getOffsetX();
			widths[row + image.getOffsetY()] = end - start;
		}
		SessionState mask = canvas.createMask(width, height, starts, widths);
		if (mask == null) {
			return null;
		}
		shape = new CollisionShape(width, height, widths, starts, mask, this.modelFileId * -1078121329);
		collisionCache.store(shape, key);
		return shape;
	}

	/**
	 * Same as getCachedCollision.
	 */
	public CollisionShape getCachedCollisionD(Canvas2 canvas) {
		long key = (long) (-1206620715 * this.definitionId) << 32 | 559557539 * this.definitionKey & 0xffffffffL;
		CollisionShape shape = (CollisionShape) collisionCache.get(key);
		if (shape != null) {
			if (this.modelFileId * -1078121329 != shape.flags * -1540462377) {
				collisionCache.evictKey(key);
				shape = null;
			}
			if (shape != null) {
				return shape;
			}
		}
		ArchiveEntry image = ArchiveReader.load(IndexLoader.spritesArchive, -1078121329 * this.modelFileId, 0);
		if (image == null) {
			return null;
		}
		int width = image.getWidth();
		int height = image.getHeight();
		int[] starts = new int[height];
		int[] widths = new int[height];
		for (int row = 0; row < image.getInnerHeight(); row++) {
			int start = 0;
			int end = image.getInnerWidth();
			for (int column = 0; column < image.getInnerWidth(); column++) {
				if (image.getPixel(column, row) != 0) {
					start = column;
					break;
				}
			}
			for (int column = image.getInnerWidth() - 1; column >= start; column--) {
				if (image.getPixel(column, row) != 0) {
					end = 1 + column;
					break;
				}
			}
			starts[row + image.getOffsetY()] = start + image.getOffsetX();
			widths[row + image.getOffsetY()] = end - start;
		}
		SessionState mask = canvas.createMask(width, height, starts, widths);
		if (mask == null) {
			return null;
		}
		shape = new CollisionShape(width, height, widths, starts, mask, this.modelFileId * -1078121329);
		collisionCache.store(shape, key);
		return shape;
	}

	/**
	 * Same lookup and default as getParamInt.
	 */
	public int getParamIntB(int key, int defaultValue) {
		if (this.extraNodes == null) {
			return defaultValue;
		}
		IntNode node = (IntNode) this.extraNodes.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return -1022666323 * node.value;
	}

	/**
	 * Same lookup and default as getParamInt.
	 */
	public int getParamIntC(int key, int defaultValue) {
		if (this.extraNodes == null) {
			return defaultValue;
		}
		IntNode node = (IntNode) this.extraNodes.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return -1022666323 * node.value;
	}

	/**
	 * Same renderer lookup and lastLoadMissing update as getTextureModel.
	 */
	public TaggedTextRenderer getTextureModelD(WindowHolder holder, Canvas2 provider) {
		TaggedTextRenderer renderer = (TaggedTextRenderer) holder.getFontRenderer(provider, this.modelArchiveId * -91339429, false,
				this.transparent, -1679543323);
		lastLoadMissing = renderer == null;
		return renderer;
	}

	/**
	 * Same fallback rules as getParamString.
	 */
	public String getParamStringC(int key, String defaultValue) {
		if (this.extraNodes == null) {
			return defaultValue;
		}
		ObjectNode node = (ObjectNode) this.extraNodes.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return (String) node.value;
	}

	/**
	 * The decoder loadGroup calls. Its layout matches decodeDefinition, but the four raw bytes
	 * after lightness go to widthMode, heightMode, horizontalMode and verticalMode, leaving byteA
	 * to byteD at 0, and the type 6 speed shorts depend on widthMode and heightMode instead.
	 */
	void decodeDefinitionC(PacketBuffer buffer, byte unused) {
		int version = buffer.readUnsignedByte(-1130636365);
		if (version == 255) {
			version = -1;
		}
		this.type = buffer.readUnsignedByte(-1130636365) * 2000710729;
		if ((636438009 * this.type & 0x80) != 0) {
			this.type = (this.type * 636438009 & 0x7f) * 2000710729;
			this.tooltip = buffer.readCString(-1287278640);
		}
		this.priority = buffer.readUnsignedShort((byte) -119) * -1567156357;
		this.offsetX = buffer.readSignedShortA((byte) 0) * -1338431165;
		this.offsetY = buffer.readSignedShortA((byte) 0) * 759025487;
		this.lightFlags = buffer.readUnsignedShort((byte) -43) * -1285094765;
		this.lightness = buffer.readUnsignedShort((byte) -87) * 1297768705;
		// These occupy the stream position that byteD, byteB, byteC and byteA take in the other
		// decoders.
		this.widthMode = buffer.readRawByte(1053512642);
		this.heightMode = buffer.readRawByte(131227402);
		this.horizontalMode = buffer.readRawByte(-1999240993);
		this.verticalMode = buffer.readRawByte(1232798439);
		this.scaleHeight = buffer.readUnsignedShort((byte) -34) * -1336602539;
		if (this.scaleHeight * 601844989 == 65535) {
			this.scaleHeight = 1336602539;
		} else {
			this.scaleHeight = (this.scaleHeight * 601844989 + (-1206620715 * this.definitionId & ~0xffff)) * -1336602539;
		}
		int flags = buffer.readUnsignedByte(-1130636365);
		this.blocksPath = (flags & 1) != 0;
		if (version >= 0) {
			this.sticky = (flags & 2) != 0;
		}
		if (636438009 * this.type == 0) {
			this.animMinA = buffer.readUnsignedShort((byte) -52) * 506877913;
			this.animMinC = buffer.readUnsignedShort((byte) -94) * -293350991;
			if (version < 0) {
				this.sticky = buffer.readUnsignedByte(-1130636365) == 1;
			}
		}
		if (5 == 636438009 * this.type) {
			this.modelFileId = buffer.readIntLeB(1097722201) * 599683695;
			this.modelBase = buffer.readUnsignedShort((byte) -41) * -499757221;
			int spriteFlags = buffer.readUnsignedByte(-1130636365);
			this.spinning = (spriteFlags & 1) != 0;
			this.sharpen = (spriteFlags & 2) != 0;
			this.ambientSoundIndex = buffer.readUnsignedByte(-1130636365) * 631334333;
			this.recolorCount = buffer.readUnsignedByte(-1130636365) * -1740298561;
			this.recolorTarget = buffer.readIntLeB(1097722201) * 1824231049;
			this.flipX = buffer.readUnsignedByte(-1130636365) == 1;
			this.flipped = buffer.readUnsignedByte(-1130636365) == 1;
			this.animSpeed = buffer.readIntLeB(1097722201) * 1303302063;
			if (version >= 3) {
				this.interactable = buffer.readUnsignedByte(-1130636365) == 1;
			}
		}
		if (636438009 * this.type == 6) {
			this.shapeType = 1736730499;
			this.textureId = buffer.readSmartOrMinusOne(-1524981186) * 594092799;
			int shapeFlags = buffer.readUnsignedByte(-1130636365);
			boolean hasOffsets = (shapeFlags & 1) == 1;
			this.shiftMode = (shapeFlags & 2) == 2;
			this.invertX = 4 == (shapeFlags & 4);
			this.snapToGrid = (shapeFlags & 8) == 8;
			if (hasOffsets) {
				this.animFrameA = buffer.readSignedShortA((byte) 0) * -1020875531;
				this.animFrameB = buffer.readSignedShortA((byte) 0) * -1536538903;
				this.animMinB = buffer.readUnsignedShort((byte) -91) * -1624167647;
				this.animMaxB = buffer.readUnsignedShort((byte) -71) * -1413062889;
				this.animLoopA = buffer.readUnsignedShort((byte) -14) * 1777596627;
				this.animLoopB = buffer.readUnsignedShort((byte) 0) * 526086277;
			} else if (this.shiftMode) {
				this.animFrameA = buffer.readSignedShortA((byte) 0) * -1020875531;
				this.animFrameB = buffer.readSignedShortA((byte) 0) * -1536538903;
				this.animMaxA = buffer.readSignedShortA((byte) 0) * 1649694777;
				this.animMinB = buffer.readUnsignedShort((byte) -15) * -1624167647;
				this.animMaxB = buffer.readUnsignedShort((byte) -93) * -1413062889;
				this.animLoopA = buffer.readUnsignedShort((byte) -86) * 1777596627;
				this.animLoopB = buffer.readSignedShortA((byte) 0) * 526086277;
			}
			this.contrast = buffer.readSmartOrMinusOne(-1748350318) * -889801979;
			// Gated here by widthMode and heightMode, the fields read where the other decoders
			// read byteD and byteB.
			if (this.widthMode != 0) {
				this.animSpeedA = buffer.readUnsignedShort((byte) -123) * -563566207;
			}
			if (this.heightMode != 0) {
				this.animSpeedB = buffer.readUnsignedShort((byte) -97) * 1476265125;
			}
		}
		if (this.type * 636438009 == 4) {
			this.modelArchiveId = buffer.readSmartOrMinusOne(-1909024694) * 2039505619;
			if (version >= 2) {
				this.transparent = buffer.readUnsignedByte(-1130636365) == 1;
			}
			this.text = buffer.readCString(276128019);
			this.ambientSoundRange = buffer.readUnsignedByte(-1130636365) * 663688979;
			this.clipType = buffer.readUnsignedByte(-1130636365) * -1107354131;
			this.clipDistance = buffer.readUnsignedByte(-1130636365) * 807027521;
			this.clipEnabled = buffer.readUnsignedByte(-1130636365) == 1;
			this.animSpeed = buffer.readIntLeB(1097722201) * 1303302063;
			this.ambientSoundIndex = buffer.readUnsignedByte(-1130636365) * 631334333;
			if (version >= 0) {
				this.ambientSoundVolume = buffer.readUnsignedByte(-1130636365) * 492071353;
			}
		}
		if (3 == 636438009 * this.type) {
			this.animSpeed = buffer.readIntLeB(1097722201) * 1303302063;
			this.loopAnim = buffer.readUnsignedByte(-1130636365) == 1;
			this.ambientSoundIndex = buffer.readUnsignedByte(-1130636365) * 631334333;
		}
		if (9 == this.type * 636438009) {
			this.ambientSoundDelay = buffer.readUnsignedByte(-1130636365) * 2040232315;
			this.animSpeed = buffer.readIntLeB(1097722201) * 1303302063;
			this.fadeOut = buffer.readUnsignedByte(-1130636365) == 1;
		}
		int code = buffer.readMedium((short) 25314);
		int layer = buffer.readUnsignedByte(-1130636365);
		if (layer != 0) {
			this.layerDataA = new byte[11][];
			this.layerDataB = new byte[11][];
			this.layerIds = new int[11];
			this.layerWeights = new int[11];
			for (; layer != 0; layer = buffer.readUnsignedByte(-1130636365)) {
				int slot = (layer >> 4) - 1;
				layer = layer << 8 | buffer.readUnsignedByte(-1130636365);
				layer &= 0xfff;
				if (layer == 4095) {
					layer = -1;
				}
				byte weightA = buffer.readRawByte(707557710);
				if (weightA != 0) {
					this.hasRetexture = true;
				}
				byte weightB = buffer.readRawByte(14620398);
				this.layerIds[slot] = layer;
				this.layerDataA[slot] = new byte[] { weightA };
				this.layerDataB[slot] = new byte[] { weightB };
			}
		}
		this.name = buffer.readCString(1339646111);
		int counts = buffer.readUnsignedByte(-1130636365);
		int optionCount = counts & 0xf;
		int morphCount = counts >> 4;
		if (optionCount > 0) {
			this.options = new String[optionCount];
			for (int index = 0; index < optionCount; index++) {
				this.options[index] = buffer.readCString(-1802778546);
			}
		}
		if (morphCount > 0) {
			int index = buffer.readUnsignedByte(-1130636365);
			this.intParams = new int[index + 1];
			for (int i = 0; i < this.intParams.length; i++) {
				this.intParams[i] = -1;
			}
			this.intParams[index] = buffer.readUnsignedShort((byte) -95);
		}
		if (morphCount > 1) {
			int index = buffer.readUnsignedByte(-1130636365);
			this.intParams[index] = buffer.readUnsignedShort((byte) -10);
		}
		this.altText = buffer.readCString(-560170030);
		if (this.altText.equals("")) {
			this.altText = null;
		}
		this.mapIconX = buffer.readUnsignedByte(-1130636365) * 733419079;
		this.ambientLight = buffer.readUnsignedByte(-1130636365) * -1351882307;
		this.mapOffset = buffer.readUnsignedByte(-1130636365) * -1159925123;
		this.label = buffer.readCString(-1940152082);
		int specialShape = -1;
		if (SceneEventRouter.unpackField11(code, (byte) 35) != 0) {
			specialShape = buffer.readUnsignedShort((byte) -66);
			if (specialShape == 65535) {
				specialShape = -1;
			}
			this.mapSceneId = buffer.readUnsignedShort((byte) -71) * 1301628947;
			if (65535 == 657572379 * this.mapSceneId) {
				this.mapSceneId = -1301628947;
			}
			this.mapIconRotation = buffer.readUnsignedShort((byte) -120) * -2014045409;
			if (65535 == -629694241 * this.mapIconRotation) {
				this.mapIconRotation = 2014045409;
			}
		}
		if (version >= 0) {
			this.mapIconFrame = buffer.readUnsignedShort((byte) -98) * -262565507;
			if (this.mapIconFrame * -300666923 == 65535) {
				this.mapIconFrame = 262565507;
			}
		}
		this.specialInfo = new FlagSettings(code, specialShape);
		if (version >= 0) {
			int intCount = buffer.readUnsignedByte(-1130636365);
			for (int index = 0; index < intCount; index++) {
				int key = buffer.readMedium((short) 7647);
				int value = buffer.readIntLeB(1097722201);
				if (this.extraNodes == null) {
					this.extraNodes = new NodeHashTable(16);
				}
				this.extraNodes.storeNode(new IntNode(value), key);
			}
			int stringCount = buffer.readUnsignedByte(-1130636365);
			for (int index = 0; index < stringCount; index++) {
				int key = buffer.readMedium((short) 27275);
				String value = buffer.readCStringB(-1461196633);
				if (this.extraNodes == null) {
					this.extraNodes = new NodeHashTable(16);
				}
				this.extraNodes.storeNode(new ObjectNode(value), key);
			}
		}
		this.scriptArguments = this.readObjectParams(buffer, (byte) 13);
		this.paramsB = this.readObjectParams(buffer, (byte) 60);
		this.paramsC = this.readObjectParams(buffer, (byte) 125);
		this.paramsD = this.readObjectParams(buffer, (byte) 113);
		this.paramsE = this.readObjectParams(buffer, (byte) 107);
		this.paramsF = this.readObjectParams(buffer, (byte) 20);
		this.paramsG = this.readObjectParams(buffer, (byte) 13);
		this.paramsH = this.readObjectParams(buffer, (byte) 71);
		this.paramsA = this.readObjectParams(buffer, (byte) 88);
		this.paramsI = this.readObjectParams(buffer, (byte) 109);
		if (version >= 0) {
			this.paramsJ = this.readObjectParams(buffer, (byte) 19);
		}
		this.paramsK = this.readObjectParams(buffer, (byte) 121);
		this.paramsL = this.readObjectParams(buffer, (byte) 30);
		this.paramsM = this.readObjectParams(buffer, (byte) 28);
		this.paramsN = this.readObjectParams(buffer, (byte) 47);
		this.paramsO = this.readObjectParams(buffer, (byte) 23);
		this.paramsP = this.readObjectParams(buffer, (byte) 33);
		this.paramsQ = this.readObjectParams(buffer, (byte) 48);
		this.paramsR = this.readObjectParams(buffer, (byte) 19);
		this.paramsS = this.readObjectParams(buffer, (byte) 60);
		this.paramsT = this.readObjectParams(buffer, (byte) 71);
		this.intParamsA = this.readIntArray(buffer, -966936742);
		this.intParamsB = this.readIntArray(buffer, 1564101671);
		this.intParamsC = this.readIntArray(buffer, -1194818166);
		this.intParamsD = this.readIntArray(buffer, -1523010172);
		this.intParamsE = this.readIntArray(buffer, 1923703881);
	}

	public void setStringArrayItemD(int index, String newValue) {
		if (this.options == null || this.options.length <= index) {
			String[] strings = new String[1 + index];
			if (this.options != null) {
				for (int i = 0; i < this.options.length; i++) {
					strings[i] = this.options[i];
				}
			}
			this.options = strings;
		}
		this.options[index] = newValue;
	}

	/**
	 * Same replace-by-unlink behaviour as setParamString.
	 */
	public void setParamStringC(int key, String value) {
		if (this.extraNodes == null) {
			this.extraNodes = new NodeHashTable(16);
			this.extraNodes.storeNode(new ObjectNode(value), key);
		} else {
			ObjectNode node = (ObjectNode) this.extraNodes.findNode(key);
			if (node != null) {
				node.unlink((byte) 7);
			}
			this.extraNodes.storeNode(new ObjectNode(value), key);
		}
	}

	/**
	 * Same as removeParam: unlinks any node kind under key.
	 */
	public void removeParamB(int key) {
		if (this.extraNodes != null) {
			LinkedNode2 node = this.extraNodes.findNode(key);
			if (node != null) {
				node.unlink((byte) -48);
			}
		}
	}

	/**
	 * Same as removeParam.
	 */
	public void removeParamC(int key) {
		if (this.extraNodes != null) {
			LinkedNode2 node = this.extraNodes.findNode(key);
			if (node != null) {
				node.unlink((byte) 72);
			}
		}
	}

	/**
	 * Same renderer lookup and lastLoadMissing update as getTextureModel.
	 */
	public TaggedTextRenderer getTextureModelE(WindowHolder holder, Canvas2 provider, byte unused) {
		TaggedTextRenderer renderer = (TaggedTextRenderer) holder.getFontRenderer(provider, this.modelArchiveId * -91339429, false,
				this.transparent, -1679543323);
		lastLoadMissing = renderer == null;
		return renderer;
	}

	/**
	 * Pops a component id and pushes that component's mapIconId in its place, so the stack size
	 * is the same afterwards.
	 */
	static final void pushScriptValue(ScriptState state, int unused) {
		// intStackSize is kept in scaled form: this subtraction is the pop and the addition below
		// is the push, so the depth ends where it started.
		int id = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(id, 66992032);
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 334998921 * widget.mapIconId;
	}

	/**
	 * Pops one int into the primary overridable mode setting, then switches the toolkit to that
	 * setting's resulting value and writes the save file; the switch and the save run after the
	 * apply so both see the updated setting.
	 */
	static final void setGraphicsPreference(ScriptState state, int unused) {
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.overridableModePrimary,
				state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -46907150);
		ToolkitManager.switchToolkit(PreferencesHolder.preferences.overridableModePrimary.getValue(-873036561), false, 1498744108);
		TaggedTextRenderer.writeSaveFile(1338164479);
	}

	static final void queueComponentEvent(ScriptState state, int unused) {
		// A single subtraction drops all three arguments; they are then read upward from the new
		// top in push order: group, component, slot.
		state.intStackSize -= 436935797;
		int group = state.intStack[2028895127 * state.intStackSize];
		int component = state.intStack[state.intStackSize * 2028895127 + 1];
		int slot = state.intStack[2 + 2028895127 * state.intStackSize];
		// Packs the component id as group << 16 | component; group 548 and component 12 give
		// 35913740.
		ByteReader.addWidgetOption(3, group << 16 | component, slot, "", (byte) 46);
	}

	/**
	 * Stores the focus tile, height, speed and acceleration in shared statics. When the
	 * acceleration reaches 100 both camera angles are set at once from the vector between the
	 * current camera position and the focus point. Three related statics are reset at the end of
	 * every call.
	 */
	public static final void setCameraFocus(int tileX, int tileY, int height, int speed, int acceleration, byte unused) {
		FocusTileX.tileX = 1722115687 * tileX;
		FocusTileY.tileY = 428749895 * tileY;
		ScriptInterfaceOps.sharedCount = height * 1373414151;
		TileKey.sharedCounter = speed * 1787967491;
		UrlFetchTask.fetchCounter = acceleration * 1975622239;
		// With nextId equal to 1 the camera state is reset before the new focus takes effect.
		if (488900011 * ObjectDefinition.nextId == 1) {
			RecordInfo.resetCameraState(-1979862769);
		}
		if (1943093663 * UrlFetchTask.fetchCounter >= 100) {
			// Local coordinates are the scaled tile value plus 256; the target height is the
			// plane's tile value there minus the requested height.
			int localX = 256 + FocusTileX.tileX * 1286254080;
			int localY = -1435832832 * FocusTileY.tileY + 256;
			int focusHeight = ClientHelpers.getPlaneTileValue(localX, localY, Location.nextKey * -1780865921, 16711935)
					- 361847479 * ScriptInterfaceOps.sharedCount;
			int deltaX = localX - CameraState.currentX * -1297049311;
			int deltaHeight = focusHeight - -1051887285 * SpriteTransform.cacheLoadState;
			int deltaY = localY - -1558380401 * CameraState.currentY;
			int distance = (int) Math.sqrt(deltaY * deltaY + deltaX * deltaX);
			// 2607.5945876176133 is 16384 / (2π), so atan2's radians become units where 16384 is a
			// full turn, and & 0x3fff wraps them into 0..16383. Pitch comes from the height
			// difference over the horizontal distance; the second angle, from atan2(deltaX,
			// deltaY), uses the negated factor and goes into CollisionHelper.instanceCounter.
			CameraState.pitch = ((int) (Math.atan2(deltaHeight, distance) * 2607.5945876176133) & 0x3fff) * -2000712423;
			CollisionHelper.instanceCounter = ((int) (Math.atan2(deltaX, deltaY) * -2607.5945876176133) & 0x3fff) * -1537205343;
			CameraState.roll = 0;
			// Pitch below 1024 units (22.5 degrees) or above 3072 units (67.5 degrees) is replaced
			// with fixed stored values.
			if (474709801 * CameraState.pitch < 1024) {
				CameraState.pitch = -30120960;
			}
			if (CameraState.pitch * 474709801 > 3072) {
				CameraState.pitch = -90362880;
			}
		}
		// These three statics are reset on every call, whether or not the angles were set.
		ObjectDefinition.nextId = -1397174766;
		ItemDefinition2.sharedFlags = -968757659;
		DefinitionCache.sharedCount = -1659872419;
	}

	/**
	 * rotation & 3 keeps the index within 0..3, so rotation 5 uses index 1. Shapes matching either
	 * DesktopApplication type id read bitsHigh; every other shape reads bitsLow.
	 */
	static int getDecorationOffset(int shape, int rotation, byte unused) {
		if (DesktopApplication.typeFirst.id * -1642219389 != shape && DesktopApplication.typeSecond.id * -1642219389 != shape) {
			return LocationEntity.bitsLow[rotation & 3];
		}
		return LocationEntity.bitsHigh[rotation & 3];
	}

	/**
	 * Sets the login status to ERROR and stores message in LoginMessage.text.
	 */
	static void setLoginError(String message, byte unused) {
		LoginScreen.status = LoginStatus.ERROR;
		LoginMessage.text = message;
	}
}
