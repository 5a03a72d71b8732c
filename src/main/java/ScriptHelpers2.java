/**
 * Static helpers for the script runtime and model rendering. They set a float on a camera-tracked
 * entity from two stack values, push viewport size or a preference value onto the int stack, and
 * build a rotated, offset model from a cached base.
 */
public class ScriptHelpers2 {

	static Archive archive;

	public int sizeX;

	public int sizeY;

	public int sizeZ;

	int flags;

	public static ClientResource sharedRef;

	ScriptHelpers2() {
	}

	/**
	 * After the decrement the operands sit at the new size index: the first is the node id and the
	 * second an angle converted to radians.
	 */
	static final void setScriptFloat(ScriptState scriptState, int dummy) {
		scriptState.intStackSize -= -1140365234;
		int nodeid = scriptState.intStack[scriptState.intStackSize * 2028895127];
		float value = TrigTables.toRadians(scriptState.intStack[scriptState.intStackSize * 2028895127 + 1]);
		TrackedEntity renderable = (CameraState.camera).getEntity(nodeid, (byte) 1);
		// A missing entity and one that is not a FloatRegistryNode both throw a RuntimeException
		// with an empty message.
		if (renderable == null)
			throw new RuntimeException("");
		if (!(renderable instanceof FloatRegistryNode))
			throw new RuntimeException("");
		((FloatRegistryNode) renderable).setFloatValue(value, 399849948);
	}

	/**
	 * The cache key is interfaceIndex only; rotation and offset are not part of it, so the stored
	 * model is the untransformed base, and the transforms apply to the result of copy.
	 */
	public static Model getCachedModel(Canvas2 canvas, int rotateX, int rotateY, int rotateZ, int offset, int interfaceIndex, byte isMembers) {
		long lookupKey = (long) interfaceIndex;
		Model cached = (Model) FriendListUtil.cache.get(lookupKey);
		byte light = 64;
		int contrast = 768;
		int shadowFlags = 2055;
		if (cached == null) {
			ModelData2 storedData = ModelData2.load((ArchiveRegistry.modelArchive), interfaceIndex, 0);
			// When no data exists nothing is cached, so the next call tries to load it again.
			if (storedData == null)
				return null;
			// Data below version 13 is upgraded before a model is made from it.
			if (storedData.version < 13)
				storedData.upgradeVersion(2);
			cached = (canvas.createModel(storedData, shadowFlags, GraphicsSettings.lightingLevel * -1069844991, light, contrast));
			FriendListUtil.cache.store(cached, lookupKey);
		}
		cached = cached.copy((byte) 6, shadowFlags, true);
		// A zero argument skips that step; offset moves the model along y only.
		if (rotateX != 0)
			cached.rotateX(rotateX);
		if (rotateY != 0)
			cached.rotateY(rotateY);
		if (rotateZ != 0)
			cached.rotateZ(rotateZ);
		if (offset != 0)
			cached.translate(0, offset, 0);
		return cached;
	}

	static final void pushMapCoordinates(ScriptState scriptState,
			int dummy) {
		ViewUtil.updateViewportScale(0, 0, 566760625 * client.screenBounds.cachedRecordG, 334998921 * client.screenBounds.mapIconId,
				false, (short) -25465);
		// Width is pushed first and height second, so height ends on top of the stack; the
		// viewport scale update runs before both pushes.
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = -2096721457 * client.viewportWidth;
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = -1539183509 * client.viewportHeight;
	}

	static final void pushCurrentValue(ScriptState scriptState, int ignored) {
		// Pushes exactly one value, the current preference setting.
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.setting.getValue(-49155749);
	}
}
