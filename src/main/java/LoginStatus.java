/**
 * States of the login screen.
 */
public class LoginStatus {

	public static final LoginStatus ERROR = new LoginStatus();

	LoginStatus() {
	}
}
