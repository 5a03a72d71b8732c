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

	/**
	 * True only for states 5 and 10, the two loading states (archives loading, loading restarted).
	 */
	static boolean matchesState(int state, byte unused) {
		// Written from setGameState: with 4 and the login states these are the states that pause the map tile fetcher.
		return 5 == state || 10 == state;
	}
}
