/**
 * The secondary game sessions, reached by slot.
 */
public class SessionHolder {

	static SessionHolder secondarySessions = new SessionHolder();

	// The client makes one world (client.createWorld), so every slot reaches it.
	GameWorld getSession(int unused) {
		return client.sceneData;
	}
}
