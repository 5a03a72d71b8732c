/**
 * Extends the spawn record with one extra integer, stored scaled like the base fields. Every kind
 * and layer query here returns EXTENDED where the base class returns BASIC. A static script helper
 * sets the render mode and then saves preferences.
 */
public class ExtendedSpawnInfo extends SpawnInfo {
	public int extraValue;

	static int sharedCounter;

	public static DefinitionCache4 definitionCache;

	@Override
	public ScriptFlagType getKind2() {
		return ScriptFlagType.EXTENDED;
	}

	@Override
	public ScriptFlagType getLayer(byte b) {
		return ScriptFlagType.EXTENDED;
	}

	@Override
	public ScriptFlagType getLayer() {
		return ScriptFlagType.EXTENDED;
	}

	ExtendedSpawnInfo(int id, ObjectType objecttype, Justification justification, int width, int height, int extra) {
		super(id, objecttype, justification, width, height);
		// The extra value is kept multiplied by a constant, the same way the base constructor
		// stores its fields.
		extraValue = extra * -371555259;
	}

	@Override
	public ScriptFlagType getKind() {
		return ScriptFlagType.EXTENDED;
	}

	/**
	 * Pops one int from the script stack and applies it to the renderMode setting, then writes the
	 * save file. The unsaved flag is cleared only after that write.
	 */
	static final void resetAndSend(ScriptState scriptstate, int i) {
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.renderMode, scriptstate.intStack[(scriptstate.intStackSize -= 1577301031) * 2028895127], 770065839);
		TaggedTextRenderer.writeSaveFile(1338164479);
		client.preferencesUnsaved = false;
	}
}
