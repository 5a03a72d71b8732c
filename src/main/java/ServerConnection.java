/**
 * The connection that game traffic currently goes through: the one the last login opened.
 */
public class ServerConnection {

	ServerConnection() throws Throwable {
		throw new Error();
	}

	public static PacketWriter getActiveViewport(int dummy) {
		return LoginState.connection;
	}
}
