import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Inflates gzip data, whole or from a buffer's read position into a buffer of the inflated size.
 */
public class BufferInflater {

	public BufferInflater() {
	}

	public byte[] inflate(byte[] data, byte unused) {
		try {
			GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
			byte[] buffer = new byte[Math.max(1024, data.length * 4)];
			int length = 0;
			for (int read; (read = in.read(buffer, length, buffer.length - length)) != -1;) {
				length += read;
				if (length == buffer.length) {
					byte[] grown = new byte[buffer.length * 2];
					System.arraycopy(buffer, 0, grown, 0, length);
					buffer = grown;
				}
			}
			in.close();
			byte[] result = new byte[length];
			System.arraycopy(buffer, 0, result, 0, length);
			return result;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void decompress(PacketBuffer reader, byte[] output, byte unused) {
		int start = reader.position * -1961774223;
		try {
			GZIPInputStream in = new GZIPInputStream(
					new ByteArrayInputStream(reader.data, start, reader.data.length - start));
			int length = 0;
			while (length < output.length) {
				int read = in.read(output, length, output.length - length);
				if (read == -1) {
					throw new RuntimeException();
				}
				length += read;
			}
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
