/*
 * Stand-in server for the game's server: the one test account of its settings, and the reply
 * codes a login gets: 2 when name and password match, 3 (refused: wrong name or password)
 * otherwise.
 */
package server;

public class Accounts {

	static final int OK = 2;
	static final int INVALID_CREDENTIALS = 3;

	final ServerSettings settings;

	public Accounts(ServerSettings settings) {
		this.settings = settings;
	}

	public int check(String username, String password) {
		if (username == null || password == null) {
			return INVALID_CREDENTIALS;
		}
		if (!username.trim().equalsIgnoreCase(settings.username) || !password.equals(settings.password)) {
			return INVALID_CREDENTIALS;
		}
		return OK;
	}
}
