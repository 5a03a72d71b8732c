/**
 * The server's clock in milliseconds as the login reply gives it, stored encoded.
 */
public class ServerTime {

	public static long serverMillis;
}
