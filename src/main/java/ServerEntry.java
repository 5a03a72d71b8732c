/**
 * Holds one server's name, host, port, world id, timing values and flags. The constructor stores
 * each numeric argument multiplied by a fixed constant. The getters multiply the stored start and
 * end times by other constants before returning them, so the long fields hold scaled values rather
 * than raw ones.
 */
public class ServerEntry extends DualNode {

	String name;
	int worldId;
	int port;
	int timeoutSeconds;
	boolean flagA;
	String host;
	long startTime;
	int playerCount;
	int retryCount;
	boolean flagB;
	long endTime;
	boolean flagC;
	String extraString;

	/**
	 * Returns the same value as getStartTime and getStartTimeRaw.
	 */
	public long getStartTimeWithFlag(byte unused) {
		return startTime * 1716149103369217093L;
	}

	ServerEntry(String name, String host, int port, int worldId,
			int timeoutSeconds, long startTime, int playerCount, int retryCount, boolean flagA,
			boolean flagB, long endTime, boolean flagC) {
		this.host = host;
		this.name = name;
		this.port = 125867861 * port;
		this.worldId = 561958863 * worldId;
		this.timeoutSeconds = -2028434307 * timeoutSeconds;
		this.startTime = startTime * -4118920925494899059L;
		this.playerCount = playerCount * 1311994165;
		this.retryCount = retryCount * -1186181929;
		this.flagA = flagA;
		this.flagB = flagB;
		this.endTime = endTime * -5216316911593587829L;
		this.flagC = flagC;
	}

	public long getEndTimeWithFlag(int unused) {
		return endTime * 7945757772385834019L;
	}

	public long getStartTime() {
		return startTime * 1716149103369217093L;
	}

	public long getStartTimeRaw() {
		return startTime * 1716149103369217093L;
	}

	public long getEndTime() {
		return endTime * 7945757772385834019L;
	}
}
