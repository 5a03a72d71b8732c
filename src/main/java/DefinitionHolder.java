/**
 * The store of definition arrays a script reads one entry of by array id and index.
 */
public class DefinitionHolder {
	static DefinitionHolder definitionStore = new DefinitionHolder();

	// The code holds no store of these arrays: a lookup ends the instruction as the switch's default does.
	DefinitionArray getGroup(int arrayId, byte unused) {
		FloatValueComparator.endWithoutHandler();
		return null;
	}
}
