/**
 * A group requested over the update channel. The reply is read into pendingBuffer, which keeps
 * headerSize spare bytes at its end for the version trailer.
 */
public class QueuedRequest extends RequestNode {

	byte headerSize;
	volatile PacketBuffer pendingBuffer;

	QueuedRequest() {
	}

	@Override
	byte[] getBytesAt(byte unused) {
		if (incomplete || pendingBuffer.position * -1961774223 < pendingBuffer.data.length - headerSize) {
			throw new RuntimeException();
		}
		return pendingBuffer.data;
	}

	@Override
	int getProgressPercent(int unused) {
		if (pendingBuffer == null) {
			return 0;
		}
		return pendingBuffer.position * -1961774223 * 100 / (pendingBuffer.data.length - headerSize);
	}
}
