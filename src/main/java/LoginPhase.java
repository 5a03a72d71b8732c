/**
 * Outcome of a login exchange: the reply byte the server sends (2 when logged in), or a state the
 * client sets itself. Those carry negative ids, which no reply byte matches.
 */
public class LoginPhase implements Identifiable {
	public static final LoginPhase SUCCESS = new LoginPhase(2);
	public static final LoginPhase IDLE = new LoginPhase(-1);
	public static final LoginPhase FAILED = new LoginPhase(-2);
	public static final LoginPhase UNKNOWN = new LoginPhase(-3);

	final int id;

	LoginPhase(int id) {
		this.id = id;
	}

	@Override
	public int getIdentifier(int unused) {
		return id;
	}
}
