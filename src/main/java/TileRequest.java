import java.util.concurrent.Future;

/**
 * A group fetched over HTTP. The fetch runs as a task on the fetcher's pool; its reader holds the
 * body, padded with flags zero bytes.
 */
public class TileRequest extends RequestNode {

	int flags;
	volatile Future future;

	TileRequest(byte padding) {
		flags = padding * 1712571551;
	}

	void setFuture(Future future, byte unused) {
		this.future = future;
	}

	@Override
	byte[] getBytesAt(byte unused) {
		if (incomplete) {
			throw new RuntimeException();
		}
		if (future == null) {
			return null;
		}
		try {
			return ((ResponseReader) future.get()).getBytes((byte) 0);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	int getProgressPercent(int unused) {
		return incomplete ? 0 : 100;
	}
}
