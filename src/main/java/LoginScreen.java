/**
 * The login screen's current state.
 */
public class LoginScreen {

	public static LoginStatus status;
}
