/**
 * The store of definition arrays a script reads one entry of by array id and index.
 */
public class DefinitionHolder {
	static ConfigRecordTable<DefinitionArray> definitionStore = new ConfigRecordTable<>(ShiftLevel.definitionArrayLevel, DefinitionArray::new);
}
