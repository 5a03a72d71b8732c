/**
 * One row of the right-click menu: the option text, the target name, the action code with its
 * key and tile, and the key of the group the row is listed under.
 */
public class MenuEntry extends NameRecord {
	String text;
	String name;
	// The mouse cursor id shown while the row is hovered.
	int port;
	int worldId;
	int timeoutSeconds;
	long timestamp;
	int playerCount;
	int retryCount;
	boolean visible;
	boolean flagged;
	long groupKey;
	boolean bypassCache;

	MenuEntry(String text, String name, int cursor, int action, int item, long target, int x, int y,
			boolean visible, boolean flagged, long groupKey, boolean bypassCache) {
		this.text = text;
		this.name = name;
		// The option text is taken as the shown name, the target name standing in when it is empty.
		this.primaryName = text;
		this.secondaryName = name;
		this.port = cursor * 125867861;
		this.worldId = action * 561958863;
		this.timeoutSeconds = item * -2028434307;
		this.timestamp = target * -4118920925494899059L;
		this.playerCount = x * 1311994165;
		this.retryCount = y * -1186181929;
		this.visible = visible;
		this.flagged = flagged;
		this.groupKey = groupKey * -5216316911593587829L;
		this.bypassCache = bypassCache;
	}

	/**
	 * The row's target key, as the action reads it.
	 */
	public long getStartTimeWithFlag(byte unused) {
		return timestamp * 1716149103369217093L;
	}
}
