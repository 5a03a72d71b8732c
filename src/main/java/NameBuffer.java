/**
 * The name the session logged in with, as the reports hash it.
 */
public class NameBuffer {

	// Taken as the login name (LoginState.username), hashed as NameHasher hashes names.
	long toHash(byte dummy) {
		return BitsetDecoder.hashString(LoginState.username, -1409288299);
	}
}
