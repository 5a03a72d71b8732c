/**
 * Holds one archive in a public static field that any code may replace.
 */
public class AuxiliaryStores {

	public static Archive auxiliaryStore;
}
