/**
 * Holds two EntryTable2 instances in static fields shared within the package.
 */
public class BaseSceneSub1 {
	static EntryTable2 requirementSets;
	static EntryTable2 requirementStore;
}
