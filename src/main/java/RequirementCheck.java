/**
 * A condition read from a definition: a key and modifier pair, a list of required ids, or a typed
 * value list. It is tested against a batch of input events.
 */
public interface RequirementCheck {

	boolean meetsRequirements(RequirementContext context, CharacterInput[] events, int eventCount, ScriptOpcodes2 checker);

	boolean meetsRequirementsWithExtra(RequirementContext context, CharacterInput[] events, int eventCount, ScriptOpcodes2 checker, int position);

	boolean meetsRequirementsAlt(RequirementContext context, CharacterInput[] events, int eventCount, ScriptOpcodes2 checker);
}
