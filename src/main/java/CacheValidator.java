/**
 * The developer check of the local cache files.
 */
public class CacheValidator {

	// Taken as: every index file of the cache is open and holds whole 6-byte entries.
	boolean isValid(byte dummy) {
		if (NameHasher.idxFiles == null) {
			return false;
		}
		for (int i = 0; i < NameHasher.idxFiles.length; i++) {
			BufferedRandomAccessFile file = NameHasher.idxFiles[i];
			if (file == null || file.getLength((byte) 0) % 6L != 0L) {
				return false;
			}
		}
		return true;
	}
}
