/**
 * The display modes the client offers, filtered and sorted once by
 * SpotAnimScripts.getSupportedDisplayModes.
 */
public class ScriptHelpers2Cache {
	static ScriptHelpers2[] cachedModes;
}
