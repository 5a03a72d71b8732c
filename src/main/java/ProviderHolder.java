/**
 * Holds one process-wide PoolData provider that can be stored once. setProvider throws
 * IllegalStateException if one is already stored, and getProvider throws if none is. The three
 * isProvider methods run the same null test, so code can check before reading. The class also
 * carries script handlers that pop operands from ScriptState.intStack and push results: a client
 * slot value, a camera transform, a shifted view angle, and a selection setting that is applied
 * then saved.
 */
public class ProviderHolder {

	static PoolData provider;

	ProviderHolder() throws Throwable {
		throw new Error();
	}

	/**
	 * A stored provider cannot be replaced. Storing null leaves the holder unset, so a later call
	 * can still store one.
	 */
	public static void setProvider(PoolData newProvider) {
		if (provider != null)
			throw new IllegalStateException("");
		provider = newProvider;
	}

	public static PoolData getProvider() {
		if (provider == null)
			throw new IllegalStateException("");
		return provider;
	}

	public static boolean isProviderSet() {
		if (provider != null)
			return true;
		return false;
	}

	public static boolean isProviderPresent() {
		if (provider != null)
			return true;
		return false;
	}

	public static boolean isProviderAvailable() {
		if (provider != null)
			return true;
		return false;
	}

	static final void pushClientSlotValue(ScriptState state, int dummy) {
		// Pops the slot index and always pushes exactly one value back, 0 when the mode or bound
		// test fails, so stack depth is unchanged.
		int slot = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		if (-619401357 * client.clientMode == 2 && slot < client.friendCount * 1592642939)
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1651369359 * client.slots[slot].slotValue;
		else
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
	}

	static final void applyCameraTransform(ScriptState state, byte dummy) throws ScriptException {
		// Takes two values: the lower one sets all three vector components, the upper one is a
		// duration in milliseconds.
		state.intStackSize -= -1140365234;
		int value = state.intStack[2028895127 * state.intStackSize];
		int duration = state.intStack[1 + 2028895127 * state.intStackSize];
		Vector3 vector = Vector3.create(value, value, value);
		// -1 stands for no limit
		if (vector.x == -1.0F)
			vector.x = Float.POSITIVE_INFINITY;
		if (-1.0F == vector.y)
			vector.y = Float.POSITIVE_INFINITY;
		if (vector.z == -1.0F)
			vector.z = Float.POSITIVE_INFINITY;
		CameraState.camera.storePositionB(vector, -227094801);
		// Milliseconds become seconds, so 1500 is passed as 1.5.
		CameraState.camera.checkDistance((float) duration / 1000.0F, -655989372);
		// Released only after both camera calls have read it.
		vector.release();
	}

	static final void pushScaledFloatValue(ScriptState state, int dummy) {
		// The cast happens before the shift, which then divides by 8 rounding toward negative
		// infinity: 2047 gives 255.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (int) client.viewAngle >> 3;
	}

	static final void clearSelection(ScriptState state, byte dummy) {
		// Pops the new value and applies it to the selection option before writeSaveFile runs and
		// the selection flag is cleared.
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.selectionOption, state.intStack[(state.intStackSize -= 1577301031) * 2028895127], 124416632);
		TaggedTextRenderer.writeSaveFile(1338164479);
		client.selectionActive = false;
	}
}
