public class ClientCaches {

	static MapEffectSlot[] mapEffectSlots;

	// The reset drops the map effect slots, the one cache held here; the next map decode fills them again.
	static void clearAll(byte unused) {
		mapEffectSlots = null;
	}
}
