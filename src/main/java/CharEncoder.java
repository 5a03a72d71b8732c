/**
 * Block record holding one colour, in stored form. Every getter reports CHAR_ENCODER.
 */
public class CharEncoder implements KindProvider {
	// Aged by CacheManager2.clearAllCaches, emptied by ClientSessionOps.resetClientState and TemporaryLocManager.resetAllCaches.
	static NodeCache encoderCache = new NodeCache(64);

	public int colour;

	@Override
	public ScriptFlagType getKind() {
		return ScriptFlagType.CHAR_ENCODER;
	}

	@Override
	public ScriptFlagType getLayer(byte b) {
		return ScriptFlagType.CHAR_ENCODER;
	}

	@Override
	public ScriptFlagType getKind2() {
		return ScriptFlagType.CHAR_ENCODER;
	}

	@Override
	public ScriptFlagType getLayer() {
		return ScriptFlagType.CHAR_ENCODER;
	}

	CharEncoder(int colour) {
		this.colour = colour * -710908187;
	}

	/**
	 * Runs the trigger's script with the matched interface as the state's active entity for the run.
	 */
	static void invokeInterfaceAction(ActionKind trigger, int id, int fallbackId, SceneEntity handle, int unused) {
		ScriptState state = AppletClientBase.acquireScriptFrame((byte) 1);
		state.activeEntity = handle;
		ScriptRunner.runScript(trigger, id, fallbackId, state, -1663464318);
		state.activeEntity = null;
	}
}
