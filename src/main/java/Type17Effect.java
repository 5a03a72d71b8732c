/**
 * Saves the four zoom values and sets them from the map's configured ratio; resetting the load
 * state restores them.
 */
public class Type17Effect extends ClientEffect {

	Type17Effect(PacketBuffer buffer) {
		super(buffer);
	}

	@Override
	public void applyAt(int tick) {
		SceneStateManager.saveViewportState();
	}

	@Override
	public void apply() {
		SceneStateManager.saveViewportState();
	}
}
