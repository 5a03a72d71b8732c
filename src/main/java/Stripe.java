/**
 * Static table of slot definitions, built with SlotDefinition::new for the slot-definition level.
 */
public class Stripe {

	static ConfigRecordTable<SlotDefinition> definitionLoader = new ConfigRecordTable<>(ShiftLevel.slotDefinitionLevel, SlotDefinition::new);
}
