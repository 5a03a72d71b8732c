/**
 * Watches the values of the record store (RecordAccessorHolder.recordAccessor) for changes: once
 * they have stood unchanged for 60 s after a change, the client loop saves them to the
 * preferences file.
 */
public class SessionMonitor {

	static SessionMonitor tracker = new SessionMonitor();

	// True while a change waits to be saved.
	boolean enabled;

	// Time of the last change seen; read as lastActivity * -4325325334655300511L.
	long lastActivity;

	int lastStamp;

	/**
	 * Runs once a loop cycle, after the save check: a pending change whose save ran is cleared,
	 * and a change since the last call is noted with the current time.
	 */
	void update(byte unused) {
		long now = TimeClock.getAdjustedTimeAt(0);
		if (this.enabled && this.lastActivity * -4325325334655300511L < now - 60000L) {
			this.enabled = false;
		}
		DelegatingRecordAccessor accessor = RecordAccessorHolder.recordAccessor;
		if (accessor == null) {
			return;
		}
		int stamp;
		synchronized (accessor.store.values) {
			stamp = accessor.store.values.hashCode();
		}
		if (stamp != this.lastStamp) {
			this.lastStamp = stamp;
			this.enabled = true;
			this.lastActivity = now * 3762209544261605281L;
		}
	}
}
