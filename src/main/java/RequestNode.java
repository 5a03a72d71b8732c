/**
 * Abstract request node with a volatile incomplete flag that starts true, plus abstract accessors
 * for bytes and progress percent. Its static helpers find or create ScheduledUpdate requests and
 * schedule them.
 */
public abstract class RequestNode extends DualNode {
	volatile boolean incomplete = true;
	boolean pinned;
	boolean stale;

	RequestNode() {
	}

	abstract byte[] getBytesAt(byte unused);

	abstract int getProgressPercent(int unused);

	public static void sendSimplePacket(int target, int ignored) {
		ScheduledUpdate request = ScheduledUpdate.findOrCreate(7, target);
		request.scheduleUpdate(1161522565);
	}

	static void sendPositionPacket(int x, int y, int value, int altValue, int ignored) {
		// The key packs y into the upper 32 bits and x into the lower. For y = 1 and x = 5, the
		// key is 4294967301.
		ScheduledUpdate request = ScheduledUpdate.findOrCreate(20, ((long) y << 32 | x));
		request.scheduleDeferred((byte) -11);
		request.primaryValue = 889228231 * value;
		request.secondaryValue = altValue * 849630399;
	}
}
