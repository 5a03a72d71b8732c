/**
 * The definitions whose value script op 314 pushes by id.
 */
public class DefinitionLoaders {
	static DefinitionLoaders definitions = new DefinitionLoaders();

	// The code holds no table of these definitions: a lookup ends the instruction as the switch's default does.
	DefinitionValue get(int id, byte unused) {
		FloatValueComparator.endWithoutHandler();
		return null;
	}
}
