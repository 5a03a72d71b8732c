import java.io.IOException;

/**
 * A connection's byte stream. SocketStream is the socket one; the update channel
 * (NetworkRequestQueue.channel) and the game connection (PacketWriter.target) hold one.
 */
public abstract class ScriptObjectResolver {

	public abstract void readFully(byte[] data, int offset, int length, int dummy) throws IOException;

	public abstract int available(int dummy) throws IOException;

	public abstract boolean hasAvailable(int count, byte dummy) throws IOException;

	public abstract void write(byte[] data, int offset, int length, int dummy) throws IOException;

	public abstract void flush(int dummy);

	public abstract void close(int dummy);

	static Object resolve(int value, int start, boolean flag, Object kind, int unused) {
		FloatValueComparator.endWithoutHandler();
		return null;
	}
}
