/*
 * Builds HTTP map-tile requests and runs them on a two-thread pool. fetchTile and fetchTileCompact
 * reject negative coordinates, then return null when the in-flight count is at its limit, when
 * fetching is disabled for anything but the (255,255) tile, or inside the back-off window after a
 * failed connect; otherwise they submit a UrlFetchTask and attach its Future to the returned
 * TileRequest. pendingCount rises under the object lock on submit and falls through the
 * synchronized completion methods, which ResponseReader calls once per finished request.
 * lastFailureTime is written by the fetch task on a pool thread and read here on the caller's
 * thread.
 */
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MapTileFetcher {

	String server;
	final static int CONNECT_TIMEOUT_MS = 10000;
	int mapId;
	ExecutorService executor;
	/**
	 * Volatile so that the unlocked reads in isQueueFull and isBacklogged see changes made by pool
	 * threads; every change goes through synchronized code because += and -= are not atomic.
	 */
	volatile int pendingCount = 0 * 797443141;
	final static int THREAD_COUNT = 2;
	final static int MAX_PENDING = 10;
	long lastFailureTime;
	/**
	 * The constructor sets this to false, so until a setter enables it only the (255,255) tile can
	 * be fetched.
	 */
	boolean enabled;
	final static int RETRY_DELAY_MS = 10000;
	final static int READ_TIMEOUT_MS = 60000;
	int port;

	public void setServer(String server, int port, int unused) {
		this.server = server;
		this.port = port * 1348607279;
	}

	TileRequest fetchTile(int x, int z, byte materialType, boolean highPriority, int checksum, int version, byte opts) {
		// Negative coordinates throw with both values in the message, while every other refusal
		// below returns null, which callers must treat as "not now".
		if (x < 0 || z < 0) {
			throw new RuntimeException(x + "," + z);
		}
		if (isQueueFull((byte) 4)) {
			return null;
		}
		// (255,255) is the default tile: it is fetched even when disabled and gets a "cb" time
		// value in place of checksum and version, so x=3, z=7, checksum 5, version 2 gives a path
		// ending "&a=3&g=7&c=5&v=2".
		boolean isDefaultTile = x == 255 && z == 255;
		if (!enabled && !isDefaultTile) {
			return null;
		}
		// back off for a while after a failed connection
		if (lastFailureTime * 3622399665594832163L + 10000L * 1L >= TimeClock.getAdjustedTimeAt(1571430354)) {
			return null;
		}
		URL url = null;
		String urlSuffix = isDefaultTile ? "&cb=" + TimeClock.getAdjustedTimeAt(-2024675962) : "&c=" + checksum + "&v=" + version;
		try {
			// A malformed URL returns null before the count is raised, so no slot has to be
			// released.
			url = new URL("http", server, port * 958941647, "/ms?m=" + mapId * -897614897 + "&a=" + x + "&g=" + z + urlSuffix);
		} catch (MalformedURLException e) {
			return null;
		}
		TileRequest response = new TileRequest(materialType);
		response.pinned = highPriority;
		// The count is raised before submit so that the completion decrement, which runs on a pool
		// thread, can never come before it.
		synchronized (this) {
			pendingCount += 909298445;
		}
		Future callable = executor.submit(new UrlFetchTask(this, url, response));
		response.setFuture(callable, (byte) 6);
		return response;
	}

	boolean isQueueFull(byte unused) {
		return pendingCount * -1339753531 >= 10;
	}

	TileRequest requestDefaultTile(byte opts) {
		return fetchTile(255, 255, (byte) 0, true, 0, 0, (byte) 12);
	}

	public MapTileFetcher(String server, int port, int mapId) {
		executor = Executors.newFixedThreadPool(THREAD_COUNT);
		enabled = false;
		this.server = server;
		this.port = port * 1348607279;
		this.mapId = mapId * 1460382511;
	}

	/**
	 * Each submitted request must reach exactly one of the three decrementing methods once; a
	 * missed call keeps a slot taken for good.
	 */
	synchronized void onRequestComplete(int unused) {
		pendingCount -= 909298445;
	}

	public void setServerAddress(String server, int port) {
		this.server = server;
		this.port = port * 1348607279;
	}

	void setEnabled(boolean enabled, byte opts) {
		this.enabled = enabled;
	}

	public void shutdown(int unused) {
		executor.shutdown();
	}

	synchronized void onRequestAborted() {
		pendingCount -= 909298445;
	}

	boolean isBacklogged() {
		return pendingCount * -1339753531 >= 10;
	}

	TileRequest requestTileKind12() {
		return fetchTile(255, 255, (byte) 0, true, 0, 0, (byte) 12);
	}

	TileRequest requestTileKind28() {
		return fetchTile(255, 255, (byte) 0, true, 0, 0, (byte) 28);
	}

	TileRequest requestTileKind46() {
		return fetchTile(255, 255, (byte) 0, true, 0, 0, (byte) 46);
	}

	/**
	 * Same checks, URL and submission as fetchTile, without the trailing opts argument.
	 */
	TileRequest fetchTileCompact(int x, int z, byte materialType, boolean highPriority, int checksum, int version) {
		if (x < 0 || z < 0) {
			throw new RuntimeException(x + "," + z);
		}
		if (isQueueFull((byte) 4)) {
			return null;
		}
		boolean isDefaultTile = x == 255 && z == 255;
		if (!enabled && !isDefaultTile) {
			return null;
		}
		// back off for a while after a failed connection
		if (lastFailureTime * 3622399665594832163L + 10000L * 1L >= TimeClock.getAdjustedTimeAt(1411769681)) {
			return null;
		}
		URL url = null;
		String urlSuffix = isDefaultTile ? "&cb=" + TimeClock.getAdjustedTimeAt(-1683169001) : "&c=" + checksum + "&v=" + version;
		try {
			url = new URL("http", server, port * 958941647, "/ms?m=" + mapId * -897614897 + "&a=" + x + "&g=" + z + urlSuffix);
		} catch (MalformedURLException e) {
			return null;
		}
		TileRequest response = new TileRequest(materialType);
		response.pinned = highPriority;
		synchronized (this) {
			pendingCount += 909298445;
		}
		Future callable = executor.submit(new UrlFetchTask(this, url, response));
		response.setFuture(callable, (byte) 6);
		return response;
	}

	synchronized void releaseSlot() {
		pendingCount -= 909298445;
	}

	public void setServerEndpoint(String server, int port) {
		this.server = server;
		this.port = port * 1348607279;
	}

	void setEnabledFlag(boolean enabled) {
		this.enabled = enabled;
	}

	void setOfflineMode(boolean enabled) {
		this.enabled = enabled;
	}

	void setAvailable(boolean enabled) {
		this.enabled = enabled;
	}

	static final void flushCache(ScriptState state, int unused) throws ScriptException {
		client.world.flush((byte) 70);
	}

	static void setCalendarTime(long time) {
		Calendars.calendar.setTime(new Date(time));
	}
}
