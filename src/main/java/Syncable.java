/**
 * Sends sync packets: one taking a value, or a full, reset or partial sync.
 */
public interface Syncable {
	void sendSyncPacket(int value);

	void sendFullSync();

	void sendResetSync();

	void sendPartialSync();
}
