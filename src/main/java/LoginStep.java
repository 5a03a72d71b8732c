/**
 * Steps of the short login exchange: connect and send, then wait for the one-byte reply.
 */
public class LoginStep {

	public static final LoginStep CONNECT = new LoginStep();
	public static final LoginStep AWAIT_REPLY = new LoginStep();

	LoginStep() {
	}
}
