/**
 * A single static long, lastUpdate, with no logic of its own.
 */
public class CameraTiming {
	public static long lastUpdate;
}
