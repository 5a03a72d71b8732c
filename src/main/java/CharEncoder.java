/**
 * Block record holding one colour, in stored form. Every getter reports CHAR_ENCODER.
 */
public class CharEncoder implements KindProvider {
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
}
