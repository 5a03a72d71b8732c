/*
 * Base of an applet game client that sets up the local environment, opens the on-disk cache, owns
 * the game canvas and drives the main loop on its own daemon thread. A launch method records the
 * requested state and canvas size, may open a top-level frame, then calls initEnvironment.
 * initEnvironment reads system properties, resolves and checks a cache directory through a small
 * record file, opens the cache data and index files, and starts the thread whose run method enters
 * the client loop. The loop checks the Java runtime, builds the canvas and calls initGame, then on
 * each pass runs onTick for every pending tick and onDraw once, until shutdownDeadline passes.
 * Subclasses supply the game through the abstract hooks; start, stop and destroy steer the loop
 * through shutdownDeadline. The shuttingDown flag lets only the first release of files, libraries,
 * canvas and frame take effect, and several methods appear in lettered variants with the same
 * bodies.
 */
import belrebex.nanotime.QueryPerformanceCounter;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;

public abstract class AppletClientBase implements AppletBridge, Runnable, FocusListener, WindowListener {
	static final int defaultZero = 0;
	/**
	 * Step length that the client loop passes, after scaling, to the timer's waitAndSync, and that
	 * getTargetFps divides into one billion.
	 */
	static long frameInterval = 7881292650877365504L;
	public static int cyclesPerSecond = 0;
	/**
	 * Tick count returned by the last waitAndSync; the loop runs stepFrame that many times before
	 * it draws once.
	 */
	static int pendingTicks;
	static final int TIMESTAMP_RING_SIZE = 32;
	/**
	 * Ring of the last 32 draw-pass times used by updateFrameTiming. The index is wrapped with a
	 * 0x1f mask, so the length must stay a power of two equal to TIMESTAMP_RING_SIZE.
	 */
	static long[] cycleTimestamps = new long[32];
	static int timestampIndex;
	public static String osName;
	/**
	 * Set by the first showErrorPage call, so a later error cannot navigate the page a second
	 * time.
	 */
	boolean errorShown = false;
	/**
	 * Canvas offset inside its container; when the container is this class's frame, the window
	 * insets are added on top.
	 */
	public static int canvasX = 0;
	public static int canvasY = 0;
	static final String RANDOM_DAT_NAME = "random.dat";
	/**
	 * Volatile because the AWT thread sets it in paint and the focus callbacks while the loop
	 * thread reads it.
	 */
	protected static volatile boolean repaintRequested = true;
	static int frameCounter = 1193587596;
	/**
	 * Set by paint when the damaged area covers the whole canvas and more than 1000 have passed
	 * since lastPaintTime; attaching a canvas clears it.
	 */
	protected static volatile boolean fullRepaintNeeded = false;
	static volatile long lastPaintTime = 0L;
	/**
	 * Set when the frame's close box is used, before destroy runs.
	 */
	protected static boolean closeRequested = false;
	/**
	 * Cache data file opened by initEnvironment and flushed during release.
	 */
	protected static BufferedRandomAccessFile dataFile = null;
	/**
	 * Three gibibytes, 3 × 1073741824; the same figure is passed as the limit when the data file
	 * is opened.
	 */
	static final long DAT_SIZE_LIMIT = 3221225472L;
	public static int smoothedFrameNanos = 0;

	/**
	 * Accepts the page's host when it is one of three fixed domains or a subdomain of one, the
	 * loopback address, or a host on one fixed private subnet. Any other host shows the
	 * invalidhost page, once per instance through showErrorPage, and returns false. The host of
	 * the document base is lowercased first, so letter case cannot cause a mismatch.
	 */
	final boolean isHostAllowedB() {
		String host = NamedNodeTable.applet.getDocumentBase().getHost().toLowerCase();
		if(!host.equals("studio.example") && !host.endsWith(".studio.example")) {
			if(!host.equals("game.example") && !host.endsWith(".game.example")) {
				if(!host.equals("classic.example") && !host.endsWith(".classic.example")) {
					if(host.equals("127.0.0.1")) {
						return true;
					} else {
						// strip trailing digits so any address on the 192.168.1.x subnet matches
						while(host.length() > 0 && host.charAt(host.length() - 1) >= 48 && host.charAt(host.length() - 1) <= 57) {
							host = host.substring(0, host.length() - 1);
						}

						// After the strip, a host made of the subnet prefix plus a number such as
						// 25 equals the prefix exactly; a host whose last part holds any non-digit
						// keeps that part and fails.
						if(host.equals("192.168.1.")) {
							return true;
						} else {
							this.showErrorPage("invalidhost", (byte)-13);
							return false;
						}
					}
				} else {
					return true;
				}
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * Same steps as launchFromConfig: set the state, size the canvas from the entry, open a frame
	 * in fullscreen state, then run initEnvironment, with any Throwable turned into the crash
	 * page.
	 */
	final void launchFromConfigB(ListEntry entry, String gameName, String modeName, int buildId, int indexCount, int errorCode, int sequence, boolean fullscreen) {
		try {
			this.setState(PlatformType.STATE_STARTUP, fullscreen, (byte)88);
			SceneEdgeData.edgeCount = (ScriptHelpers.pendingCount = entry.getIndex((byte)-40) * 332700933) * -1277281033;
			FrameHeightHolder.frameHeight = (Direction.maxSize = entry.getIdAlt3(2028895127) * -1422901463) * -233767485;
			canvasX = 0;
			canvasY = 0;
			if(AppletClientBase.currentPlatformType((byte)-36) == PlatformType.STATE_FULLSCREEN) {
				SceneEdgeData.edgeCount += 1083004838 * entry.getSize(-1646200468);
				FrameHeightHolder.frameHeight += -1854455178 * entry.getCountAlt(314413222);
				this.createFrame(entry.getName((byte)-35), (byte)1);
			}

			AppletReference.applet = NamedNodeTable.applet;
			this.initEnvironment(gameName, modeName, buildId, indexCount, errorCode, sequence, (byte)-24);
		} catch (Throwable t) {
			FullScreenHelper.reportError((String)null, t, 1569346643);
			this.showErrorPage("crash", (byte)-6);
		}

	}

	/**
	 * Same steps as launchFromConfig.
	 */
	final void launchFromConfigC(ListEntry entry, String gameName, String modeName, int buildId, int indexCount, int errorCode, int sequence, boolean fullscreen) {
		try {
			this.setState(PlatformType.STATE_STARTUP, fullscreen, (byte)81);
			SceneEdgeData.edgeCount = (ScriptHelpers.pendingCount = entry.getIndex((byte)-51) * 332700933) * -1277281033;
			FrameHeightHolder.frameHeight = (Direction.maxSize = entry.getIdAlt3(2028895127) * -1422901463) * -233767485;
			canvasX = 0;
			canvasY = 0;
			if(AppletClientBase.currentPlatformType((byte)3) == PlatformType.STATE_FULLSCREEN) {
				SceneEdgeData.edgeCount += 1083004838 * entry.getSize(-137837379);
				FrameHeightHolder.frameHeight += -1854455178 * entry.getCountAlt(472972258);
				this.createFrame(entry.getName((byte)4), (byte)1);
			}

			AppletReference.applet = NamedNodeTable.applet;
			this.initEnvironment(gameName, modeName, buildId, indexCount, errorCode, sequence, (byte)-85);
		} catch (Throwable t) {
			FullScreenHelper.reportError((String)null, t, -1609413784);
			this.showErrorPage("crash", (byte)-111);
		}

	}

	/**
	 * Shuts down only once. The check and set of shuttingDown happen under the instance lock, so a
	 * second caller returns at once, whether it is destroy on the AWT thread or run on the loop
	 * thread. Each later stage has its own catch, so a failure in one stage does not stop the
	 * next. The flag argument is not read.
	 */
	final void releaseResourcesB(boolean flag, int unused) {
		synchronized(this) {
			if(shuttingDown) {
				return;
			}

			shuttingDown = true;
		}

		try {
			// The subclass hook runs first, while the files, canvas and frame are all still open.
			this.onShutdown(-1681021385);
		} catch (Exception e) {
			;
		}

		// One try covers every flush, so a null or failing file ends the remaining flushes in this
		// step. randomDatFile is null when loadRandomDat failed.
		try {
			dataFile.flush(1017314998);

			// Index files are flushed over the same count that initEnvironment used to open them.
			for(int index = 0; index < CacheIndexType.cacheIndexCount * 6652587; ++index) {
				NameHasher.idxFiles[index].flush(1301881884);
			}

			idx255File.flush(2089155826);
			randomDatFile.flush(2040214545);
		} catch (Exception e) {
			;
		}

		// quit is called only when loadBelrebex ran to its end and set the flag.
		if(this.belrebexLoaded) {
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable t) {
				;
			}
		}

		if(ProjectileDefinition.hasInterface(-2127979036)) {
			LibraryLoader.getSharedCanvas(6838043).unloadLibraries((byte)-46);
		}

		// Removing the listener first keeps focus events from the discarded canvas away from this
		// object.
		if(ScoredItemComparator.canvas != null) {
			try {
				ScoredItemComparator.canvas.removeFocusListener(this);
				ScoredItemComparator.canvas.getParent().remove(ScoredItemComparator.canvas);
			} catch (Exception e) {
				;
			}
		}

		// The reference is cleared so getContainer and the other frame checks stop seeing
		// the disposed window.
		if(WindowHolder.frame != null) {
			WindowHolder.frame.setVisible(false);
			WindowHolder.frame.dispose();
			WindowHolder.frame = null;
		}

	}

	/**
	 * Same lookup, record handling and result as resolveCacheDir.
	 */
	File resolveCacheDirB(String gameName, String modeName, int attempt) {
		String suffix = attempt == 0?"":"" + attempt;
		SessionState.cacheFile = new File(ViewUtil.baseDir, "studio_cl_" + gameName + "_" + modeName + suffix + ".dat");
		String cachePath = null;
		String previousPath = null;
		boolean recordChanged = false;
		if(SessionState.cacheFile.exists()) {
			try {
				ArchiveStream stream = new ArchiveStream(SessionState.cacheFile, "rw", 10000L);
				try {
					PacketBuffer buffer = new PacketBuffer((int)stream.length(-485620790));

					while(buffer.position * -1961774223 < buffer.data.length) {
						int read = stream.read(buffer.data, -1961774223 * buffer.position, buffer.data.length - -1961774223 * buffer.position, 1568215459);
						if(read == -1) {
							throw new IOException();
						}

						buffer.position += read * -384389743;
					}

					buffer.position = 0;
					int version = buffer.readUnsignedByte(-1130636365);
					if(version < 1 || version > 3) {
						throw new IOException("" + version);
					}

					int hasPreviousPath = 0;
					if(version > 1) {
						hasPreviousPath = buffer.readUnsignedByte(-1130636365);
					}

					if(version <= 2) {
						cachePath = buffer.readCStringB(-1922722685);
						if(1 == hasPreviousPath) {
							previousPath = buffer.readCStringB(-1669239969);
						}
					} else {
						cachePath = buffer.readStringLen(-2072781035);
						if(hasPreviousPath == 1) {
							previousPath = buffer.readStringLen(-2072781035);
						}
					}

				} finally {
					stream.close((byte)-35);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			if(cachePath != null) {
				File dir = new File(cachePath);
				if(!dir.exists()) {
					cachePath = null;
				}
			}

			if(cachePath != null) {
				File testFile = new File(cachePath, "test.dat");
				if(!this.testFileWritableB(testFile, true, (byte)0)) {
					cachePath = null;
				}
			}
		}

		// look for an existing cache in the legacy locations
		search:
		if(cachePath == null && attempt == 0) {
			for(int nameIndex = 0; nameIndex < Effect.cacheDirNames.length; ++nameIndex) {
				for(int prefixIndex = 0; prefixIndex < DirPrefixes.prefixes.length; ++prefixIndex) {
					File dir = new File(DirPrefixes.prefixes[prefixIndex] + Effect.cacheDirNames[nameIndex] + File.separatorChar + gameName + File.separatorChar);
					if(dir.exists() && this.testFileWritableB(new File(dir, "test.dat"), true, (byte)0)) {
						cachePath = dir.toString();
						recordChanged = true;
						break search;
					}
				}
			}
		}

		if(cachePath == null) {
			cachePath = ViewUtil.baseDir + File.separatorChar + "studiocache" + suffix + File.separatorChar + gameName + File.separatorChar + modeName + File.separatorChar;
			recordChanged = true;
		}

		if(previousPath != null) {
			File source = new File(previousPath);
			File target = new File(cachePath);

			try {
				File[] files = source.listFiles();
				File[] toMove = files;

				for(int index = 0; index < toMove.length; ++index) {
					File file = toMove[index];
					File moved = new File(target, file.getName());
					boolean renamed = file.renameTo(moved);
					if(!renamed) {
						throw new IOException();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			recordChanged = true;
		}

		if(recordChanged) {
			this.writeCacheRecordC(new File(cachePath), (File)null, 1743063876);
		}

		return new File(cachePath);
	}

	/**
	 * Sets up everything the loop thread needs and starts that thread as its last step. Order
	 * matters: baseDir must be known before the legacy prefix list and the cache lookup, and the
	 * cache directory must be chosen before the data and index files are opened under it. A throw
	 * from here propagates to the launch method, which shows the crash page.
	 */
	final void initEnvironment(String gameName, String modeName, int buildId, int indexCount, int errorCode, int sequence, byte unused) throws Exception {
		CacheIndexType.cacheIndexCount = -718379005 * indexCount;
		Flags.buildId = 140589893 * buildId;
		WrappedException.errorCode = errorCode * -1702749457;
		ModelLoader2.sequence = -2038944795 * sequence;
		// These defaults stay in place when reading the properties throws, for example under a
		// restrictive security manager.
		VendorInfo.javaVendor = "Unknown";
		ClientGroup.javaVersion = "1.1";

		try {
			VendorInfo.javaVendor = System.getProperty("java.vendor");
			ClientGroup.javaVersion = System.getProperty("java.version");
		} catch (Exception e) {
			;
		}

		try {
			SystemInfo.osName = System.getProperty("os.name");
		} catch (Exception e) {
			SystemInfo.osName = "Unknown";
		}

		// osName is lowercased once here; loadBelrebex later tests it with startsWith on win.
		osName = SystemInfo.osName.toLowerCase();

		try {
			SystemInfo.osArch = System.getProperty("os.arch").toLowerCase();
		} catch (Exception e) {
			SystemInfo.osArch = "";
		}

		try {
			SystemInfo.osVersion = System.getProperty("os.version").toLowerCase();
		} catch (Exception e) {
			SystemInfo.osVersion = "";
		}

		// baseDir comes from user.home, then from USERPROFILE on Windows or HOME elsewhere, and
		// falls back to ~/ when none of these is set.
		try {
			ViewUtil.baseDir = System.getProperty("user.home");
			if(ViewUtil.baseDir != null) {
				ViewUtil.baseDir = ViewUtil.baseDir + "/";
			}
		} catch (Exception e) {
			;
		}

		try {
			if(osName.startsWith("win")) {
				if(ViewUtil.baseDir == null) {
					ViewUtil.baseDir = System.getenv("USERPROFILE");
				}
			} else if(ViewUtil.baseDir == null) {
				ViewUtil.baseDir = System.getenv("HOME");
			}

			if(ViewUtil.baseDir != null) {
				ViewUtil.baseDir = ViewUtil.baseDir + "/";
			}
		} catch (Exception e) {
			;
		}

		if(ViewUtil.baseDir == null) {
			ViewUtil.baseDir = "~/";
		}

		// The system event queue is kept for postWakeEvent; if it cannot be obtained, that method
		// does nothing.
		try {
			ConfigDecoder2.eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		} catch (Throwable t) {
			;
		}

		// Legacy search roots, tried in this order. The last, empty prefix makes the names resolve
		// against the working directory.
		DirPrefixes.prefixes = new String[] {"c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", ViewUtil.baseDir, "/tmp/", ""};
		// Two legacy directory names, both carrying the build id.
		Effect.cacheDirNames = new String[] {".studio_cache_" + Flags.buildId * 1828790157, ".file_store_" + Flags.buildId * 1828790157};

		// try up to four cache directories until one whose files are all writable is found
		attempts:
		for(int attempt = 0; attempt < 4; ++attempt) {
			// Each attempt uses its own record file and fallback path. A directory passes when
			// listFiles succeeds and every file in it opens read-write. A null listing ends the
			// search with the current directory, and if all four attempts fail the fourth
			// directory is kept.
			CacheEntry.cacheDir = this.resolveCacheDir(gameName, modeName, attempt, 30512466);
			if(!CacheEntry.cacheDir.exists()) {
				CacheEntry.cacheDir.mkdirs();
			}

			File[] files = CacheEntry.cacheDir.listFiles();
			if(files == null) {
				break;
			}

			File[] toCheck = files;

			for(int index = 0; index < toCheck.length; ++index) {
				File file = toCheck[index];
				// Files are tested without deleting them; the test writes back the byte it read,
				// so a non-empty file keeps its content.
				if(!this.testFileWritableB(file, false, (byte)0)) {
					continue attempts;
				}
			}
			break;
		}

		ChatPanelRenderer.setCacheDirectory(CacheEntry.cacheDir, (byte)0);
		AlphaTextRenderer.initCacheStore((byte)3);
		dataFile = new BufferedRandomAccessFile(new ArchiveStream(CacheMode.getCacheFile("main_file_cache.dat2", (byte)36), "rw", 3221225472L), 5200, 0);
		idx255File = new BufferedRandomAccessFile(new ArchiveStream(CacheMode.getCacheFile("main_file_cache.idx255", (byte)46), "rw", 1048576L), 6000, 0);
		CacheStores.sectorStore = new SectorStore(255, dataFile, idx255File, 1000000);
		// One index file per index count, named main_file_cache.idx0 upward; releaseResources
		// flushes the same range.
		NameHasher.idxFiles = new BufferedRandomAccessFile[6652587 * CacheIndexType.cacheIndexCount];

		for(int index = 0; index < CacheIndexType.cacheIndexCount * 6652587; ++index) {
			NameHasher.idxFiles[index] = new BufferedRandomAccessFile(new ArchiveStream(CacheMode.getCacheFile("main_file_cache.idx" + index, (byte)97), "rw", 1048576L), 6000, 0);
		}

		// If DisplayHost cannot be created, FullScreenHelper.enabled is switched off and startup
		// goes on.
		try {
			ItemSorter.displayHost = new DisplayHost();
		} catch (Exception e) {
			FullScreenHelper.enabled = false;
		}

		SpotAnimScripts.scriptHolder = new ScriptRegistry();
		// Walks up to the root thread group so that enumerate sees every thread, then sets each
		// thread whose name starts with AWT to priority 1, the lowest Java priority. The array
		// holds 1000 entries, and enumerate skips any threads beyond that without error.
		ThreadGroup rootGroup = Thread.currentThread().getThreadGroup();

		for(ThreadGroup parent = rootGroup.getParent(); parent != null; parent = rootGroup.getParent()) {
			rootGroup = parent;
		}

		Thread[] threads = new Thread[1000];
		rootGroup.enumerate(threads);

		for(int index = 0; index < threads.length; ++index) {
			if(threads[index] != null && threads[index].getName().startsWith("AWT")) {
				threads[index].setPriority(1);
			}
		}

		// The loop thread is a daemon, so it does not keep the JVM alive, and it runs run(). Its
		// priority is lowered after it has started.
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
		thread.setPriority(1);
	}

	/**
	 * Same record format and error handling as writeCacheRecordC.
	 */
	void writeCacheRecord(File cacheDir, File previousDir) {
		try {
			ArchiveStream stream = new ArchiveStream(SessionState.cacheFile, "rw", 10000L);
			PacketBuffer buffer = new PacketBuffer(500);
			// record version 3, then whether a previous path follows
			buffer.writeByteRaw(3, 1302373931);
			buffer.writeByteRaw(previousDir != null?1:0, 1302373931);
			buffer.writeUtf8String(cacheDir.getPath(), (byte)-82);
			if(previousDir != null) {
				buffer.writeUtf8String(previousDir.getPath(), (byte)67);
			}

			stream.write(buffer.data, 0, -1961774223 * buffer.position, -1701401756);
			stream.close((byte)-115);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same record format and error handling as writeCacheRecordC.
	 */
	void writeCacheRecordB(File cacheDir, File previousDir) {
		try {
			ArchiveStream stream = new ArchiveStream(SessionState.cacheFile, "rw", 10000L);
			PacketBuffer buffer = new PacketBuffer(500);
			buffer.writeByteRaw(3, 1302373931);
			buffer.writeByteRaw(previousDir != null?1:0, 1302373931);
			buffer.writeUtf8String(cacheDir.getPath(), (byte)9);
			if(previousDir != null) {
				buffer.writeUtf8String(previousDir.getPath(), (byte)-61);
			}

			stream.write(buffer.data, 0, -1961774223 * buffer.position, -1340775654);
			stream.close((byte)-11);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Called once on the loop thread after the canvas exists and before the first tick.
	 */
	abstract void initGame(int unused);

	/**
	 * Picks the cache directory for one attempt and keeps the record file up to date. The record
	 * is read first, and its directory is kept only if it exists and a test.dat can be created and
	 * deleted inside it. Failing that, only attempt 0 searches the legacy prefix and name
	 * combinations; every other case falls back to a fresh path under baseDir. Any change is
	 * written back as a version-3 record with no previous path.
	 */
	File resolveCacheDir(String gameName, String modeName, int attempt, int unused) {
		// Attempt 0 uses no suffix and attempt 2 uses the suffix 2, so attempt 2 reads
		// studio_cl_<game>_<mode>2.dat and falls back to a studiocache2 directory.
		String suffix = attempt == 0?"":"" + attempt;
		SessionState.cacheFile = new File(ViewUtil.baseDir, "studio_cl_" + gameName + "_" + modeName + suffix + ".dat");
		String cachePath = null;
		String previousPath = null;
		boolean recordChanged = false;
		if(SessionState.cacheFile.exists()) {
			try {
				ArchiveStream stream = new ArchiveStream(SessionState.cacheFile, "rw", 10000L);
				try {
					// The buffer is sized to the whole record, and the loop reads until it is
					// full. An early end of stream throws, which the outer catch prints, leaving
					// cachePath null.
					PacketBuffer buffer = new PacketBuffer((int)stream.length(-1641758527));

					while(buffer.position * -1961774223 < buffer.data.length) {
						int read = stream.read(buffer.data, -1961774223 * buffer.position, buffer.data.length - -1961774223 * buffer.position, 973858543);
						if(read == -1) {
							throw new IOException();
						}

						buffer.position += read * -384389743;
					}

					buffer.position = 0;
					// Only versions 1 to 3 are read. Version 1 has no flag byte, so it never
					// carries a previous path.
					int version = buffer.readUnsignedByte(-1130636365);
					if(version < 1 || version > 3) {
						throw new IOException("" + version);
					}

					int hasPreviousPath = 0;
					if(version > 1) {
						hasPreviousPath = buffer.readUnsignedByte(-1130636365);
					}

					// Versions 1 and 2 store terminated strings and version 3 length-prefixed
					// ones; version 3 is the form that writeCacheRecordC writes.
					if(version <= 2) {
						cachePath = buffer.readCStringB(-2119563883);
						if(1 == hasPreviousPath) {
							previousPath = buffer.readCStringB(-1330760778);
						}
					} else {
						cachePath = buffer.readStringLen(-2072781035);
						if(hasPreviousPath == 1) {
							previousPath = buffer.readStringLen(-2072781035);
						}
					}

				} finally {
					// Closed in finally, so a bad record still releases the file before the
					// fallbacks run.
					stream.close((byte)-96);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// A recorded directory that no longer exists is dropped, and so is one where test.dat
			// cannot be written.
			if(cachePath != null) {
				File dir = new File(cachePath);
				if(!dir.exists()) {
					cachePath = null;
				}
			}

			if(cachePath != null) {
				File testFile = new File(cachePath, "test.dat");
				if(!this.testFileWritableB(testFile, true, (byte)0)) {
					cachePath = null;
				}
			}
		}

		// look for an existing cache in the legacy locations
		search:
		if(cachePath == null && attempt == 0) {
			// Names form the outer loop, so every prefix is tried with the first name before the
			// second name is used; the first existing writable directory wins.
			for(int nameIndex = 0; nameIndex < Effect.cacheDirNames.length; ++nameIndex) {
				for(int prefixIndex = 0; prefixIndex < DirPrefixes.prefixes.length; ++prefixIndex) {
					File dir = new File(DirPrefixes.prefixes[prefixIndex] + Effect.cacheDirNames[nameIndex] + File.separatorChar + gameName + File.separatorChar);
					if(dir.exists() && this.testFileWritableB(new File(dir, "test.dat"), true, (byte)0)) {
						cachePath = dir.toString();
						recordChanged = true;
						break search;
					}
				}
			}
		}

		// Default layout is <baseDir>/studiocache<suffix>/<game>/<mode>/. The directory is not
		// created here; initEnvironment calls mkdirs.
		if(cachePath == null) {
			cachePath = ViewUtil.baseDir + File.separatorChar + "studiocache" + suffix + File.separatorChar + gameName + File.separatorChar + modeName + File.separatorChar;
			recordChanged = true;
		}

		// A previous path comes only from a record written with one, as isUsableEmptyDir writes.
		// Its files are renamed into the chosen directory one by one. The first rename that fails,
		// or a source whose listFiles is null, stops the move and prints the error, leaving the
		// rest in place. The record is rewritten without the previous path either way, so the move
		// is not retried.
		if(previousPath != null) {
			File source = new File(previousPath);
			File target = new File(cachePath);

			try {
				File[] files = source.listFiles();
				File[] toMove = files;

				for(int index = 0; index < toMove.length; ++index) {
					File file = toMove[index];
					File moved = new File(target, file.getName());
					boolean renamed = file.renameTo(moved);
					if(!renamed) {
						throw new IOException();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			recordChanged = true;
		}

		if(recordChanged) {
			this.writeCacheRecordC(new File(cachePath), (File)null, 2122415381);
		}

		return new File(cachePath);
	}

	/**
	 * Writes the record that resolveCacheDir reads back: byte 3, then 1 or 0 for whether a
	 * previous directory follows, then the cache path and, if present, the previous path. It opens
	 * the file named by SessionState.cacheFile, so resolveCacheDir must have set that first. An
	 * IOException is printed and not thrown.
	 */
	void writeCacheRecordC(File cacheDir, File previousDir, int unused) {
		try {
			ArchiveStream stream = new ArchiveStream(SessionState.cacheFile, "rw", 10000L);
			PacketBuffer buffer = new PacketBuffer(500);
			buffer.writeByteRaw(3, 1302373931);
			buffer.writeByteRaw(previousDir != null?1:0, 1302373931);
			buffer.writeUtf8String(cacheDir.getPath(), (byte)0);
			if(previousDir != null) {
				buffer.writeUtf8String(previousDir.getPath(), (byte)103);
			}

			// Only the bytes up to the buffer position are written, not the whole 500-byte buffer.
			stream.write(buffer.data, 0, -1961774223 * buffer.position, -223710449);
			stream.close((byte)-30);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads belrebex once. If its timer fails to start, only Windows treats that as fatal. Elsewhere
	 * the library still counts as loaded, and quit is called at shutdown. A failing loadLibrary
	 * leaves the flag false, so a later call retries.
	 */
	public void loadBelrebex(int unused) throws CodedException {
		if(!this.belrebexLoaded) {
			LibraryLoader.getSharedCanvas(6838043).loadLibrary("belrebex", -408148386);

			try {
				QueryPerformanceCounter.init();
			} catch (Throwable t) {
				if(osName.startsWith("win")) {
					throw new CodedException(128, "belrebex");
				}
			}

			this.belrebexLoaded = true;
		}

	}

	/**
	 * Loads the pridalix library once. There is no init step, and anything loadLibrary throws
	 * propagates before the flag is set, so a later call tries again.
	 */
	public void loadTheora(byte unused) throws CodedException {
		if(!this.theoraLoaded) {
			LibraryLoader.getSharedCanvas(6838043).loadLibrary("pridalix", -1285992845);
			this.theoraLoaded = true;
		}

	}

	/**
	 * Same as loadBelrebex.
	 */
	public void loadBelrebexB() throws CodedException {
		if(!this.belrebexLoaded) {
			LibraryLoader.getSharedCanvas(6838043).loadLibrary("belrebex", -122548126);

			try {
				QueryPerformanceCounter.init();
			} catch (Throwable t) {
				if(osName.startsWith("win")) {
					throw new CodedException(128, "belrebex");
				}
			}

			this.belrebexLoaded = true;
		}

	}

	/**
	 * Same as loadBelrebex.
	 */
	public void loadBelrebexC() throws CodedException {
		if(!this.belrebexLoaded) {
			LibraryLoader.getSharedCanvas(6838043).loadLibrary("belrebex", 960456864);

			try {
				QueryPerformanceCounter.init();
			} catch (Throwable t) {
				if(osName.startsWith("win")) {
					throw new CodedException(128, "belrebex");
				}
			}

			this.belrebexLoaded = true;
		}

	}

	/**
	 * Accepts a directory only if it exists, is a directory, holds no files and can take a
	 * test.dat that is then deleted. On success it writes a record naming this directory, with the
	 * current cache directory as the previous one. The next resolveCacheDir for the same record
	 * file then moves the cached files here.
	 */
	public boolean isUsableEmptyDir(File dir, int unused) {
		if(dir == null) {
			return false;
		} else if(!dir.exists()) {
			return false;
		} else if(!dir.isDirectory()) {
			return false;
		} else if(dir.listFiles().length != 0) {
			return false;
		} else if(!this.testFileWritableB(new File(dir, "test.dat"), true, (byte)0)) {
			return false;
		} else {
			this.writeCacheRecordC(dir, CacheEntry.cacheDir, 1909671763);
			return true;
		}
	}

	/**
	 * Only STATE_STARTUP and STATE_IDLE may be requested: any other value throws
	 * IllegalStateException, and null throws NullPointerException. STATE_STARTUP with fullscreen
	 * true is stored as STATE_FULLSCREEN, while STATE_IDLE ignores fullscreen.
	 */
	void setState(PlatformType type, boolean fullscreen, byte unused) {
		if(type == null) {
			throw new NullPointerException();
		} else if(PlatformType.STATE_STARTUP != type && type != PlatformType.STATE_IDLE) {
			throw new IllegalStateException();
		} else {
			platformState = type;
			if(platformState != PlatformType.STATE_IDLE && fullscreen) {
				platformState = PlatformType.STATE_FULLSCREEN;
			}

		}
	}

	/**
	 * Reports an error once per instance; later calls do nothing because errorShown is set first.
	 * It prints error_game_<error>, calls loggedout through AppletBridge, then loads
	 * error_game_<error>.ws relative to the code base into the _top window, and a failure in
	 * either step is swallowed. For example, crash leads to error_game_crash.ws.
	 */
	void showErrorPage(String error, byte unused) {
		if(!this.errorShown) {
			this.errorShown = true;
			System.out.println("error_game_" + error);

			try {
				AppletBridge.call(NamedNodeTable.applet, "loggedout", -2115367130);
			} catch (Throwable t) {
				;
			}

			try {
				NamedNodeTable.applet.getAppletContext().showDocument(new URL(NamedNodeTable.applet.getCodeBase(), "error_game_" + error + ".ws"), "_top");
			} catch (Exception e) {
				;
			}

		}
	}

	/**
	 * Like showErrorPage, but a question mark and the query are appended to the page name.
	 */
	void showErrorPageB(String error, String query) {
		if(!this.errorShown) {
			this.errorShown = true;
			System.out.println("error_game_" + error);

			try {
				AppletBridge.call(NamedNodeTable.applet, "loggedout", -1744233488);
			} catch (Throwable t) {
				;
			}

			try {
				NamedNodeTable.applet.getAppletContext().showDocument(new URL(NamedNodeTable.applet.getCodeBase(), "error_game_" + error + ".ws?" + query), "_top");
			} catch (Exception e) {
				;
			}

		}
	}

	AppletClientBase() {
	}

	/**
	 * Runs on the AWT thread and only sets flags for the loop. A full repaint is flagged when more
	 * than 1000 have passed since lastPaintTime and the damaged area is unknown or at least the
	 * whole canvas size; a smaller clip only sets repaintRequested. Once shuttingDown is set it
	 * does nothing.
	 */
	@Override
	public final synchronized void paint(Graphics graphics) {
		if(!shuttingDown) {
			repaintRequested = true;
			if(TimeClock.getAdjustedTimeAt(-27947083) - lastPaintTime * 237833928390156187L > 1000L) {
				Rectangle clip = graphics.getClipBounds();
				if(clip == null || clip.width >= SceneEdgeData.edgeCount * 136569947 && clip.height >= -417165325 * FrameHeightHolder.frameHeight) {
					fullRepaintNeeded = true;
				}
			}
		}
	}

	/**
	 * Same as focusLost.
	 */
	public final void markUnfocused(FocusEvent event) {
		focused = false;
	}

	/**
	 * Same as focusGained.
	 */
	public final void markFocused(FocusEvent event) {
		focused = true;
		repaintRequested = true;
	}

	/**
	 * Besides marking focus, it sets repaintRequested so the loop redraws.
	 */
	@Override
	public final void focusGained(FocusEvent event) {
		focused = true;
		repaintRequested = true;
	}

	@Override
	public final void focusLost(FocusEvent event) {
		focused = false;
	}

	abstract void onSuspend();

	@Override
	public final void windowActivated(WindowEvent event) {
	}

	@Override
	public final void windowDeactivated(WindowEvent event) {
	}

	abstract void onResize();

	@Override
	public final void windowOpened(WindowEvent event) {
	}

	abstract void onFrame();

	/**
	 * Closing the frame ends the client through destroy; closeRequested is set first, so it is
	 * already true while destroy runs.
	 */
	@Override
	public final void windowClosing(WindowEvent event) {
		closeRequested = true;
		this.destroy();
	}

	@Override
	public final void windowClosed(WindowEvent event) {
	}

	@Override
	public final void windowIconified(WindowEvent event) {
	}

	@Override
	public final void windowDeiconified(WindowEvent event) {
	}

	/**
	 * Sets the deadline to the current time, which ends the loop at its next check, then calls
	 * sendCounterUpdate with 5000 and releases resources on the calling thread. Once shutdown has
	 * begun it does nothing.
	 */
	@Override
	public void destroy() {
		if(!shuttingDown) {
			shutdownDeadline = TimeClock.getAdjustedTimeAt(2044449010) * 1826348248088052635L;
			ObjectCategory.sendCounterUpdate(5000L);
			this.releaseResourcesB(false, 1778746970);
		}
	}

	abstract void onAfterFrame();

	/**
	 * Same as paint.
	 */
	@Override
	public final synchronized void paintIfReady(Graphics graphics) {
		if(!shuttingDown) {
			repaintRequested = true;
			if(TimeClock.getAdjustedTimeAt(253816798) - lastPaintTime * 237833928390156187L > 1000L) {
				Rectangle clip = graphics.getClipBounds();
				if(clip == null || clip.width >= SceneEdgeData.edgeCount * 136569947 && clip.height >= -417165325 * FrameHeightHolder.frameHeight) {
					fullRepaintNeeded = true;
				}
			}
		}
	}

	abstract void prepareRender();

	/**
	 * Same steps as attachCanvasToContainer.
	 */
	void connectContainer(Container container) {
		container.setBackground(Color.black);
		container.setLayout(null);
		container.add(ScoredItemComparator.canvas);
		ScoredItemComparator.canvas.setSize(ScriptHelpers.pendingCount * -334452787, Direction.maxSize * -322515687);
		ScoredItemComparator.canvas.setVisible(true);
		if(container == WindowHolder.frame) {
			Insets insets = WindowHolder.frame.getInsets();
			ScoredItemComparator.canvas.setLocation(insets.left + canvasX * -1215519249, -1338383441 * canvasY + insets.top);
		} else {
			ScoredItemComparator.canvas.setLocation(-1215519249 * canvasX, canvasY * -1338383441);
		}

		ScoredItemComparator.canvas.addFocusListener(this);
		ScoredItemComparator.canvas.requestFocus();
		ModeType3.focusFlag = true;
		focused = true;
		ScoredItemComparator.canvas.setFocusTraversalKeysEnabled(false);
		repaintRequested = true;
		fullRepaintNeeded = false;
		lastPaintTime = TimeClock.getAdjustedTimeAt(-187293308) * 8342133184742108819L;
	}

	abstract void onDraw(int unused);

	abstract void onShutdown(int unused);

	/**
	 * Replaces any current canvas. The old one is detached first, then a new GameCanvas is built
	 * for the container that getContainer picks and attached to it. The method is synchronized on
	 * the instance, as paint is.
	 */
	synchronized void createCanvas(int unused) {
		this.detachCanvas(-1230802674);
		Container container = AppletClientBase.getContainer((short)19527);
		ScoredItemComparator.canvas = new GameCanvas(container);
		this.attachCanvasToContainer(container, (byte)-20);
	}

	/**
	 * Same as createCanvas.
	 */
	synchronized void createCanvasB() {
		this.detachCanvas(-349242197);
		Container container = AppletClientBase.getContainer((short)11690);
		ScoredItemComparator.canvas = new GameCanvas(container);
		this.attachCanvasToContainer(container, (byte)-28);
	}

	abstract void onTick(int unused);

	/**
	 * Same as createCanvas.
	 */
	synchronized void createCanvasC() {
		this.detachCanvas(-965860980);
		Container container = AppletClientBase.getContainer((short)21692);
		ScoredItemComparator.canvas = new GameCanvas(container);
		this.attachCanvasToContainer(container, (byte)-102);
	}

	/**
	 * Same as createCanvas.
	 */
	synchronized void createCanvasD() {
		this.detachCanvas(1526178390);
		Container container = AppletClientBase.getContainer((short)12491);
		ScoredItemComparator.canvas = new GameCanvas(container);
		this.attachCanvasToContainer(container, (byte)-62);
	}

	/**
	 * Same as createCanvas.
	 */
	synchronized void createCanvasE() {
		this.detachCanvas(1489651410);
		Container container = AppletClientBase.getContainer((short)17669);
		ScoredItemComparator.canvas = new GameCanvas(container);
		this.attachCanvasToContainer(container, (byte)-20);
	}

	abstract void prepareState();

	/**
	 * Places the canvas with absolute layout at canvasX, canvasY, shifted by the frame insets when
	 * the container is this class's frame, and sizes it from the shared canvas size. It requests
	 * focus and turns off focus traversal keys, so Tab reaches the canvas as a key event. The
	 * paint flags are reset and lastPaintTime is restamped, so paint flags no full repaint for the
	 * next 1000.
	 */
	void attachCanvasToContainer(Container container, byte unused) {
		container.setBackground(Color.black);
		container.setLayout(null);
		container.add(ScoredItemComparator.canvas);
		ScoredItemComparator.canvas.setSize(ScriptHelpers.pendingCount * -334452787, Direction.maxSize * -322515687);
		ScoredItemComparator.canvas.setVisible(true);
		if(container == WindowHolder.frame) {
			Insets insets = WindowHolder.frame.getInsets();
			ScoredItemComparator.canvas.setLocation(insets.left + canvasX * -1215519249, -1338383441 * canvasY + insets.top);
		} else {
			ScoredItemComparator.canvas.setLocation(-1215519249 * canvasX, canvasY * -1338383441);
		}

		ScoredItemComparator.canvas.addFocusListener(this);
		ScoredItemComparator.canvas.requestFocus();
		ModeType3.focusFlag = true;
		focused = true;
		ScoredItemComparator.canvas.setFocusTraversalKeysEnabled(false);
		repaintRequested = true;
		fullRepaintNeeded = false;
		lastPaintTime = TimeClock.getAdjustedTimeAt(-334653472) * 8342133184742108819L;
	}

	/**
	 * The frame is made visible before its insets are read, because AWT reports zero insets until
	 * the window is displayable. The outer size is then the frame size plus the insets on each
	 * side; insets of 4 left and right around a width of 765 give 773.
	 */
	synchronized void createFrame(String title, byte unused) {
		WindowHolder.frame = new Frame();
		WindowHolder.frame.setTitle(title);
		WindowHolder.frame.setResizable(true);
		WindowHolder.frame.addWindowListener(this);
		WindowHolder.frame.setBackground(Color.black);
		WindowHolder.frame.setVisible(true);
		WindowHolder.frame.toFront();
		Insets insets = WindowHolder.frame.getInsets();
		WindowHolder.frame.setSize(insets.left + 136569947 * SceneEdgeData.edgeCount + insets.right, FrameHeightHolder.frameHeight * -417165325 + insets.top + insets.bottom);
	}

	/**
	 * Removes the canvas from its parent and stops listening to its focus, setting the parent's
	 * background to black first. It does nothing when no canvas exists.
	 */
	void detachCanvas(int unused) {
		if(ScoredItemComparator.canvas != null) {
			ScoredItemComparator.canvas.removeFocusListener(this);
			ScoredItemComparator.canvas.getParent().setBackground(Color.black);
			ScoredItemComparator.canvas.getParent().remove(ScoredItemComparator.canvas);
		}
	}

	/**
	 * Same as detachCanvas.
	 */
	void detachCanvasB() {
		if(ScoredItemComparator.canvas != null) {
			ScoredItemComparator.canvas.removeFocusListener(this);
			ScoredItemComparator.canvas.getParent().setBackground(Color.black);
			ScoredItemComparator.canvas.getParent().remove(ScoredItemComparator.canvas);
		}
	}

	/**
	 * Same as detachCanvas.
	 */
	void detachCanvasC() {
		if(ScoredItemComparator.canvas != null) {
			ScoredItemComparator.canvas.removeFocusListener(this);
			ScoredItemComparator.canvas.getParent().setBackground(Color.black);
			ScoredItemComparator.canvas.getParent().remove(ScoredItemComparator.canvas);
		}
	}

	/**
	 * Same steps as launchFromConfig.
	 */
	final void launchFromConfigD(ListEntry entry, String gameName, String modeName, int buildId, int indexCount, int errorCode, int sequence, boolean fullscreen) {
		try {
			this.setState(PlatformType.STATE_STARTUP, fullscreen, (byte)55);
			SceneEdgeData.edgeCount = (ScriptHelpers.pendingCount = entry.getIndex((byte)-79) * 332700933) * -1277281033;
			FrameHeightHolder.frameHeight = (Direction.maxSize = entry.getIdAlt3(2028895127) * -1422901463) * -233767485;
			canvasX = 0;
			canvasY = 0;
			if(AppletClientBase.currentPlatformType((byte)10) == PlatformType.STATE_FULLSCREEN) {
				SceneEdgeData.edgeCount += 1083004838 * entry.getSize(1667479674);
				FrameHeightHolder.frameHeight += -1854455178 * entry.getCountAlt(1456397731);
				this.createFrame(entry.getName((byte)29), (byte)1);
			}

			AppletReference.applet = NamedNodeTable.applet;
			this.initEnvironment(gameName, modeName, buildId, indexCount, errorCode, sequence, (byte)-104);
		} catch (Throwable t) {
			FullScreenHelper.reportError((String)null, t, 1642779410);
			this.showErrorPage("crash", (byte)-11);
		}

	}

	/**
	 * Startup entry point. setState must run first, because currentPlatformType below reads the
	 * state it sets; with fullscreen true the state becomes STATE_FULLSCREEN and the frame path is
	 * taken. The canvas size comes from the entry, and the frame size adds the entry's size and
	 * count on top. initEnvironment starts the loop thread only at its end, so a failure anywhere
	 * earlier leaves no thread running.
	 */
	final void launchFromConfig(ListEntry entry, String gameName, String modeName, int buildId, int indexCount, int errorCode, int sequence, boolean fullscreen, byte unused) {
		try {
			this.setState(PlatformType.STATE_STARTUP, fullscreen, (byte)92);
			// Each statement stores the canvas value and the frame value together; the frame
			// values are enlarged below only in fullscreen state.
			SceneEdgeData.edgeCount = (ScriptHelpers.pendingCount = entry.getIndex((byte)-19) * 332700933) * -1277281033;
			FrameHeightHolder.frameHeight = (Direction.maxSize = entry.getIdAlt3(2028895127) * -1422901463) * -233767485;
			// Offsets start at zero, so the first attach puts the canvas at the container's
			// origin, plus the insets inside a frame.
			canvasX = 0;
			canvasY = 0;
			if(AppletClientBase.currentPlatformType((byte)-22) == PlatformType.STATE_FULLSCREEN) {
				SceneEdgeData.edgeCount += 1083004838 * entry.getSize(1894171837);
				FrameHeightHolder.frameHeight += -1854455178 * entry.getCountAlt(1960486918);
				// createFrame sizes the window from the enlarged frame values, so the additions
				// above must come first.
				this.createFrame(entry.getName((byte)-4), (byte)1);
			}

			AppletReference.applet = NamedNodeTable.applet;
			this.initEnvironment(gameName, modeName, buildId, indexCount, errorCode, sequence, (byte)-76);
		} catch (Throwable t) {
			FullScreenHelper.reportError((String)null, t, 1740099408);
			this.showErrorPage("crash", (byte)-94);
		}

	}

	/**
	 * Same as releaseResourcesB.
	 */
	final void releaseResources(boolean flag) {
		synchronized(this) {
			if(shuttingDown) {
				return;
			}

			shuttingDown = true;
		}

		try {
			this.onShutdown(-884449400);
		} catch (Exception e) {
			;
		}

		try {
			dataFile.flush(1688635481);

			for(int index = 0; index < CacheIndexType.cacheIndexCount * 6652587; ++index) {
				NameHasher.idxFiles[index].flush(-585015065);
			}

			idx255File.flush(984197630);
			randomDatFile.flush(1841267271);
		} catch (Exception e) {
			;
		}

		if(this.belrebexLoaded) {
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable t) {
				;
			}
		}

		if(ProjectileDefinition.hasInterface(-2131786747)) {
			LibraryLoader.getSharedCanvas(6838043).unloadLibraries((byte)-43);
		}

		if(ScoredItemComparator.canvas != null) {
			try {
				ScoredItemComparator.canvas.removeFocusListener(this);
				ScoredItemComparator.canvas.getParent().remove(ScoredItemComparator.canvas);
			} catch (Exception e) {
				;
			}
		}

		if(WindowHolder.frame != null) {
			WindowHolder.frame.setVisible(false);
			WindowHolder.frame.dispose();
			WindowHolder.frame = null;
		}

	}

	/**
	 * Same as run.
	 */
	public void runWithCrashHandlerB() {
		try {
			try {
				this.runClientLoopC(1551303817);
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable t) {
				FullScreenHelper.reportError(this.getCrashContext((byte)3), t, 1486215434);
				this.showErrorPage("crash", (byte)-77);
				this.releaseResourcesB(true, 1914941763);
				return;
			}

			this.releaseResourcesB(true, 2010131778);
		} catch (Exception e) {
			this.releaseResourcesB(true, 2099638313);
			throw e;
		}
	}

	/**
	 * Same as run.
	 */
	public void runWithCrashHandler() {
		try {
			try {
				this.runClientLoopC(1030143156);
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable t) {
				FullScreenHelper.reportError(this.getCrashContext((byte)3), t, -438380280);
				this.showErrorPage("crash", (byte)-32);
				this.releaseResourcesB(true, 2117624029);
				return;
			}

			this.releaseResourcesB(true, 1994695460);
		} catch (Exception e) {
			this.releaseResourcesB(true, 1783872553);
			throw e;
		}
	}

	/**
	 * Runs the whole client on the loop thread. It first refuses old runtimes from Sun or Apple,
	 * showing wrongjava and returning before any canvas exists. It then records memory and
	 * processor figures, builds the canvas, calls initGame and creates the timer. Each pass waits
	 * on the timer, runs stepFrame once per tick returned, draws once through updateFrameTiming
	 * and posts a dummy event at the canvas.
	 */
	void runClientLoopC(int unused) {
		if(VendorInfo.javaVendor != null) {
			String vendor = VendorInfo.javaVendor.toLowerCase();
			if(vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = ClientGroup.javaVersion;
				// Every 1.1 to 1.5 release is rejected here, and so is plain 1.6.0. A version
				// starting with 1.6.0_ fails every test on this line and is checked below instead.
				if(version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
					this.showErrorPage("wrongjava", (byte)-94);
					return;
				}

				// Reads the run of digits from index 6, as judged by TextBoxRenderer.isDigit. For
				// 1.6.0_07-b10 the loop stops at index 8 and the update is 07, which is rejected
				// when BitUtil.parseInt gives 7; an update parsed as 20 passes.
				if(version.startsWith("1.6.0_")) {
					int end;
					for(end = 6; end < version.length() && TextBoxRenderer.isDigit(version.charAt(end), -159793386); ++end) {
						;
					}

					String update = version.substring(6, end);
					if(SceneUtils.isValidName(update, 19463209) && BitUtil.parseInt(update, 659680443) < 10) {
						this.showErrorPage("wrongjava", (byte)-34);
						return;
					}
				}
			}
		}

		AppletClientBase.getContainer((short)28110).setFocusCycleRoot(true);
		// Maximum heap in megabytes, taken as the truncated quotient plus one; a 64 MiB heap gives
		// 65.
		maxMemoryMb = ((int)(Runtime.getRuntime().maxMemory() / 1048576L) + 1) * 1815753647;
		processorCount = Runtime.getRuntime().availableProcessors() * -1589552059;
		this.createCanvas(-650826503);
		this.initGame(2087560072);
		TimerHolder.timer = RequirementProgress.createPreferredInstance((byte)2);

		// A zero deadline means the loop has no limit. stop sets a deadline 4000 ahead, start
		// clears it, and destroy sets it to now.
		while(0L == shutdownDeadline * 1367630521317304979L || TimeClock.getAdjustedTimeAt(1443461093) < shutdownDeadline * 1367630521317304979L) {
			// The timer call blocks until the next step and returns how many ticks are due. All of
			// them run before a single draw, so logic can advance several ticks per drawn frame.
			pendingTicks = TimerHolder.timer.waitAndSync(-2868268662402727935L * frameInterval) * 1725311457;

			for(int tick = 0; tick < pendingTicks * 1947982369; ++tick) {
				this.stepFrame((byte)55);
			}

			this.updateFrameTiming((byte)51);
			StateControllerSub5.postDummyActionEvent(ScoredItemComparator.canvas, (short)2731);
		}

	}

	/**
	 * Same as runClientLoopC.
	 */
	void runClientLoopD() {
		if(VendorInfo.javaVendor != null) {
			String vendor = VendorInfo.javaVendor.toLowerCase();
			if(vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = ClientGroup.javaVersion;
				if(version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
					this.showErrorPage("wrongjava", (byte)-47);
					return;
				}

				if(version.startsWith("1.6.0_")) {
					int end;
					for(end = 6; end < version.length() && TextBoxRenderer.isDigit(version.charAt(end), -159793386); ++end) {
						;
					}

					String update = version.substring(6, end);
					if(SceneUtils.isValidName(update, 19463209) && BitUtil.parseInt(update, -826305169) < 10) {
						this.showErrorPage("wrongjava", (byte)-77);
						return;
					}
				}
			}
		}

		AppletClientBase.getContainer((short)18063).setFocusCycleRoot(true);
		maxMemoryMb = ((int)(Runtime.getRuntime().maxMemory() / 1048576L) + 1) * 1815753647;
		processorCount = Runtime.getRuntime().availableProcessors() * -1589552059;
		this.createCanvas(-650826503);
		this.initGame(2118559389);
		TimerHolder.timer = RequirementProgress.createPreferredInstance((byte)2);

		while(0L == shutdownDeadline * 1367630521317304979L || TimeClock.getAdjustedTimeAt(-805778241) < shutdownDeadline * 1367630521317304979L) {
			pendingTicks = TimerHolder.timer.waitAndSync(-2868268662402727935L * frameInterval) * 1725311457;

			for(int tick = 0; tick < pendingTicks * 1947982369; ++tick) {
				this.stepFrame((byte)-88);
			}

			this.updateFrameTiming((byte)119);
			StateControllerSub5.postDummyActionEvent(ScoredItemComparator.canvas, (short)-20095);
		}

	}

	/**
	 * Same as runClientLoopC.
	 */
	void runClientLoopB() {
		if(VendorInfo.javaVendor != null) {
			String vendor = VendorInfo.javaVendor.toLowerCase();
			if(vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = ClientGroup.javaVersion;
				if(version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
					this.showErrorPage("wrongjava", (byte)-73);
					return;
				}

				if(version.startsWith("1.6.0_")) {
					int end;
					for(end = 6; end < version.length() && TextBoxRenderer.isDigit(version.charAt(end), -159793386); ++end) {
						;
					}

					String update = version.substring(6, end);
					if(SceneUtils.isValidName(update, 19463209) && BitUtil.parseInt(update, -426831636) < 10) {
						this.showErrorPage("wrongjava", (byte)-59);
						return;
					}
				}
			}
		}

		AppletClientBase.getContainer((short)16914).setFocusCycleRoot(true);
		maxMemoryMb = ((int)(Runtime.getRuntime().maxMemory() / 1048576L) + 1) * 1815753647;
		processorCount = Runtime.getRuntime().availableProcessors() * -1589552059;
		this.createCanvas(-650826503);
		this.initGame(2124424542);
		TimerHolder.timer = RequirementProgress.createPreferredInstance((byte)2);

		while(0L == shutdownDeadline * 1367630521317304979L || TimeClock.getAdjustedTimeAt(-512725335) < shutdownDeadline * 1367630521317304979L) {
			pendingTicks = TimerHolder.timer.waitAndSync(-2868268662402727935L * frameInterval) * 1725311457;

			for(int tick = 0; tick < pendingTicks * 1947982369; ++tick) {
				this.stepFrame((byte)-27);
			}

			this.updateFrameTiming((byte)112);
			StateControllerSub5.postDummyActionEvent(ScoredItemComparator.canvas, (short)-15930);
		}

	}

	/**
	 * Same as focusLost.
	 */
	public final void markUnfocusedB(FocusEvent event) {
		focused = false;
	}

	/**
	 * Same as focusLost.
	 */
	public final void markUnfocusedC(FocusEvent event) {
		focused = false;
	}

	/**
	 * Same as focusLost.
	 */
	public final void markUnfocusedD(FocusEvent event) {
		focused = false;
	}

	/**
	 * Same as focusGained.
	 */
	public final void markFocusedB(FocusEvent event) {
		focused = true;
		repaintRequested = true;
	}

	public final void ignoreWindowEventB(WindowEvent event) {
	}

	/**
	 * Same as windowClosing: it sets closeRequested and calls destroy.
	 */
	public final void ignoreWindowEventC(WindowEvent event) {
		closeRequested = true;
		this.destroy();
	}

	public final void ignoreWindowEventD(WindowEvent event) {
	}

	public final void ignoreWindowEventE(WindowEvent event) {
	}

	public final void ignoreWindowEventF(WindowEvent event) {
	}

	public final void ignoreWindowEventG(WindowEvent event) {
	}

	public final void ignoreWindowEventH(WindowEvent event) {
	}

	public final void ignoreWindowEventI(WindowEvent event) {
	}

	public final void ignoreWindowEventJ(WindowEvent event) {
	}

	public final void ignoreWindowEventK(WindowEvent event) {
	}

	public final void ignoreWindowEventL(WindowEvent event) {
	}

	public final void ignoreWindowEventM(WindowEvent event) {
	}

	public final void ignoreWindowEventN(WindowEvent event) {
	}

	/**
	 * Stores the applet that the host checks, error pages and getContainer reach through
	 * NamedNodeTable.applet.
	 */
	@Override
	public void supplyApplet(Applet applet) {
		NamedNodeTable.applet = applet;
	}

	/**
	 * Written by the focus callbacks on the AWT thread and copied to ModeType3.focusFlag by
	 * stepFrame under the instance lock.
	 */
	static volatile boolean focused = true;
	/**
	 * Set once by the first releaseResources call. After that, paint, start, stop and destroy do
	 * nothing.
	 */
	static boolean shuttingDown = false;
	/**
	 * Time after which the client loop ends; zero means no limit.
	 */
	static volatile long shutdownDeadline = 0L;
	public static int maxMemoryMb;
	public static int processorCount;
	static final int MEGABYTE = 1048576;
	public boolean theoraLoaded = false;
	static final String MODE_RW = "rw";
	static final String CACHE_DAT_NAME = "main_file_cache.dat2";
	static final String CACHE_IDX_NAME = "main_file_cache.idx";
	static final String CACHE_IDX255_NAME = "main_file_cache.idx255";
	/**
	 * Ring of the last 32 tick times, written by stepFrame.
	 */
	static long[] frameTimestamps;
	static int frameTimestampIndex;
	/**
	 * Opened by loadRandomDat. It stays null if that failed; writeRandomDat checks for null, and
	 * loadRandomSeed treats it as a failed read.
	 */
	static BufferedRandomAccessFile randomDatFile;
	/**
	 * Set only after loadBelrebex finishes; release reads it to decide whether to call quit.
	 */
	boolean belrebexLoaded = false;
	protected static BufferedRandomAccessFile idx255File;
	protected static String overlayMessage;
	static final int defaultFlag = 1;
	/**
	 * Null until setState runs; currentPlatformType returns it as is.
	 */
	static PlatformType platformState;

	static {
		frameTimestamps = new long[32];
		overlayMessage = null;
		randomDatFile = null;
		idx255File = null;
		platformState = null;
		maxMemoryMb = -1815753647;
		processorCount = -1589552059;
	}

	/**
	 * Writes 24 bytes from the buffer, starting at offset, over the start of random.dat. It does
	 * nothing when the file is not open and swallows write errors.
	 */
	static void writeRandomDat(PacketBuffer buffer, int offset) {
		if(randomDatFile != null) {
			try {
				randomDatFile.seek(0L);
				randomDatFile.writeWithFlags(buffer.data, offset, 24, 1134893498);
			} catch (Exception e) {
				;
			}
		}

	}

	/**
	 * Same as writeRandomDat.
	 */
	static void writeRandomDatB(PacketBuffer buffer, int offset) {
		if(randomDatFile != null) {
			try {
				randomDatFile.seek(0L);
				randomDatFile.writeWithFlags(buffer.data, offset, 24, 1134893498);
			} catch (Exception e) {
				;
			}
		}

	}

	/**
	 * Appends exactly 24 bytes to the buffer. These are the first 24 bytes of random.dat, or 24
	 * bytes of -1 when the read fails, the file is not open or all 24 bytes read are zero. The
	 * zero scan stops at the first non-zero byte, and only reaching 24 counts as all zero.
	 */
	public static void loadRandomSeed(PacketBuffer buffer) {
		byte[] seed = new byte[24];

		try {
			randomDatFile.seek(0L);
			randomDatFile.readFullyArray(seed, -443336217);

			int index;
			for(index = 0; index < 24 && seed[index] == 0; ++index) {
				;
			}

			if(index >= 24) {
				throw new IOException();
			}
		} catch (Exception e) {
			for(int index = 0; index < 24; ++index) {
				seed[index] = -1;
			}
		}

		buffer.writeBytes(seed, 0, 24, 993307069);
	}

	/**
	 * Opens the per-user preferences file, preferring preferences<user>.dat in the cache directory
	 * when it exists. Otherwise, when canRoam is false, it uses an existing file in baseDir named
	 * after appName, the user and a build suffix. Failing both, it opens the cache-directory file,
	 * which creates it, and throws RuntimeException if even that fails.
	 */
	public static ArchiveStream openPreferences(String userName, String appName, boolean canRoam) {
		File file = new File(CacheEntry.cacheDir, "preferences" + userName + ".dat");
		if(file.exists()) {
			try {
				ArchiveStream opened = new ArchiveStream(file, "rw", 10000L);
				ArchiveStream stream = opened;
				return stream;
			} catch (IOException e) {
				;
			}
		}

		String suffix = "";
		// Build id 33 adds _rc and 34 adds _wip to the legacy name; any other id adds nothing.
		if(33 == 1828790157 * Flags.buildId) {
			suffix = "_rc";
		} else if(34 == 1828790157 * Flags.buildId) {
			suffix = "_wip";
		}

		File legacyFile = new File(ViewUtil.baseDir, "studio_" + appName + "_preferences" + userName + suffix + ".dat");
		if(!canRoam && legacyFile.exists()) {
			try {
				ArchiveStream opened = new ArchiveStream(legacyFile, "rw", 10000L);
				ArchiveStream stream = opened;
				return stream;
			} catch (IOException e) {
				;
			}
		}

		try {
			ArchiveStream opened = new ArchiveStream(file, "rw", 10000L);
			ArchiveStream stream = opened;
			return stream;
		} catch (IOException e) {
			throw new RuntimeException();
		}
	}

	/**
	 * Gives the event queue up to 50 rounds to drain, calling sendCounterUpdate with 1 while an
	 * event is pending. It then posts an ACTION_PERFORMED event, id 1001, from the source; a null
	 * source posts nothing. Nothing happens at all if no event queue was obtained.
	 */
	static void postWakeEvent(Object source) {
		if(ConfigDecoder2.eventQueue != null) {
			for(int attempt = 0; attempt < 50 && ConfigDecoder2.eventQueue.peekEvent() != null; ++attempt) {
				ObjectCategory.sendCounterUpdate(1L);
			}

			try {
				if(source != null) {
					ConfigDecoder2.eventQueue.postEvent(new ActionEvent(source, 1001, "dummy"));
				}
			} catch (Exception e) {
				;
			}

		}
	}

	/**
	 * Returns the time from the timer that the client loop installs in TimerHolder.
	 */
	static long nanoTimeMs() {
		return TimerHolder.timer.getTime(-446469019);
	}

	/**
	 * Frames per second for the current step length, with integer division: one billion over a
	 * step of 20000000 gives 50, and over 16666667 gives 59.
	 */
	public static final int getTargetFps() {
		return (int)(1000000000L / (-2868268662402727935L * frameInterval));
	}

	/**
	 * Hands out pooled ScriptState objects by poolIndex, adds a new one only when the index has
	 * reached the pool size, then moves the index on.
	 */
	static final ScriptState acquireScriptFrame(byte unused) {
		if(523168403 * ObjTypeList.poolIndex == ObjTypeList.pool.size()) {
			ObjTypeList.pool.add(new ScriptState());
		}

		ScriptState state = (ScriptState)ObjTypeList.pool.get(523168403 * ObjTypeList.poolIndex);
		ObjTypeList.poolIndex -= 2035367013;
		return state;
	}

	/**
	 * Draws a loading screen: a black background, a 304 by 34 outline centred on the canvas, a bar
	 * filled at 3 pixels per percent inside a 300-pixel interior, and the text centred on the
	 * basis of 6 pixels per character. It draws to a cached offscreen image and copies that to the
	 * canvas, or draws the same directly if the image path throws. Any other failure ends in a
	 * repaint request instead.
	 */
	public static final void drawProgressBar(int percent, String text, Color barColor, Color borderColor, Color textColor) {
		try {
			Graphics graphics = ScoredItemComparator.canvas.getGraphics();
			if(ClientGroup.overlayFont == null) {
				ClientGroup.overlayFont = new Font("Helvetica", 1, 13);
			}

			// A null colour falls back to dark red for the bar and border and to white for the
			// text.
			if(barColor == null) {
				barColor = new Color(140, 17, 17);
			}

			if(borderColor == null) {
				borderColor = new Color(140, 17, 17);
			}

			if(textColor == null) {
				textColor = new Color(255, 255, 255);
			}

			try {
				if(OverlayCache.overlayImage == null) {
					OverlayCache.overlayImage = ScoredItemComparator.canvas.createImage(ScriptHelpers.pendingCount * -334452787, Direction.maxSize * -322515687);
				}

				Graphics offscreen = OverlayCache.overlayImage.getGraphics();
				offscreen.setColor(Color.black);
				offscreen.fillRect(0, 0, ScriptHelpers.pendingCount * -334452787, -322515687 * Direction.maxSize);
				// For a canvas width of 765 the box starts at 382 − 152 = 230 and ends at 534,
				// which centres it.
				int x = -334452787 * ScriptHelpers.pendingCount / 2 - 152;
				int y = Direction.maxSize * -322515687 / 2 - 18;
				offscreen.setColor(borderColor);
				offscreen.drawRect(x, y, 303, 33);
				offscreen.setColor(barColor);
				// At 40 percent the bar fills 120 pixels from x + 2, and the black fill below
				// covers the other 180, so a lower percent than last time erases the old bar.
				offscreen.fillRect(2 + x, y + 2, 3 * percent, 30);
				offscreen.setColor(Color.black);
				offscreen.drawRect(x + 1, 1 + y, 301, 31);
				offscreen.fillRect(2 + x + 3 * percent, y + 2, 300 - 3 * percent, 30);
				offscreen.setFont(ClientGroup.overlayFont);
				offscreen.setColor(textColor);
				// A 10-character text starts (304 − 60) / 2 = 122 pixels into the box.
				offscreen.drawString(text, x + (304 - text.length() * 6) / 2, 22 + y);
				if(overlayMessage != null) {
					offscreen.setFont(ClientGroup.overlayFont);
					offscreen.setColor(textColor);
					// The optional overlayMessage sits 26 above the vertical middle, 8 above the
					// box's top edge, and is centred in the same way.
					offscreen.drawString(overlayMessage, ScriptHelpers.pendingCount * -334452787 / 2 - overlayMessage.length() * 6 / 2, -322515687 * Direction.maxSize / 2 - 26);
				}

				offscreen.dispose();
				graphics.drawImage(OverlayCache.overlayImage, 0, 0, null);
			} catch (Exception e) {
				// draw straight to the canvas when the offscreen image is unavailable
				graphics.setColor(Color.black);
				graphics.fillRect(0, 0, ScriptHelpers.pendingCount * -334452787, -322515687 * Direction.maxSize);
				int x = ScriptHelpers.pendingCount * -334452787 / 2 - 152;
				int y = -322515687 * Direction.maxSize / 2 - 18;
				graphics.setColor(borderColor);
				graphics.drawRect(x, y, 303, 33);
				graphics.setColor(barColor);
				graphics.fillRect(2 + x, y + 2, percent * 3, 30);
				graphics.setColor(Color.black);
				graphics.drawRect(x + 1, 1 + y, 301, 31);
				graphics.fillRect(2 + x + percent * 3, y + 2, 300 - 3 * percent, 30);
				graphics.setFont(ClientGroup.overlayFont);
				graphics.setColor(textColor);
				if(overlayMessage != null) {
					graphics.setFont(ClientGroup.overlayFont);
					graphics.setColor(textColor);
					graphics.drawString(overlayMessage, -334452787 * ScriptHelpers.pendingCount / 2 - overlayMessage.length() * 6 / 2, -322515687 * Direction.maxSize / 2 - 26);
				}

				graphics.drawString(text, x + (304 - text.length() * 6) / 2, y + 22);
			}
			// Disposes the canvas graphics obtained above; the cached image is kept for the next
			// call.
			graphics.dispose();
		} catch (Exception e) {
			ScoredItemComparator.canvas.repaint();
		}

	}

	/**
	 * Script operation: pops a component id from the int stack, looks up the loaded component and
	 * pushes one of its values back. The stack ends at its starting size, with the id slot
	 * replaced.
	 */
	static final void runScriptOp(ScriptState state, int unused) {
		int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 1033667826);
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = widget.cachedRecordJ * 865083467;
	}

	public static File getCacheDir() {
		return CacheEntry.cacheDir;
	}

	/**
	 * Picks where the canvas lives: a ClientWindow frame first, then this class's own frame, then
	 * the applet itself. updateFrameTiming applies insets in the same order.
	 */
	public static Container getContainer(short unused) {
		if(ClientWindow.frame != null) {
			return ClientWindow.frame;
		}

		if(WindowHolder.frame != null) {
			return WindowHolder.frame;
		}

		return NamedNodeTable.applet;
	}

	/**
	 * Same checks as isHostAllowedB.
	 */
	final boolean isHostAllowed(byte unused) {
		String host = NamedNodeTable.applet.getDocumentBase().getHost().toLowerCase();
		if(!host.equals("studio.example") && !host.endsWith(".studio.example")) {
			if(!host.equals("game.example") && !host.endsWith(".game.example")) {
				if(!host.equals("classic.example") && !host.endsWith(".classic.example")) {
					if(host.equals("127.0.0.1")) {
						return true;
					} else {
						// strip trailing digits so any address on the 192.168.1.x subnet matches
						while(host.length() > 0 && host.charAt(host.length() - 1) >= 48 && host.charAt(host.length() - 1) <= 57) {
							host = host.substring(0, host.length() - 1);
						}

						if(host.equals("192.168.1.")) {
							return true;
						} else {
							this.showErrorPage("invalidhost", (byte)-2);
							return false;
						}
					}
				} else {
					return true;
				}
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * Same checks as isHostAllowedB.
	 */
	final boolean isHostAllowedC() {
		String host = NamedNodeTable.applet.getDocumentBase().getHost().toLowerCase();
		if(!host.equals("studio.example") && !host.endsWith(".studio.example")) {
			if(!host.equals("game.example") && !host.endsWith(".game.example")) {
				if(!host.equals("classic.example") && !host.endsWith(".classic.example")) {
					if(host.equals("127.0.0.1")) {
						return true;
					} else {
						// strip trailing digits so any address on the 192.168.1.x subnet matches
						while(host.length() > 0 && host.charAt(host.length() - 1) >= 48 && host.charAt(host.length() - 1) <= 57) {
							host = host.substring(0, host.length() - 1);
						}

						if(host.equals("192.168.1.")) {
							return true;
						} else {
							this.showErrorPage("invalidhost", (byte)-119);
							return false;
						}
					}
				} else {
					return true;
				}
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	@Override
	public abstract void initB();

	/**
	 * Opens random.dat, preferring baseDir, then the first legacy directory that has one, searched
	 * with names outer and prefixes inner. If none exists it creates the baseDir file: reading an
	 * empty file yields -1, and writing that stores one 0xFF byte. Any IOException leaves
	 * randomDatFile null.
	 */
	static void loadRandomDat() {
		try {
			File file = new File(ViewUtil.baseDir, "random.dat");
			if(!file.exists()) {
				search:
				for(int nameIndex = 0; nameIndex < Effect.cacheDirNames.length; ++nameIndex) {
					for(int prefixIndex = 0; prefixIndex < DirPrefixes.prefixes.length; ++prefixIndex) {
						File candidate = new File(DirPrefixes.prefixes[prefixIndex] + Effect.cacheDirNames[nameIndex] + File.separatorChar + "random.dat");
						if(candidate.exists()) {
							randomDatFile = new BufferedRandomAccessFile(new ArchiveStream(candidate, "rw", 25L), 24, 0);
							break search;
						}
					}
				}
			} else {
				randomDatFile = new BufferedRandomAccessFile(new ArchiveStream(file, "rw", 25L), 24, 0);
			}

			if(randomDatFile == null) {
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				int value = raf.read();
				raf.seek(0L);
				raf.write(value);
				raf.seek(0L);
				raf.close();
				randomDatFile = new BufferedRandomAccessFile(new ArchiveStream(file, "rw", 25L), 24, 0);
			}
		} catch (IOException e) {
			;
		}
	}

	/**
	 * Same as loadRandomDat.
	 */
	static void loadRandomDatB() {
		try {
			File file = new File(ViewUtil.baseDir, "random.dat");
			if(!file.exists()) {
				search:
				for(int nameIndex = 0; nameIndex < Effect.cacheDirNames.length; ++nameIndex) {
					for(int prefixIndex = 0; prefixIndex < DirPrefixes.prefixes.length; ++prefixIndex) {
						File candidate = new File(DirPrefixes.prefixes[prefixIndex] + Effect.cacheDirNames[nameIndex] + File.separatorChar + "random.dat");
						if(candidate.exists()) {
							randomDatFile = new BufferedRandomAccessFile(new ArchiveStream(candidate, "rw", 25L), 24, 0);
							break search;
						}
					}
				}
			} else {
				randomDatFile = new BufferedRandomAccessFile(new ArchiveStream(file, "rw", 25L), 24, 0);
			}

			if(randomDatFile == null) {
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				int value = raf.read();
				raf.seek(0L);
				raf.write(value);
				raf.seek(0L);
				raf.close();
				randomDatFile = new BufferedRandomAccessFile(new ArchiveStream(file, "rw", 25L), 24, 0);
			}
		} catch (IOException e) {
			;
		}
	}

	/**
	 * Same as showErrorPageB.
	 */
	void showErrorPageC(String error, String query, byte unused) {
		if(!this.errorShown) {
			this.errorShown = true;
			System.out.println("error_game_" + error);

			try {
				AppletBridge.call(NamedNodeTable.applet, "loggedout", -1744457233);
			} catch (Throwable t) {
				;
			}

			try {
				NamedNodeTable.applet.getAppletContext().showDocument(new URL(NamedNodeTable.applet.getCodeBase(), "error_game_" + error + ".ws?" + query), "_top");
			} catch (Exception e) {
				;
			}

		}
	}

	/**
	 * Same as showErrorPage.
	 */
	void showErrorPageD(String error) {
		if(!this.errorShown) {
			this.errorShown = true;
			System.out.println("error_game_" + error);

			try {
				AppletBridge.call(NamedNodeTable.applet, "loggedout", -2092074441);
			} catch (Throwable t) {
				;
			}

			try {
				NamedNodeTable.applet.getAppletContext().showDocument(new URL(NamedNodeTable.applet.getCodeBase(), "error_game_" + error + ".ws"), "_top");
			} catch (Exception e) {
				;
			}

		}
	}

	/**
	 * Same as setState.
	 */
	void setStateB(PlatformType type, boolean fullscreen) {
		if(type == null) {
			throw new NullPointerException();
		} else if(PlatformType.STATE_STARTUP != type && type != PlatformType.STATE_IDLE) {
			throw new IllegalStateException();
		} else {
			platformState = type;
			if(platformState != PlatformType.STATE_IDLE && fullscreen) {
				platformState = PlatformType.STATE_FULLSCREEN;
			}

		}
	}

	/**
	 * Extra text for crash reports. It is null here, so reportError gets no context unless a
	 * subclass overrides this.
	 */
	String getCrashContext(byte unused) {
		return null;
	}

	String getCrashContextB() {
		return null;
	}

	String getCrashContextC() {
		return null;
	}

	String getCrashContextD() {
		return null;
	}

	String getCrashContextE() {
		return null;
	}

	String getCrashContextF() {
		return null;
	}

	/**
	 * Same as supplyApplet.
	 */
	@Override
	public void supplyAppletB(Applet applet) {
		NamedNodeTable.applet = applet;
	}

	/**
	 * Same record format and error handling as writeCacheRecordC.
	 */
	void writeCacheRecordD(File cacheDir, File previousDir) {
		try {
			ArchiveStream stream = new ArchiveStream(SessionState.cacheFile, "rw", 10000L);
			PacketBuffer buffer = new PacketBuffer(500);
			buffer.writeByteRaw(3, 1302373931);
			buffer.writeByteRaw(previousDir != null?1:0, 1302373931);
			buffer.writeUtf8String(cacheDir.getPath(), (byte)40);
			if(previousDir != null) {
				buffer.writeUtf8String(previousDir.getPath(), (byte)-52);
			}

			stream.write(buffer.data, 0, -1961774223 * buffer.position, -1210824642);
			stream.close((byte)-92);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Tests write access by opening the file read-write, which creates it if missing, reading its
	 * first byte, writing that byte back at position 0 and optionally deleting the file. An
	 * existing non-empty file keeps its content, while an empty or new file gains one 0xFF byte
	 * because read returns -1. Any exception returns false, including one from a missing parent
	 * directory.
	 */
	boolean testFileWritable(File file, boolean deleteAfter) {
		try {
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			int value = raf.read();
			raf.seek(0L);
			raf.write(value);
			raf.seek(0L);
			raf.close();
			if(deleteAfter) {
				file.delete();
			}
		} catch (Exception e) {
			return false;
		}

		boolean writable = true;
		return writable;
	}

	/**
	 * Same test as testFileWritable.
	 */
	boolean testFileWritableB(File file, boolean deleteAfter, byte unused) {
		try {
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			int value = raf.read();
			raf.seek(0L);
			raf.write(value);
			raf.seek(0L);
			raf.close();
			if(deleteAfter) {
				file.delete();
			}
		} catch (Exception e) {
			return false;
		}

		boolean writable = true;
		return writable;
	}

	/**
	 * Same test as testFileWritable.
	 */
	boolean testFileWritableC(File file, boolean deleteAfter) {
		try {
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			int value = raf.read();
			raf.seek(0L);
			raf.write(value);
			raf.seek(0L);
			raf.close();
			if(deleteAfter) {
				file.delete();
			}
		} catch (Exception e) {
			return false;
		}

		boolean writable = true;
		return writable;
	}

	@Override
	public abstract void init();

	/**
	 * Lets the loop run for 4000 more before it ends, unless start clears the deadline first. It
	 * is ignored once shutdown has begun.
	 */
	@Override
	public void stop() {
		if(!shuttingDown) {
			shutdownDeadline = (TimeClock.getAdjustedTimeAt(-695351761) + 4000L) * 1826348248088052635L;
		}
	}

	/**
	 * Clears a deadline set by stop so the loop runs without limit again. It has no effect once
	 * the loop has ended, because nothing in this class restarts it.
	 */
	@Override
	public void start() {
		if(!shuttingDown) {
			shutdownDeadline = 0L;
		}
	}

	/**
	 * Same as start.
	 */
	@Override
	public void startB() {
		if(!shuttingDown) {
			shutdownDeadline = 0L;
		}
	}

	/**
	 * Same as start.
	 */
	@Override
	public void startC() {
		if(!shuttingDown) {
			shutdownDeadline = 0L;
		}
	}

	/**
	 * Same as destroy.
	 */
	@Override
	public void destroyB() {
		if(!shuttingDown) {
			shutdownDeadline = TimeClock.getAdjustedTimeAt(-1719588585) * 1826348248088052635L;
			ObjectCategory.sendCounterUpdate(5000L);
			this.releaseResourcesB(false, 1689579581);
		}
	}

	/**
	 * Same as destroy.
	 */
	@Override
	public void destroyC() {
		if(!shuttingDown) {
			shutdownDeadline = TimeClock.getAdjustedTimeAt(-1807783343) * 1826348248088052635L;
			ObjectCategory.sendCounterUpdate(5000L);
			this.releaseResourcesB(false, 1976834719);
		}
	}

	/**
	 * Same as destroy.
	 */
	@Override
	public void destroyD() {
		if(!shuttingDown) {
			shutdownDeadline = TimeClock.getAdjustedTimeAt(1850008080) * 1826348248088052635L;
			ObjectCategory.sendCounterUpdate(5000L);
			this.releaseResourcesB(false, 1984603825);
		}
	}

	/**
	 * Same as paint.
	 */
	@Override
	public final synchronized void paintIfReadyB(Graphics graphics) {
		if(!shuttingDown) {
			repaintRequested = true;
			if(TimeClock.getAdjustedTimeAt(1309264916) - lastPaintTime * 237833928390156187L > 1000L) {
				Rectangle clip = graphics.getClipBounds();
				if(clip == null || clip.width >= SceneEdgeData.edgeCount * 136569947 && clip.height >= -417165325 * FrameHeightHolder.frameHeight) {
					fullRepaintNeeded = true;
				}
			}
		}
	}

	/**
	 * Calls paint directly; AWT's default update would first clear the component to its
	 * background.
	 */
	@Override
	public final void update(Graphics graphics) {
		this.paint(graphics);
	}

	/**
	 * Same as releaseResourcesB.
	 */
	final void releaseResourcesC(boolean flag) {
		synchronized(this) {
			if(shuttingDown) {
				return;
			}

			shuttingDown = true;
		}

		try {
			this.onShutdown(-147325510);
		} catch (Exception e) {
			;
		}

		try {
			dataFile.flush(-491593516);

			for(int index = 0; index < CacheIndexType.cacheIndexCount * 6652587; ++index) {
				NameHasher.idxFiles[index].flush(1001015917);
			}

			idx255File.flush(1749225717);
			randomDatFile.flush(1391442036);
		} catch (Exception e) {
			;
		}

		if(this.belrebexLoaded) {
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable t) {
				;
			}
		}

		if(ProjectileDefinition.hasInterface(-2142929278)) {
			LibraryLoader.getSharedCanvas(6838043).unloadLibraries((byte)0);
		}

		if(ScoredItemComparator.canvas != null) {
			try {
				ScoredItemComparator.canvas.removeFocusListener(this);
				ScoredItemComparator.canvas.getParent().remove(ScoredItemComparator.canvas);
			} catch (Exception e) {
				;
			}
		}

		if(WindowHolder.frame != null) {
			WindowHolder.frame.setVisible(false);
			WindowHolder.frame.dispose();
			WindowHolder.frame = null;
		}

	}

	/**
	 * Same as releaseResourcesB.
	 */
	final void releaseResourcesD(boolean flag) {
		synchronized(this) {
			if(shuttingDown) {
				return;
			}

			shuttingDown = true;
		}

		try {
			this.onShutdown(1350125438);
		} catch (Exception e) {
			;
		}

		try {
			dataFile.flush(1305299115);

			for(int index = 0; index < CacheIndexType.cacheIndexCount * 6652587; ++index) {
				NameHasher.idxFiles[index].flush(636844307);
			}

			idx255File.flush(1291002478);
			randomDatFile.flush(-1298101209);
		} catch (Exception e) {
			;
		}

		if(this.belrebexLoaded) {
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable t) {
				;
			}
		}

		if(ProjectileDefinition.hasInterface(-2118395614)) {
			LibraryLoader.getSharedCanvas(6838043).unloadLibraries((byte)-4);
		}

		if(ScoredItemComparator.canvas != null) {
			try {
				ScoredItemComparator.canvas.removeFocusListener(this);
				ScoredItemComparator.canvas.getParent().remove(ScoredItemComparator.canvas);
			} catch (Exception e) {
				;
			}
		}

		if(WindowHolder.frame != null) {
			WindowHolder.frame.setVisible(false);
			WindowHolder.frame.dispose();
			WindowHolder.frame = null;
		}

	}

	/**
	 * Runs one logic tick. It stamps the time into the 32-slot tick ring, then copies focused into
	 * ModeType3.focusFlag under the instance lock so the tick sees one value throughout, then
	 * calls onTick.
	 */
	void stepFrame(byte unused) {
		long now = TimeClock.getAdjustedTimeAt(1513353473);
		long previous = frameTimestamps[frameTimestampIndex * -1239457875];
		frameTimestamps[-1239457875 * frameTimestampIndex] = now;
		// The 0x1f mask wraps the index, so after slot 31 it returns to 0.
		frameTimestampIndex = 1913216037 * (frameTimestampIndex * -1239457875 + 1 & 0x1f);
		synchronized(this) {
			ModeType3.focusFlag = focused;
		}

		this.onTick(-192655288);
	}

	/**
	 * Draw step: records the pass time in the 32-slot ring, derives rate figures, reapplies the
	 * canvas geometry at intervals, then calls onDraw.
	 */
	void updateFrameTiming(byte unused) {
		long now = TimeClock.getAdjustedTimeAt(841023626);
		// previous is the slot written on the last pass, with index 0 wrapping to 31. oldest is
		// the slot about to be overwritten, written 32 passes ago, and it is zero until the ring
		// has filled once.
		long previous = cycleTimestamps[timestampIndex * 921737535 - 1 & 0x1f];
		long oldest = cycleTimestamps[921737535 * timestampIndex];
		cycleTimestamps[timestampIndex * 921737535] = now;
		timestampIndex = (1 + timestampIndex * 921737535 & 0x1f) * -1445079361;
		// Rates are computed only once the ring has filled and time has moved forward, which also
		// keeps elapsed from being zero.
		if(oldest != 0L && now > oldest) {
			int elapsed = (int)(now - oldest);
			smoothedFrameNanos = (int)(now - previous) * 300978575;
			// 32 passes over the elapsed time, scaled by 1000 and rounded by adding half the
			// divisor: an elapsed time of 640 gives (32000 + 320) / 640 = 50.
			cyclesPerSecond = -634760675 * ((32000 + (elapsed >> 1)) / elapsed);
		}

		// periodically re-apply the canvas size and position
		if((frameCounter += 1711784159) * -1968440545 - 1 > 50) {
			// Once the counter passes 50 it is pulled back, so size, visibility and position are
			// reapplied at intervals rather than on every pass.
			frameCounter -= -310137970;
			repaintRequested = true;
			ScoredItemComparator.canvas.setSize(-334452787 * ScriptHelpers.pendingCount, Direction.maxSize * -322515687);
			ScoredItemComparator.canvas.setVisible(true);
			// Window insets apply only when the canvas sits in this class's own frame and no
			// ClientWindow frame exists, which matches the container order in getContainer.
			if(WindowHolder.frame != null && ClientWindow.frame == null) {
				Insets insets = WindowHolder.frame.getInsets();
				ScoredItemComparator.canvas.setLocation(canvasX * -1215519249 + insets.left, insets.top + -1338383441 * canvasY);
			} else {
				ScoredItemComparator.canvas.setLocation(canvasX * -1215519249, -1338383441 * canvasY);
			}
		}

		// onDraw runs on every pass, whether or not the geometry was reapplied.
		this.onDraw(805611972);
	}

	/**
	 * Same as updateFrameTiming.
	 */
	void updateFrameTimingB() {
		long now = TimeClock.getAdjustedTimeAt(979896185);
		long previous = cycleTimestamps[timestampIndex * 921737535 - 1 & 0x1f];
		long oldest = cycleTimestamps[921737535 * timestampIndex];
		cycleTimestamps[timestampIndex * 921737535] = now;
		timestampIndex = (1 + timestampIndex * 921737535 & 0x1f) * -1445079361;
		if(oldest != 0L && now > oldest) {
			int elapsed = (int)(now - oldest);
			smoothedFrameNanos = (int)(now - previous) * 300978575;
			cyclesPerSecond = -634760675 * ((32000 + (elapsed >> 1)) / elapsed);
		}

		// periodically re-apply the canvas size and position
		if((frameCounter += 1711784159) * -1968440545 - 1 > 50) {
			frameCounter -= -310137970;
			repaintRequested = true;
			ScoredItemComparator.canvas.setSize(-334452787 * ScriptHelpers.pendingCount, Direction.maxSize * -322515687);
			ScoredItemComparator.canvas.setVisible(true);
			if(WindowHolder.frame != null && ClientWindow.frame == null) {
				Insets insets = WindowHolder.frame.getInsets();
				ScoredItemComparator.canvas.setLocation(canvasX * -1215519249 + insets.left, insets.top + -1338383441 * canvasY);
			} else {
				ScoredItemComparator.canvas.setLocation(canvasX * -1215519249, -1338383441 * canvasY);
			}
		}

		this.onDraw(2008074894);
	}

	/**
	 * Same as runClientLoopC.
	 */
	void runClientLoopE() {
		if(VendorInfo.javaVendor != null) {
			String vendor = VendorInfo.javaVendor.toLowerCase();
			if(vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = ClientGroup.javaVersion;
				if(version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
					this.showErrorPage("wrongjava", (byte)-51);
					return;
				}

				if(version.startsWith("1.6.0_")) {
					int end;
					for(end = 6; end < version.length() && TextBoxRenderer.isDigit(version.charAt(end), -159793386); ++end) {
						;
					}

					String update = version.substring(6, end);
					if(SceneUtils.isValidName(update, 19463209) && BitUtil.parseInt(update, 117047993) < 10) {
						this.showErrorPage("wrongjava", (byte)-107);
						return;
					}
				}
			}
		}

		AppletClientBase.getContainer((short)21157).setFocusCycleRoot(true);
		maxMemoryMb = ((int)(Runtime.getRuntime().maxMemory() / 1048576L) + 1) * 1815753647;
		processorCount = Runtime.getRuntime().availableProcessors() * -1589552059;
		this.createCanvas(-650826503);
		this.initGame(2060208408);
		TimerHolder.timer = RequirementProgress.createPreferredInstance((byte)2);

		while(0L == shutdownDeadline * 1367630521317304979L || TimeClock.getAdjustedTimeAt(-1910282052) < shutdownDeadline * 1367630521317304979L) {
			pendingTicks = TimerHolder.timer.waitAndSync(-2868268662402727935L * frameInterval) * 1725311457;

			for(int tick = 0; tick < pendingTicks * 1947982369; ++tick) {
				this.stepFrame((byte)-65);
			}

			this.updateFrameTiming((byte)96);
			StateControllerSub5.postDummyActionEvent(ScoredItemComparator.canvas, (short)7946);
		}

	}

	/**
	 * Same as focusGained.
	 */
	public final void markFocusedC(FocusEvent event) {
		focused = true;
		repaintRequested = true;
	}

	public final void ignoreWindowEventO(WindowEvent event) {
	}

	/**
	 * Same as windowClosing.
	 */
	public final void handleWindowClosing(WindowEvent event) {
		closeRequested = true;
		this.destroy();
	}

	abstract void onDrawB();

	abstract void onTickB();

	abstract void onShutdownB();

	/**
	 * Thread body started by initEnvironment. ThreadDeath is rethrown so a stopped thread dies
	 * normally. Any other Throwable from the loop is reported with getCrashContext, shown as the
	 * crash page and followed by a release, and a normal return also releases. The outer catch
	 * covers exceptions thrown by those handler calls themselves; releaseResourcesB returns at
	 * once after its first call, so calling it again there repeats no work.
	 */
	@Override
	public void run() {
		try {
			try {
				this.runClientLoopC(1850278647);
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable t) {
				FullScreenHelper.reportError(this.getCrashContext((byte)3), t, 1789859437);
				this.showErrorPage("crash", (byte)-127);
				this.releaseResourcesB(true, 2100914646);
				return;
			}

			this.releaseResourcesB(true, 1922002328);
		} catch (Exception e) {
			this.releaseResourcesB(true, 1932197497);
			throw e;
		}
	}

	/**
	 * Same as nanoTimeMs.
	 */
	static long nanoTimeMsB() {
		return TimerHolder.timer.getTime(883289384);
	}

	/**
	 * Same as getTargetFps.
	 */
	public static final int getTargetFpsB() {
		return (int)(1000000000L / (-2868268662402727935L * frameInterval));
	}

	/**
	 * Same as drawProgressBar.
	 */
	public static final void drawProgressBarB(int percent, String text, Color barColor, Color borderColor, Color textColor) {
		try {
			Graphics graphics = ScoredItemComparator.canvas.getGraphics();
			if(ClientGroup.overlayFont == null) {
				ClientGroup.overlayFont = new Font("Helvetica", 1, 13);
			}

			if(barColor == null) {
				barColor = new Color(140, 17, 17);
			}

			if(borderColor == null) {
				borderColor = new Color(140, 17, 17);
			}

			if(textColor == null) {
				textColor = new Color(255, 255, 255);
			}

			try {
				if(OverlayCache.overlayImage == null) {
					OverlayCache.overlayImage = ScoredItemComparator.canvas.createImage(ScriptHelpers.pendingCount * -334452787, Direction.maxSize * -322515687);
				}

				Graphics offscreen = OverlayCache.overlayImage.getGraphics();
				offscreen.setColor(Color.black);
				offscreen.fillRect(0, 0, ScriptHelpers.pendingCount * -334452787, -322515687 * Direction.maxSize);
				int x = -334452787 * ScriptHelpers.pendingCount / 2 - 152;
				int y = Direction.maxSize * -322515687 / 2 - 18;
				offscreen.setColor(borderColor);
				offscreen.drawRect(x, y, 303, 33);
				offscreen.setColor(barColor);
				offscreen.fillRect(2 + x, y + 2, 3 * percent, 30);
				offscreen.setColor(Color.black);
				offscreen.drawRect(x + 1, 1 + y, 301, 31);
				offscreen.fillRect(2 + x + 3 * percent, y + 2, 300 - 3 * percent, 30);
				offscreen.setFont(ClientGroup.overlayFont);
				offscreen.setColor(textColor);
				offscreen.drawString(text, x + (304 - text.length() * 6) / 2, 22 + y);
				if(overlayMessage != null) {
					offscreen.setFont(ClientGroup.overlayFont);
					offscreen.setColor(textColor);
					offscreen.drawString(overlayMessage, ScriptHelpers.pendingCount * -334452787 / 2 - overlayMessage.length() * 6 / 2, -322515687 * Direction.maxSize / 2 - 26);
				}

				offscreen.dispose();
				graphics.drawImage(OverlayCache.overlayImage, 0, 0, null);
			} catch (Exception e) {
				// draw straight to the canvas when the offscreen image is unavailable
				graphics.setColor(Color.black);
				graphics.fillRect(0, 0, ScriptHelpers.pendingCount * -334452787, -322515687 * Direction.maxSize);
				int x = ScriptHelpers.pendingCount * -334452787 / 2 - 152;
				int y = -322515687 * Direction.maxSize / 2 - 18;
				graphics.setColor(borderColor);
				graphics.drawRect(x, y, 303, 33);
				graphics.setColor(barColor);
				graphics.fillRect(2 + x, y + 2, percent * 3, 30);
				graphics.setColor(Color.black);
				graphics.drawRect(x + 1, 1 + y, 301, 31);
				graphics.fillRect(2 + x + percent * 3, y + 2, 300 - 3 * percent, 30);
				graphics.setFont(ClientGroup.overlayFont);
				graphics.setColor(textColor);
				if(overlayMessage != null) {
					graphics.setFont(ClientGroup.overlayFont);
					graphics.setColor(textColor);
					graphics.drawString(overlayMessage, -334452787 * ScriptHelpers.pendingCount / 2 - overlayMessage.length() * 6 / 2, -322515687 * Direction.maxSize / 2 - 26);
				}

				graphics.drawString(text, x + (304 - text.length() * 6) / 2, y + 22);
			}
			graphics.dispose();
		} catch (Exception e) {
			ScoredItemComparator.canvas.repaint();
		}

	}

	/**
	 * Drops the cached progress image and font; drawProgressBar builds both again on its next
	 * call, at the canvas size current then.
	 */
	public static final void clearOverlayCache() {
		OverlayCache.overlayImage = null;
		ClientGroup.overlayFont = null;
	}

	/**
	 * Same as clearOverlayCache.
	 */
	public static final void clearOverlayCacheB() {
		OverlayCache.overlayImage = null;
		ClientGroup.overlayFont = null;
	}

	/**
	 * Returns the state stored by setState, or null before setState has run.
	 */
	public static PlatformType currentPlatformType(byte unused) {
		return platformState;
	}

}
