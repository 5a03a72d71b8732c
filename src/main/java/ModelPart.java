/**
 * Holds one part: its position and size fields, a definition id, and an emitter triangle. The int
 * fields are stored multiplied by constants. The three copy methods each build a new part with the
 * same definition and kind but new coordinates and size. The two lookup methods resolve the
 * definition id through PooledModelNode. The static methods are small script handlers that
 * dispatch an action, reload on request, push a connection flag, or reset the reflection cache.
 */
public class ModelPart {
	public int sequenceIndex;
	public ModelPart nextPart;
	public int originX;
	public int originY;
	public int offsetX;
	public int sizeFlags;
	byte kind;
	public int extentX;
	public int extentY;
	public int layerA;
	public int layerB;
	public int layerC;
	public int layerD;
	public int definitionId;
	public int shadeA;
	public int shadeB;
	// The emitter triangle, written encoded by the model that owns the part and read by ParticleEmitter.
	int x1;
	int y1;
	int z1;
	int x2;
	int y2;
	int z2;
	int x3;
	int y3;
	int z3;

	ModelPart withOffset(int x, int y, int width, int height) {
		// Passes definitionId multiplied by 1237394449, the same form the lookups use. The new
		// part also gets width in extentX and height in sizeFlags, as the constructor assigns
		// them.
		return new ModelPart(1237394449 * definitionId, x, y, width, height, kind);
	}

	/**
	 * Gives the same lookup as getDefinition for any matrixIndex.
	 */
	public EntityDefinition getDefinitionAt(int matrixIndex) {
		return PooledModelNode.getDefinition(definitionId * 1237394449, -1645857323);
	}

	ModelPart withRange(int x, int y, int width, int height, int dummy) {
		return new ModelPart(1237394449 * definitionId, x, y, width, height, kind);
	}

	ModelPart withExtent(int x, int y, int width, int height) {
		return new ModelPart(1237394449 * definitionId, x, y, width, height, kind);
	}

	ModelPart(int id, int x, int y, int width, int flags, byte partKind) {
		definitionId = -1426567951 * id;
		originX = x * -1776058829;
		originY = y * -18570511;
		extentX = 2141796457 * width;
		sizeFlags = flags * -2104141213;
		kind = partKind;
	}

	public EntityDefinition getDefinition() {
		return PooledModelNode.getDefinition(definitionId * 1237394449, 1492576);
	}

	static final void executeScriptStep(ScriptState scriptState, byte dummy) {
		ActionDispatcher.dispatch((byte) 4);
	}

	static final void flushIfEnabled(ScriptState scriptState, int dummy) {
		if (client.reloadRequested) { JsCall.voidCall.invokeNoArgsVoid((byte) 2); }
	}

	static final void pushAccountFlag(ScriptState scriptState, int dummy) {
		// Grows intStackSize first, then writes into the new top slot: 1 when the connection is
		// active, otherwise 0.
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.connection
				.isActive(552671160) ? 1 : 0;
	}

	public static void resetPendingQueue(byte dummy) { ReflectionHelper.reflectionCache = new LinkedNodeList(); }
}
