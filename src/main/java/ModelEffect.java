/**
 * Base for effects that place a model. It reads config id, setting and value right after the tick
 * count. isReady, canApply and isComplete share the same check: true only when the model
 * definition for configId and the object definition it points to both report their models ready.
 * The static helpers push script values or drop cached sprites.
 */
public abstract class ModelEffect extends ClientEffect {

	int value;
	int configId;
	int setting;

	ModelEffect(PacketBuffer buffer) {
		super(buffer);
		// Read order is configId, setting, value; subclass fields follow these in the buffer.
		configId = buffer.readUnsignedShort((byte) -17) * -1146725215;
		setting = buffer.readUnsignedShort((byte) -114) * -1974995739;
		value = buffer.readUnsignedByte(-1130636365) * 349358229;
	}

	@Override
	boolean canApply(int tick) {
		ModelDefinition model = AnimatedModelState.objectCache.loadEntryAlt(677283681 * configId, -1468983533);
		boolean ready = model.isModelReady(-461053224);
		// The object definition is found through the model's sizeScale field, so this lookup
		// depends on the model entry loaded above.
		ObjectDefinition2 objectDef = ArchiveLoaderHolder.cacheArchiveLoader.get(996477149 * model.sizeScale, (short) -21391);
		// The bitwise &= evaluates both checks every time and is true only if both are.
		ready &= objectDef.modelsReady(-505448771);
		return ready;
	}

	@Override
	boolean isComplete() {
		ModelDefinition model = AnimatedModelState.objectCache.loadEntryAlt(677283681 * configId, -1065511751);
		boolean ready = model.isModelReady(-1487706051);
		ObjectDefinition2 objectDef = ArchiveLoaderHolder.cacheArchiveLoader.get(996477149 * model.sizeScale, (short) -19946);
		ready &= objectDef.modelsReady(-2095909660);
		return ready;
	}

	@Override
	boolean isReady() {
		ModelDefinition model = AnimatedModelState.objectCache.loadEntryAlt(677283681 * configId, 408820185);
		boolean ready = model.isModelReady(-1979096270);
		ObjectDefinition2 objectDef = ArchiveLoaderHolder.cacheArchiveLoader.get(996477149 * model.sizeScale, (short) -27389);
		ready &= objectDef.modelsReady(-275509712);
		return ready;
	}

	static final void pushFlagState(ScriptState state, byte unused) {
		// Grows the int stack by one and pushes 1 when the bound flag is set, else 0.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = state.properties.enabled ? 1 : 0;
	}

	public static void clearCaches(int unused) {
		// Drops the references to ten cached sprites and fonts at once.
		LinkedNode.bottomSprite = null;
		ImageArchiveLoader.rasterizer = null;
		FrameEdges.rightEdge = null;
		ScriptOps4.leftEdge = null;
		TrackImageHolder.topSprite = null;
		CursorSprite.bottomEdge = null;
		Direction.bottomLeft = null;
		ColourSource.bottomRight = null;
		ChatLogCache.cachedRenderer = null;
		BaseSprite.font = null;
	}

	static final void pushByteValue(ScriptState state, int unused) {
		// One of the bound table's four flag bytes; which handler reads which byte the code doesn't show.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = state.properties.byte1;
	}
}
