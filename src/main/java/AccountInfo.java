/**
 * The account's display name as the login reply gives it.
 */
public class AccountInfo {

	public static String displayName;
}
