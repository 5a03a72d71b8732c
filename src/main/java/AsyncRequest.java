/**
 * A read or write of one entry of a sector store, run on the loader's worker thread. type is 1
 * for a read served at once, 2 for a write and 3 for a queued read.
 */
public class AsyncRequest extends RequestNode {

	int type;
	byte[] data;
	SectorStore store;

	AsyncRequest() {
	}

	@Override
	byte[] getBytesAt(byte unused) {
		if (incomplete) {
			throw new RuntimeException();
		}
		return data;
	}

	@Override
	int getProgressPercent(int unused) {
		return incomplete ? 0 : 100;
	}
}
