/**
 * One definition array of DefinitionHolder: its entries by index.
 */
public class DefinitionArray {
	DefinitionArrayEntry[] entries;

	DefinitionArrayEntry getEntry(int index, int unused) {
		return this.entries[index];
	}
}
