import java.io.OutputStream;

/**
 * Stands in for a closed connection's stream: whatever is still written to it is dropped.
 */
public class StubOutputStream extends OutputStream {

	@Override
	public void write(int value) {
	}

	@Override
	public void write(byte[] data, int offset, int length) {
	}
}
