public class ClientCaches {

	static MapEffectSlot[] mapEffectSlots;
}
