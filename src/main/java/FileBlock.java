import java.io.File;
import java.io.IOException;

public class FileBlock {

	public int blockOffset;
	public int blockLength;
	public int entryCount;

	/**
	 * Reads raw bytes from a file. Returns null on IO error.
	 */
	static byte[] readFileBytes(File file, int size, int walkerCode) {
		// Returns null only on IOException. A negative size throws NegativeArraySizeException,
		// which is not caught.
		try {
			byte[] buffer = new byte[size];
			EffectList.readFileFully(file, buffer, size, -1454224997);
			return buffer;
		} catch (IOException e) {
			return null;
		}
	}
}
