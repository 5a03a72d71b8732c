/**
 * An on/off option the login reply sends.
 */
public class LoginOption {

	public static boolean active;
}
