/**
 * The per-slot overrides an appearance block gives a worn item: worn model ids for each of the two
 * body forms and the colour and texture replacements.
 */
public class ItemContainerSlot {
	public int[] primaryA;
	public int[] primaryB;
	public int[] secondaryA;
	public int[] secondaryB;
	public short[] shortsA;
	public short[] shortsB;
}
