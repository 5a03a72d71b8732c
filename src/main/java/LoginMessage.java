/**
 * The message the login screen shows with its state.
 */
public class LoginMessage {

	public static String text;
}
