/**
 * The loading-screen element of kind 9: a line of text in one of the loading-screen fonts (its
 * glyphs in the loading sprites archive, its metrics in the font archive), placed as the text
 * element places itself; MathUtil draws the loader's current stage message in it.
 */
public class GameSettings implements KindProvider {
	int fontId;
	ObjectType objectType;
	Justification justification;
	int offsetX;
	int offsetY;
	int colour;
	int shadow;

	GameSettings(int fontId, ObjectType objectType, Justification justification, int offsetX, int offsetY, int colour,
			int shadow) {
		this.fontId = fontId;
		this.objectType = objectType;
		this.justification = justification;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.colour = colour;
		this.shadow = shadow;
	}

	/**
	 * The font id as the sprite element reads its id, the two alignment bytes and signed offsets as
	 * the text element reads them, then the text and shadow colours.
	 */
	static GameSettings readSettings(PacketBuffer buffer) {
		int fontId = buffer.readSmartOrMinusOne(212855802);
		ObjectType objectType = ObjectType.getValues()[buffer.readUnsignedByte(-1130636365)];
		Justification justification = Justification.getValues()[buffer.readUnsignedByte(-1130636365)];
		int offsetX = buffer.readSignedShortA((byte) 0);
		int offsetY = buffer.readSignedShortA((byte) 0);
		int colour = buffer.readIntLeB(1097722201);
		int shadow = buffer.readIntLeB(1097722201);
		return last = new GameSettings(fontId, objectType, justification, offsetX, offsetY, colour, shadow);
	}

	// The text element read last; the script op of ReportAction pushes its text colour.
	static GameSettings last;

	static GameSettings getInstance(int unused) {
		return last;
	}

	int getValue(int unused) {
		return this.colour;
	}

	@Override
	public ScriptFlagType getKind() {
		return ScriptFlagType.GAME_SETTINGS;
	}

	@Override
	public ScriptFlagType getLayer(byte b) {
		return ScriptFlagType.GAME_SETTINGS;
	}

	@Override
	public ScriptFlagType getKind2() {
		return ScriptFlagType.GAME_SETTINGS;
	}

	@Override
	public ScriptFlagType getLayer() {
		return ScriptFlagType.GAME_SETTINGS;
	}
}
