/**
 * An entry of a DefinitionArray: the id of its value.
 */
public class DefinitionArrayEntry {
	// read as valueId * -69613775
	int valueId;
}
