/**
 * Collects EffectEntry objects in an array grown on demand, and records a selected slot that
 * starts at -1.
 */
public class EffectTarget {
	long baseStamp;
	long updateStamp;
	EffectEntry[] entries = new EffectEntry[0];
	int entryCount;
	int selectedSlot = -1;
	String label;
	byte labelKind;
	byte labelFlag;

	void addEntry(EffectEntry entry, int ignored) {
		// A full array grows by five: starting empty, the first add makes 5 slots and the sixth
		// add makes 10.
		if (entryCount == entries.length) {
			EffectEntry[] grown = new EffectEntry[entryCount + 5];
			System.arraycopy(entries, 0, grown, 0, entryCount);
			entries = grown;
		}
		entries[entryCount++] = entry;
	}

	void selectSlot(int slot, byte ignored) {
		selectedSlot = slot;
	}
}
