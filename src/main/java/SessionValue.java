/**
 * A session number the login reply sends, stored encoded.
 */
public class SessionValue {

	public static int current;
}
