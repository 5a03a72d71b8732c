import java.io.File;

/**
 * File-system queries of the scripts.
 */
public class FileAccess {

	static FileAccess host = new FileAccess();

	boolean exists(File file, int unused) {
		return file.exists();
	}
}
