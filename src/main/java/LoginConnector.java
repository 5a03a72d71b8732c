/**
 * Starts a login on LoginState's connection. The mode (game world or lobby) is set by the caller
 * beforehand; a token of -1 means the password is sent instead of a saved session token.
 */
public class LoginConnector {

	LoginConnector() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns false while another login is still under way.
	 */
	static boolean connect(boolean restart, boolean allowReconnect, String username, String password, long token) {
		if (LoginState.step * -1923460969 != 3) {
			return false;
		}
		LoginState.username = username;
		LoginState.password = password;
		LoginState.savedToken = token * 8185294113456035577L;
		LoginState.restartPending = restart;
		LoginState.reconnectAllowed = allowReconnect;
		LoginState.reconnecting = false;
		LoginState.attempts = 0;
		LoginState.idleTicks = 0;
		LoginState.connection.detachTargetA(0);
		LoginState.step = 543831508;
		return true;
	}
}
