/**
 * When the next ping of the game server is due, in milliseconds, stored encoded.
 */
public class PingSchedule {

	public static long nextPingTime;
}
