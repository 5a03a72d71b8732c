/**
 * Stores a record id, version and flags, each multiplied by a fixed constant.
 */
public class TileFlagEntry {
	int recordId;
	int recordVersion;
	int recordFlags;

	TileFlagEntry(int recordId, int recordVersion, int recordFlags) {
		this.recordId = recordId * -697832355;
		this.recordVersion = recordVersion * -1942605627;
		this.recordFlags = recordFlags * 1339016841;
	}
}
