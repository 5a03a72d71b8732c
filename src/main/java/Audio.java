/**
 * The sound system the game plays through, set once the client has made it.
 */
public class Audio {
	public static Host audioManager;
}
