/*
 * Wraps a RandomAccessFile with a cap on how far writes may reach, and keeps its own position that
 * seek, read and write move in step with the file pointer. The cap is checked against that
 * position before any bytes go out. close releases the file once; later calls do nothing.
 */
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A random-access file that may not grow past maxLength bytes. Writing past that limit throws
 * EOFException and leaves the file as it was.
 */
public class ArchiveStream {

	RandomAccessFile file;
	File path;
	long maxLength;
	long position;

	public ArchiveStream(File path, String mode, long maxLength) throws IOException {
		this.file = new RandomAccessFile(path, mode);
		this.path = path;
		this.maxLength = maxLength;
		this.position = 0L;
	}

	final void seek(long position) throws IOException {
		file.seek(position);
		this.position = position;
	}

	public final int read(byte[] buffer, int offset, int length, int unused) throws IOException {
		int read = file.read(buffer, offset, length);
		// A read of -1 at end of file leaves position where it was.
		if (read > 0) {
			position += read;
		}
		return read;
	}

	public final void write(byte[] buffer, int offset, int length, int unused) throws IOException {
		// With maxLength 100 and position 96, a 5-byte write throws, since 101 passes the cap.
		if (position + length > maxLength) {
			throw new EOFException();
		}
		file.write(buffer, offset, length);
		position += length;
	}

	public final long length(int unused) throws IOException {
		return file.length();
	}

	public final long getLength(int unused) throws IOException {
		return file.length();
	}

	public final void close(byte unused) throws IOException {
		if (file != null) {
			file.close();
			file = null;
		}
	}
}
