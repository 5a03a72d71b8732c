/**
 * Reports the upper value of a slot, as the current membership setting allows it.
 */
public interface SlotSource {

	int getSlotRange(int slot);

	int getSlotLimit(int slot);

	int getSlotCapacity(int slot, int unused);
}
