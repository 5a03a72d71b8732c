/**
 * Where the client runs: starting up, idle inside the host page, or in its own full-screen
 * frame.
 */
public class PlatformType {

	public static final PlatformType STATE_STARTUP = new PlatformType();
	public static final PlatformType STATE_IDLE = new PlatformType();
	public static final PlatformType STATE_FULLSCREEN = new PlatformType();

	PlatformType() {
	}
}
