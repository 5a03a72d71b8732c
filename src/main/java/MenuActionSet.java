/**
 * The menu's action requirements: actionKey, when met, makes the hover text show the top entry even
 * with more than two entries (Justification.isPreferenceSet).
 */
public class MenuActionSet {
	RequirementList actionKey;
}
