/**
 * A definition read by id for its one int value (DefinitionLoaders).
 */
public class DefinitionValue {
	// read as value * -574681339
	int value;
}
