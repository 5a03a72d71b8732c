public class FlashClock {

	// Stored scaled: the real count of ticks is flashTimer * -1761552127.
	public static int flashTimer;
}
