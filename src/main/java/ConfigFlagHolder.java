/**
 * Holds the requirement list that Language.isConfigFlagSet checks.
 */
public class ConfigFlagHolder {
	// Typed by its one use (TextEffect.canUse takes a RequirementList); no code sets it, so the check fails.
	RequirementList state;
}
