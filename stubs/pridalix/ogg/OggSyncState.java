/*
 * Stand-in for the media binding's Ogg sync state, handed on to JOrbis's Ogg classes.
 */
package pridalix.ogg;

import com.jcraft.jogg.SyncState;

import pridalix.misc.SimplePeer;

public class OggSyncState extends SimplePeer {

	private final SyncState sync = new SyncState();

	public OggSyncState() {
		sync.init();
	}

	/**
	 * 1 when a page was taken out, 0 when more data is needed, -1 when bytes were skipped to find a page.
	 */
	public int pageOut(OggPage page) {
		return sync.pageout(page.page);
	}

	public boolean write(byte[] data, int length) {
		int index = sync.buffer(length);
		if (index < 0)
			return false;
		System.arraycopy(data, 0, sync.data, index, length);
		return sync.wrote(length) == 0;
	}

	@Override
	protected void clear() {
		sync.clear();
	}
}
