/**
 * The definitions whose value script op 314 pushes by id.
 */
public class DefinitionLoaders {
	static ConfigRecordTable<DefinitionValue> definitions = new ConfigRecordTable<>(ShiftLevel.definitionValueLevel, DefinitionValue::new);
}
