/**
 * Turns the shared ClientEffect.enabled flag on or off; codes 6 and 15 differ only in the flag.
 */
public class SwitchableEffect extends ClientEffect {

	boolean enable;

	SwitchableEffect(PacketBuffer buffer, boolean enable) {
		super(buffer);
		this.enable = enable;
	}

	@Override
	public void applyAt(int tick) {
		ClientEffect.enabled = enable;
	}

	@Override
	public void apply() {
		ClientEffect.enabled = enable;
	}
}
