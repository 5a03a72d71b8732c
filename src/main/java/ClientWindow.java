import java.awt.Frame;

/**
 * The game window frame, and the loading-screen element of kind 10 (window): one image, drawn
 * scaled to cover the canvas (ScaledImageView). Its record is the image id, read as the sprite
 * element reads its id.
 */
public class ClientWindow implements KindProvider {
	static Frame frame;

	// Encoded: read as imageId * -101363369.
	int imageId;

	ClientWindow(int imageId) {
		this.imageId = imageId * -332649881;
	}

	static ClientWindow readWindow(PacketBuffer buffer) {
		return new ClientWindow(buffer.readSmartOrMinusOne(212855802));
	}

	@Override
	public ScriptFlagType getKind() {
		return ScriptFlagType.CLIENT_WINDOW;
	}

	@Override
	public ScriptFlagType getLayer(byte b) {
		return ScriptFlagType.CLIENT_WINDOW;
	}

	@Override
	public ScriptFlagType getKind2() {
		return ScriptFlagType.CLIENT_WINDOW;
	}

	@Override
	public ScriptFlagType getLayer() {
		return ScriptFlagType.CLIENT_WINDOW;
	}

	/**
	 * Hands the interface, sprite, model and font archives to the interface loader, which resets
	 * every loaded group.
	 */
	static void initialize(Archive interfaceArchive, Archive spriteArchive, Archive modelArchive, Archive fontArchive,
			int dummy) {
		Widget.loadGroupFlagB(interfaceArchive, modelArchive, spriteArchive, fontArchive);
	}

	// Releases the window's interface group as the callers that pass client.currentSceneId do.
	static void resetWindow(int windowId, int unused) {
		SceneUtils.resetSlot(windowId, -1385704038);
	}

	/**
	 * Runs the trigger's script with the NPC as the state's active entity for the run; index is its
	 * key in the NPC table.
	 */
	static void invokeEntityAction(ActionKind trigger, int id, int fallbackId, Npc npc, int index, byte unused) {
		ScriptState state = AppletClientBase.acquireScriptFrame((byte) 1);
		npc.slot = index * -2021455673;
		state.activeEntity = npc;
		ScriptRunner.runScript(trigger, id, fallbackId, state, -1663464318);
		state.activeEntity = null;
	}

	/**
	 * Runs the trigger's script for a client slot; the slot record is no scene entity, so the state
	 * binds nothing for the run.
	 */
	static void invokeEntityAction(ActionKind trigger, int id, int fallbackId, ObjectDefinition slot, int index, byte unused) {
		ScriptState state = AppletClientBase.acquireScriptFrame((byte) 1);
		ScriptRunner.runScript(trigger, id, fallbackId, state, -1663464318);
	}
}
