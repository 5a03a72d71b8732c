/*
 * Serves one group of resource entries, first loading a group index and then each entry from a
 * local SectorStore through AsyncRequestLoader or over the network through RequestQueue or
 * MapTileFetcher. getEntry (or getStorage) must succeed first: it parses the index into
 * resourceIndex and sizes entryStates, which every load and prefetch method reads. The loadEntry
 * family keeps in-flight and finished RequestNodes in nodeTable by file id, checks each payload's
 * CRC, optional 64-byte digest and two-byte version trailer, and records a per-entry state of 0, 1
 * or -1. The drain methods are called repeatedly: they read every non-empty entry from disk, then
 * fetch over the network those still not loaded, and sweep nodeTable on a timer. Two static
 * helpers at the end pool model buffers and decode image bytes into a rasterizer.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;
import java.util.zip.CRC32;

/**
 * Adds index loading, per-entry verification and background prefetch to BufferedStore; all mutable
 * state is per instance except the shared crc32.
 */
public class PrefetchBufferedStore extends BufferedStore {

	/**
	 * Held in multiplied form; each read multiplies it again before comparing it with a caller's
	 * version or the parsed index version.
	 */
	int version;
	RequestQueue requestQueue;
	MapTileFetcher tileFetcher;
	AsyncRequestLoader asyncLoader;
	/**
	 * Cap on asyncLoader.pendingCount during the preload scan; the scans compare against the
	 * literal 250.
	 */
	static final int MAX_PENDING_REQUESTS = 250;
	SectorStore writeStore;
	boolean periodicCleanup;
	int crc;
	/**
	 * Compared byte by byte in matchesDescriptor and passed to ResourceIndex whenever the index is
	 * parsed.
	 */
	byte[] descriptor;
	/**
	 * Deadline for the next nodeTable sweep, set from TimeClock plus 1000 ms and held multiplied.
	 */
	long nextCleanupTime;
	/**
	 * Ids queued by writeSlot and clearEntry, each at most once, for processPrefetch to load; keys
	 * are held multiplied.
	 */
	LinkedNodeList writeRequests;
	/**
	 * Requests by file id, both in flight and finished; the load methods look here first, so
	 * repeated calls poll one request instead of starting new ones.
	 */
	NodeHashTable nodeTable;
	static final byte STATE_LOADED = 1;
	/**
	 * Pending index request, or null once the index is parsed or when none could be queued; the
	 * constructor may seed it from writeStore.
	 */
	RequestNode indexRequest;
	/**
	 * Per-entry state: 0 not yet read, 1 loaded and verified, -1 failed, matching the three STATE_
	 * constants; created only when readStore is set.
	 */
	byte[] entryStates;
	/**
	 * Changed once per entry on its first move to state 1 and reset whenever entryStates is
	 * rebuilt; getLoadedCount multiplies it before returning.
	 */
	int loadedCount = 0;
	static final byte STATE_PENDING = 0;
	boolean flushing;
	/**
	 * Set by enablePrefetch; no method here clears it, so the isPrefetch getters keep returning
	 * true afterwards.
	 */
	boolean prefetchEnabled;
	/**
	 * True from construction when readStore exists; the drain methods clear it once no visited
	 * non-empty entry is left in state 0.
	 */
	boolean preloading;
	/**
	 * Position of the drain scan in resourceIndex.fileCounts, held multiplied; reset to 0 when a
	 * phase ends so the next phase starts from the first entry.
	 */
	int scanIndex;
	/**
	 * Entries a drain scan could not settle yet, revisited on the next call; once it is null, the
	 * drain phases and processPrefetch do nothing.
	 */
	LinkedNodeList prefetchQueue;
	SectorStore readStore;
	static final byte STATE_FAILED = -1;
	static final int MODE_PREFETCH = 1;
	static final int CLEANUP_INTERVAL_MS = 1000;
	int groupId;
	/**
	 * Shared by every instance; each check resets it before use, so a previous checksum never
	 * carries into the next.
	 */
	static CRC32 crc32 = new CRC32();
	static final int MODE_NORMAL = 0;
	ResourceIndex resourceIndex;
	static final int MODE_FORCE = 2;
	public static Archive archive;
	public static AbstractRasterizer rasterizer;

	/**
	 * Returns the download progress of the request held for fileId, or 0 when none is held, so an
	 * id never requested or already unlinked reads as 0.
	 */
	@Override
	int getFlag(int fileId) {
		RequestNode node = (RequestNode) nodeTable.findNode(fileId);
		if (node != null) {
			return node.getProgressPercent(281857688);
		}
		return 0;
	}

	/**
	 * Does nothing when crc, descriptor and version already match. Otherwise it stores the new
	 * values, drops the parsed index and any pending index request, and queues a fresh network
	 * fetch of archive 255 for this group unless the large queue is full; in that case getEntry
	 * queues it on its next call.
	 */
	void setDescriptor(int newCrc, byte[] newDescriptor, int newVersion,
			int unused1, int unused2) {
		if (!matchesDescriptor(newCrc, newDescriptor, newVersion, unused1, 1230670600)) {
			crc = 1738027665 * newCrc;
			descriptor = newDescriptor;
			version = -2061458107 * newVersion;
			resourceIndex = null;
			indexRequest = null;
			if (!requestQueue.isLargeQueueFull(-812647589)) {
				indexRequest = requestQueue.addRequestKeyed(255,
						1546756019 * groupId, (byte) 0, true, -1934174437);
			}
		}
	}

	boolean matchesDescriptor(int crcValue, byte[] descriptorValue,
			int versionValue, int unused1, int unused2) {
		// crc and version must both match before any descriptor byte is compared.
		if (crcValue != 428985969 * crc
				|| versionValue != -306567795 * version) {
			return false;
		}
		// Each byte of the stored descriptor is checked against descriptorValue, stopping at the
		// first difference.
		boolean matches = true;
		for (int j = 0; j < descriptor.length; j++) {
			if (descriptorValue[j] != descriptor[j]) {
				matches = false;
				break;
			}
		}
		if (matches) {
			return true;
		}
		return false;
	}

	/**
	 * Same lookup as getFlag: progress of the request held for fileId, else 0.
	 */
	@Override
	int getSize(int fileId) {
		RequestNode node = (RequestNode) nodeTable.findNode(fileId);
		if (node != null) {
			return node.getProgressPercent(281857688);
		}
		return 0;
	}

	/**
	 * Returns the parsed index, or null while it is still loading or after a failed attempt, so
	 * callers poll it. Once parsed it is cached and returned at once until setDescriptor drops it.
	 */
	@Override
	ResourceIndex getEntry(int fileId) {
		if (resourceIndex != null) {
			return resourceIndex;
		}
		// The index is requested as archive 255 with this group id; if the large queue is full
		// nothing is queued and null is returned, so a later call tries again.
		if (indexRequest == null) {
			if (requestQueue.isLargeQueueFull(-400783673)) {
				return null;
			}
			indexRequest = requestQueue.addRequestKeyed(255, 1546756019
					* groupId, (byte) 0, true, -1805373861);
		}
		// An incomplete request yields null so the caller tries again later.
		if (indexRequest.incomplete) {
			return null;
		}
		byte[] data = indexRequest.getBytesAt((byte) 8);
		// An AsyncRequest came from writeStore; that copy must also carry the expected version,
		// otherwise it is discarded and the index is fetched over the network instead.
		if (indexRequest instanceof AsyncRequest) {
			try {
				if (data == null) {
					throw new RuntimeException();
				}
				resourceIndex = new ResourceIndex(data, 428985969 * crc,
						descriptor);
				if (resourceIndex.version * -1076186287 != -306567795 * version) {
					throw new RuntimeException();
				}
			} catch (RuntimeException e) {
				// The failed copy is dropped and a network request replaces it, or indexRequest
				// goes null when the queue has no room, which makes the next call queue it.
				resourceIndex = null;
				if (requestQueue.isLargeQueueFull(608390137)) {
					indexRequest = null;
				} else {
					indexRequest = requestQueue.addRequestKeyed(255,
							1546756019 * groupId, (byte) 0, true, -1826163229);
				}
				return null;
			}
		} else {
			// Network copy: only a parse failure counts here; the version is not compared against
			// the stored one.
			try {
				if (data == null) {
					throw new RuntimeException();
				}
				resourceIndex = new ResourceIndex(data, 428985969 * crc,
						descriptor);
			} catch (RuntimeException e) {
				// A bad network copy is reported through dispatchBatch with archive 255 and this
				// group before it is requested again.
				requestQueue.dispatchBatch(255, 1546756019 * groupId,
						-16777216);
				resourceIndex = null;
				if (requestQueue.isLargeQueueFull(-130977407)) {
					indexRequest = null;
				} else {
					indexRequest = requestQueue.addRequestKeyed(255, groupId
							* 1546756019, (byte) 0, true, -1863465839);
				}
				return null;
			}
			// A good network copy is written to writeStore, so a later start can read the index
			// locally through the constructor's lookup.
			if (writeStore != null) {
				asyncLoader.createPutRequest(groupId * 1546756019, data,
						writeStore, 815649536);
			}
		}
		// Clearing indexRequest marks the load done. entryStates is rebuilt with every entry at
		// state 0 and loadedCount restarts, so entry states never carry over from an older index.
		indexRequest = null;
		if (readStore != null) {
			entryStates = new byte[-718512049 * resourceIndex.groupCapacity];
			loadedCount = 0;
		}
		return resourceIndex;
	}

	/**
	 * Loads fileId in mode 0 and hands its bytes to the caller, or null while the load is pending
	 * or has failed. The node is unlinked once its bytes are taken.
	 */
	@Override
	byte[] readBytes(int fileId, int unused) {
		RequestNode node = loadEntry(fileId, 0, 631225208);
		if (node == null) {
			return null;
		}
		byte[] data = node.getBytesAt((byte) 8);
		node.unlink((byte) -15);
		return data;
	}

	/**
	 * Polls or starts the load of one entry and returns its node once the data is present and
	 * verified, otherwise null. Mode 0 reads from readStore unless the entry failed before, then
	 * tries tileFetcher, then requestQueue; mode 1 reads from readStore only; mode 2 refetches a
	 * failed entry through requestQueue. Any other mode, or mode 1 or 2 without readStore, throws.
	 * getEntry must have produced resourceIndex first, since crcs and versions are indexed by
	 * fileId.
	 */
	RequestNode loadEntry(int fileId, int mode, int unused) {
		RequestNode node = (RequestNode) nodeTable.findNode(fileId);
		// In mode 0 an unpinned request that is still incomplete is dropped, so a new source is
		// chosen below.
		if (node != null && mode == 0 && !node.pinned
				&& node.incomplete) {
			node.unlink((byte) -64);
			node = null;
		}
		if (node == null) {
			if (mode == 0) {
				// readStore is tried whenever the entry has not failed before, including entries
				// already in state 1.
				if (readStore != null && entryStates[fileId] != -1) {
					node = asyncLoader.findRequest(fileId, readStore,
							(short) 28383);
				} else if (tileFetcher != null) {
					// tileFetcher gets the expected crc and version of the entry along with its
					// ids; a null result means nothing was started and null is returned.
					node = tileFetcher.fetchTile(1546756019 * groupId, fileId,
							(byte) 2, true, resourceIndex.crcs[fileId],
							resourceIndex.versions[fileId], (byte) 36);
					if (node == null) {
						return null;
					}
				} else {
					if (requestQueue.isLargeQueueFull(-653132821)) {
						return null;
					}
					node = requestQueue.addRequestKeyed(groupId * 1546756019,
							fileId, (byte) 2, true, -1961430062);
				}
			} else if (1 == mode) {
				if (readStore == null) {
					throw new RuntimeException();
				}
				// Mode 1 does not check entryStates; the prefetch passes call it only for entries
				// in state 0.
				node = asyncLoader.createGetRequest(fileId, readStore,
						1615644115);
			} else {
				// Mode 2 is only for entries already marked -1, and is skipped when tileFetcher
				// exists or the small queue is full, leaving the entry for a later pass. It passes
				// false where mode 0 requests pass true.
				if (2 != mode) {
					throw new RuntimeException();
				}
				if (readStore == null) {
					throw new RuntimeException();
				}
				if (-1 != entryStates[fileId]) {
					throw new RuntimeException();
				}
				if (tileFetcher != null) {
					return null;
				}
				if (requestQueue.isSmallQueueFull((short) -6616)) {
					return null;
				}
				node = requestQueue.addRequestKeyed(1546756019 * groupId,
						fileId, (byte) 2, false, -2108863052);
			}
			// Stored before the completion check so the next call finds and polls this same
			// request.
			nodeTable.storeNode(node, fileId);
		}
		// Still downloading or reading: the caller must call again.
		if (node.incomplete) {
			return null;
		}
		byte[] data = node.getBytesAt((byte) 8);
		// Disk copy: checksum and digest cover all but the last two bytes, which hold the low 16
		// bits of the entry version, high byte first.
		if (node instanceof AsyncRequest) {
			try {
				// Fewer than three bytes leave no payload in front of the trailer, so they count
				// as a failure.
				if (data == null || data.length <= 2) {
					throw new RuntimeException();
				}
				crc32.reset();
				crc32.update(data, 0, data.length - 2);
				int crcValue = (int) crc32.getValue();
				// The CRC32 value is cast to int before comparing, so it matches the signed values
				// held in resourceIndex.crcs.
				if (crcValue != resourceIndex.crcs[fileId]) {
					throw new RuntimeException();
				}
				if (resourceIndex.digests != null
						&& resourceIndex.digests[fileId] != null) {
					byte[] expectedDigest = resourceIndex.digests[fileId];
					byte[] actualDigest = DigestUtil.digest(data, 0, data.length - 2, 1250726366);
					// Only the first 64 bytes of the digest are compared.
					for (int k = 0; k < 64; k++) {
						if (actualDigest[k] != expectedDigest[k]) {
							throw new RuntimeException();
						}
					}
				}
				// For version 0x1234 the trailer bytes 0x12, 0x34 give tail 0x34 + (0x12 << 8) =
				// 0x1234, which matches.
				int tail = (data[data.length - 1] & 255)
						+ ((data[data.length - 2] & 255) << 8);
				if ((resourceIndex.versions[fileId] & 65535) != tail) {
					throw new RuntimeException();
				}
				// loadedCount moves only when the entry was not already 1, so reloading a loaded
				// entry does not count twice.
				if (entryStates[fileId] != 1) {
					byte state = entryStates[fileId];
					loadedCount -= 1788052065;
					entryStates[fileId] = 1;
				}
				// An unpinned node is unlinked after a good check but is still returned to the
				// caller.
				if (!node.pinned) {
					node.unlink((byte) -34);
				}
			} catch (Exception e) {
				entryStates[fileId] = -1;
				node.unlink((byte) -42);
				if (node.pinned) {
					if (tileFetcher != null) {
						if (!tileFetcher.isQueueFull((byte) 4)) {
							TileRequest mapNode = tileFetcher
									.fetchTile(1546756019 * groupId, fileId,
											(byte) 2, true,
											resourceIndex.crcs[fileId],
											resourceIndex.versions[fileId],
											(byte) 8);
							if (mapNode != null) {
								nodeTable.storeNode(mapNode, fileId);
							}
						}
					} else if (!requestQueue.isLargeQueueFull(-386096955)) {
						QueuedRequest queuedNode = requestQueue
								.addRequestKeyed(1546756019 * groupId, fileId,
										(byte) 2, true, -2011275690);
						nodeTable.storeNode(queuedNode, fileId);
					}
				}
				return null;
			}
			RequestNode resultNode = node;
			return resultNode;
		}
		// Network copy: the same checks but no trailer check, since the trailer is written below.
		// An empty or short reply from tileFetcher is dropped without the error report of the
		// catch block.
		try {
			if (data == null || data.length <= 2) {
				if (tileFetcher != null) {
					node.unlink((byte) -48);
					return null;
				}
				throw new RuntimeException();
			}
			crc32.reset();
			crc32.update(data, 0, data.length - 2);
			int crcValue = (int) crc32.getValue();
			if (crcValue != resourceIndex.crcs[fileId]) {
				throw new RuntimeException();
			}
			if (resourceIndex.digests != null
					&& resourceIndex.digests[fileId] != null) {
				byte[] expectedDigest = resourceIndex.digests[fileId];
				byte[] actualDigest = DigestUtil.digest(data, 0, data.length - 2, 172862814);
				for (int k = 0; k < 64; k++) {
					if (actualDigest[k] != expectedDigest[k]) {
						throw new RuntimeException();
					}
				}
			}
			// With tileFetcher present, a good reply resets requestQueue.phase and stateFlag to 0.
			if (tileFetcher != null) {
				requestQueue.phase = 0;
				requestQueue.stateFlag = 0;
			}
		} catch (RuntimeException e) {
			// A bad reply is reported through dispatchBatch with this group and file id before the
			// node is dropped and, if pinned, requested again.
			requestQueue.dispatchBatch(groupId * 1546756019, fileId,
					-16777216);
			node.unlink((byte) -11);
			if (node.pinned) {
				if (tileFetcher != null) {
					if (!tileFetcher.isQueueFull((byte) 4)) {
						TileRequest mapNode = tileFetcher.fetchTile(
								1546756019 * groupId, fileId, (byte) 2, true,
								resourceIndex.crcs[fileId],
								resourceIndex.versions[fileId], (byte) 21);
						if (mapNode != null) {
							nodeTable.storeNode(mapNode, fileId);
						}
					}
				} else if (!requestQueue.isLargeQueueFull(-909605243)) {
					QueuedRequest queuedNode = requestQueue
							.addRequestKeyed(1546756019 * groupId, fileId,
									(byte) 2, true, -1809530308);
					nodeTable.storeNode(queuedNode, fileId);
				}
			}
			return null;
		}
		// Stamps the version trailer over the last two bytes so the copy written to readStore
		// passes the disk checks above next time. For version 0x10203, >>> 8 gives 0x102 and the
		// byte cast keeps 0x02, then the low byte 0x03 goes last.
		data[data.length - 2] = (byte) (resourceIndex.versions[fileId] >>> 8);
		data[data.length - 1] = (byte) resourceIndex.versions[fileId];
		// Write-back and the state change happen only with readStore, since entryStates exists
		// only then.
		if (readStore != null) {
			asyncLoader.createPutRequest(fileId, data, readStore, 1877895348);
			if (entryStates[fileId] != 1) {
				loadedCount -= 1788052065;
				entryStates[fileId] = 1;
			}
		}
		// Unpinned nodes are unlinked but still returned, as on the disk path.
		if (!node.pinned) {
			node.unlink((byte) 73);
		}
		return node;
	}

	/**
	 * Works through writeRequests once the index is ready and prefetchQueue still exists. Ids
	 * outside the index or with a fileCounts of 0 leave the list; an entry in state 0 starts a
	 * disk read, one in state -1 a network refetch, and one reaching 1 leaves the list. Entries
	 * still waiting stay queued for the next call.
	 */
	void processPrefetch(int unused) {
		if (prefetchQueue != null && getEntry(1534436985) != null) {
			for (LinkedNode2 listNode = writeRequests
					.firstFromNext(1286795302); listNode != null; listNode = writeRequests
					.stepCursorNext(-12663178)) {
				int index = (int) (listNode.key * 3401098856066297101L);
				if (index >= 0
						&& index < -718512049 * resourceIndex.groupCapacity
						&& resourceIndex.fileCounts[index] != 0) {
					if (entryStates[index] == 0) {
						loadEntry(index, 1, 631225208);
					}
					// Checked after the mode 1 call so that a disk copy that just failed
					// verification is refetched in the same pass.
					if (entryStates[index] == -1) {
						loadEntry(index, 2, 631225208);
					}
					if (1 == entryStates[index]) {
						listNode.unlink((byte) 35);
					}
				} else {
					listNode.unlink((byte) 33);
				}
			}
			return;
		}
	}

	/**
	 * Runs one step of background prefetch per call and then, when periodicCleanup is set, the
	 * nodeTable sweep. It returns early, skipping the sweep, while the index is not yet loaded.
	 * Preloading runs first, flushing only after preloading has ended, and with neither active the
	 * prefetch queue is dropped.
	 */
	void drainRequests(byte unused) {
		if (prefetchQueue != null) {
			if (getEntry(541068101) == null) {
				return;
			}

			// Preload phase: read each non-empty entry from readStore so it ends in state 1 or -1.
			if (preloading) {
				boolean matches = true;
				// Entries queued by earlier calls leave the queue once their state is no longer 0;
				// matches goes false while any are still waiting.
				for (LinkedNode2 listNode = prefetchQueue
						.firstFromNext(1461702850); listNode != null; listNode = prefetchQueue
						.stepCursorNext(-34154252)) {
					int index = (int) (listNode.key * 3401098856066297101L);
					if (entryStates[index] == 0) {
						loadEntry(index, 1, 631225208);
					}
					if (entryStates[index] != 0) {
						listNode.unlink((byte) -50);
					} else {
						matches = false;
					}
				}
				// The scan resumes from scanIndex and passes over entries whose fileCounts is 0;
				// scanIndex is stepped on both branches.
				while (977430525 * scanIndex < resourceIndex.fileCounts.length) {
					if (resourceIndex.fileCounts[scanIndex * 977430525] == 0) {
						scanIndex -= 870568619;
					} else {
						// Stops the scan for this call once asyncLoader has 250
						// (MAX_PENDING_REQUESTS) pending requests; scanIndex keeps its place for
						// the next call.
						if (897448339 * asyncLoader.pendingCount >= 250) {
							matches = false;
							break;
						}
						if (entryStates[scanIndex * 977430525] == 0) {
							loadEntry(scanIndex * 977430525, 1, 631225208);
						}
						// An entry whose disk read is still pending is queued for revisiting, so
						// the scan moves on without waiting for it.
						if (entryStates[scanIndex * 977430525] == 0) {
							LinkedNode2 listNode = new LinkedNode2();
							listNode.key = scanIndex * 4114920327712361137L;
							prefetchQueue.addLast(listNode, -1988032093);
							matches = false;
						}
						scanIndex -= 870568619;
					}
				}
				// Only a call that finished the scan with nothing left waiting ends preloading;
				// scanIndex goes back to 0 for the flush phase.
				if (matches) {
					preloading = false;
					scanIndex = 0;
				}
			} else if (flushing) {
				boolean matches = true;
				for (LinkedNode2 listNode = prefetchQueue
						.firstFromNext(1716292955); listNode != null; listNode = prefetchQueue
						.stepCursorNext(76780539)) {
					int index = (int) (3401098856066297101L * listNode.key);
					if (entryStates[index] != 1) {
						loadEntry(index, 2, 631225208);
					}
					if (1 == entryStates[index]) {
						listNode.unlink((byte) -54);
					} else {
						matches = false;
					}
				}
				while (scanIndex * 977430525 < resourceIndex.fileCounts.length) {
					if (resourceIndex.fileCounts[scanIndex * 977430525] == 0) {
						scanIndex -= 870568619;
					} else {
						// A full small queue stops the scan for this call, keeping scanIndex for
						// the next.
						if (requestQueue.isSmallQueueFull((short) -23159)) {
							matches = false;
							break;
						}
						if (entryStates[scanIndex * 977430525] != 1) {
							loadEntry(scanIndex * 977430525, 2, 631225208);
						}
						if (1 != entryStates[scanIndex * 977430525]) {
							LinkedNode2 listNode = new LinkedNode2();
							listNode.key = scanIndex * 4114920327712361137L;
							prefetchQueue.addLast(listNode, -993600327);
							matches = false;
						}
						scanIndex -= 870568619;
					}
				}
				// The flush ends only when the scan completed and every queued entry reached state
				// 1.
				if (matches) {
					flushing = false;
					scanIndex = 0;
				}
			} else {
				prefetchQueue = null;
			}
		}
		// The sweep runs at most once per interval. A finished node is marked stale on one sweep;
		// the next sweep acts on nodes that are still marked, so finished data stays in nodeTable
		// for at least one full interval. Incomplete nodes are left alone.
		if (periodicCleanup && TimeClock.getAdjustedTimeAt(-1931010120) >= 8948854468273470589L
				* nextCleanupTime) {
			for (RequestNode node = (RequestNode) nodeTable
					.startNodeScan(-1932243521); node != null; node = (RequestNode) nodeTable
					.nextNodeInBuckets(-1509799012)) {
				if (!node.incomplete) {
					if (node.stale) {
						if (!node.pinned) {
							throw new RuntimeException();
						}
						node.unlink((byte) 92);
					} else {
						node.stale = true;
					}
				}
			}
			// The next deadline is 1000 ms (CLEANUP_INTERVAL_MS) after the current adjusted time.
			nextCleanupTime = (TimeClock.getAdjustedTimeAt(171931233) + 1000L)
					* -1170204989715456811L;
			return;
		}
	}

	/**
	 * Entry count from the parsed index, or 0 before getEntry has succeeded; unlike getLoadPercent
	 * it never starts a load.
	 */
	public int getFileCount(byte unused) {
		if (resourceIndex == null) {
			return 0;
		}
		return 1661021639 * resourceIndex.groupCount;
	}

	/**
	 * Reads loadedCount back through its multiplier; see loadedCount for when it changes.
	 */
	public int getLoadedCount() {
		return 1782799967 * loadedCount;
	}

	/**
	 * Progress marker for preloading: 0 before the index exists, the full entry count once
	 * preloading has ended, otherwise the id at the head of prefetchQueue, or 0 when that queue is
	 * empty.
	 */
	public int getNextPendingId(int unused) {
		if (resourceIndex == null) {
			return 0;
		}
		if (!preloading) {
			return 1661021639 * resourceIndex.groupCount;
		}
		LinkedNode2 listNode = prefetchQueue.firstFromNext(1609725946);
		if (listNode == null) {
			return 0;
		}
		return (int) (3401098856066297101L * listNode.key);
	}

	/**
	 * Same steps and results as loadEntry, including the mode rules, verification and refetch on
	 * failure; only the tag arguments passed to helpers differ.
	 */
	RequestNode loadEntryChecked(int fileId, int mode) {
		RequestNode node = (RequestNode) nodeTable.findNode(fileId);
		if (node != null && mode == 0 && !node.pinned
				&& node.incomplete) {
			node.unlink((byte) -13);
			node = null;
		}
		if (node == null) {
			if (mode == 0) {
				if (readStore != null && entryStates[fileId] != -1) {
					node = asyncLoader.findRequest(fileId, readStore,
							(short) 18094);
				} else if (tileFetcher != null) {
					node = tileFetcher.fetchTile(1546756019 * groupId, fileId,
							(byte) 2, true, resourceIndex.crcs[fileId],
							resourceIndex.versions[fileId], (byte) 72);
					if (node == null) {
						return null;
					}
				} else {
					if (requestQueue.isLargeQueueFull(-439271268)) {
						return null;
					}
					node = requestQueue.addRequestKeyed(groupId * 1546756019,
							fileId, (byte) 2, true, -1986716643);
				}
			} else if (1 == mode) {
				if (readStore == null) {
					throw new RuntimeException();
				}
				node = asyncLoader.createGetRequest(fileId, readStore,
						1615644115);
			} else {
				if (2 != mode) {
					throw new RuntimeException();
				}
				if (readStore == null) {
					throw new RuntimeException();
				}
				if (-1 != entryStates[fileId]) {
					throw new RuntimeException();
				}
				if (tileFetcher != null) {
					return null;
				}
				if (requestQueue.isSmallQueueFull((short) -25210)) {
					return null;
				}
				node = requestQueue.addRequestKeyed(1546756019 * groupId,
						fileId, (byte) 2, false, -1784919616);
			}
			nodeTable.storeNode(node, fileId);
		}
		if (node.incomplete) {
			return null;
		}
		byte[] data = node.getBytesAt((byte) 8);
		if (node instanceof AsyncRequest) {
			try {
				if (data == null || data.length <= 2) {
					throw new RuntimeException();
				}
				crc32.reset();
				crc32.update(data, 0, data.length - 2);
				int crcValue = (int) crc32.getValue();
				if (crcValue != resourceIndex.crcs[fileId]) {
					throw new RuntimeException();
				}
				if (resourceIndex.digests != null
						&& resourceIndex.digests[fileId] != null) {
					byte[] expectedDigest = resourceIndex.digests[fileId];
					byte[] actualDigest = DigestUtil.digest(data, 0, data.length - 2,
							-28588705);
					for (int k = 0; k < 64; k++) {
						if (actualDigest[k] != expectedDigest[k]) {
							throw new RuntimeException();
						}
					}
				}
				int tail = (data[data.length - 1] & 255)
						+ ((data[data.length - 2] & 255) << 8);
				if ((resourceIndex.versions[fileId] & 65535) != tail) {
					throw new RuntimeException();
				}
				if (entryStates[fileId] != 1) {
					byte state = entryStates[fileId];
					loadedCount -= 1788052065;
					entryStates[fileId] = 1;
				}
				if (!node.pinned) {
					node.unlink((byte) 26);
				}
			} catch (Exception e) {
				entryStates[fileId] = -1;
				node.unlink((byte) -31);
				if (node.pinned) {
					if (tileFetcher != null) {
						if (!tileFetcher.isQueueFull((byte) 4)) {
							TileRequest mapNode = tileFetcher
									.fetchTile(1546756019 * groupId, fileId,
											(byte) 2, true,
											resourceIndex.crcs[fileId],
											resourceIndex.versions[fileId],
											(byte) 101);
							if (mapNode != null) {
								nodeTable.storeNode(mapNode, fileId);
							}
						}
					} else if (!requestQueue.isLargeQueueFull(851320300)) {
						QueuedRequest queuedNode = requestQueue
								.addRequestKeyed(1546756019 * groupId, fileId,
										(byte) 2, true, -1891183210);
						nodeTable.storeNode(queuedNode, fileId);
					}
				}
				return null;
			}
			RequestNode resultNode = node;
			return resultNode;
		}
		try {
			if (data == null || data.length <= 2) {
				if (tileFetcher != null) {
					node.unlink((byte) -30);
					return null;
				}
				throw new RuntimeException();
			}
			crc32.reset();
			crc32.update(data, 0, data.length - 2);
			int crcValue = (int) crc32.getValue();
			if (crcValue != resourceIndex.crcs[fileId]) {
				throw new RuntimeException();
			}
			if (resourceIndex.digests != null
					&& resourceIndex.digests[fileId] != null) {
				byte[] expectedDigest = resourceIndex.digests[fileId];
				byte[] actualDigest = DigestUtil.digest(data, 0, data.length - 2,
						1418588871);
				for (int k = 0; k < 64; k++) {
					if (actualDigest[k] != expectedDigest[k]) {
						throw new RuntimeException();
					}
				}
			}
			if (tileFetcher != null) {
				requestQueue.phase = 0;
				requestQueue.stateFlag = 0;
			}
		} catch (RuntimeException e) {
			requestQueue.dispatchBatch(groupId * 1546756019, fileId,
					-16777216);
			node.unlink((byte) -14);
			if (node.pinned) {
				if (tileFetcher != null) {
					if (!tileFetcher.isQueueFull((byte) 4)) {
						TileRequest mapNode = tileFetcher.fetchTile(
								1546756019 * groupId, fileId, (byte) 2, true,
								resourceIndex.crcs[fileId],
								resourceIndex.versions[fileId], (byte) 116);
						if (mapNode != null) {
							nodeTable.storeNode(mapNode, fileId);
						}
					}
				} else if (!requestQueue.isLargeQueueFull(-1402420985)) {
					QueuedRequest queuedNode = requestQueue
							.addRequestKeyed(1546756019 * groupId, fileId,
									(byte) 2, true, -1741273124);
					nodeTable.storeNode(queuedNode, fileId);
				}
			}
			return null;
		}
		data[data.length - 2] = (byte) (resourceIndex.versions[fileId] >>> 8);
		data[data.length - 1] = (byte) resourceIndex.versions[fileId];
		if (readStore != null) {
			asyncLoader.createPutRequest(fileId, data, readStore, 2079893600);
			if (entryStates[fileId] != 1) {
				loadedCount -= 1788052065;
				entryStates[fileId] = 1;
			}
		}
		if (!node.pinned) {
			node.unlink((byte) -14);
		}
		return node;
	}

	/**
	 * Queues fileId for processPrefetch when readStore exists; a linear scan of writeRequests
	 * skips ids already queued, so each id appears once. Without readStore the call does nothing.
	 */
	@Override
	void writeSlot(int fileId, int unused) {
		if (readStore != null) {
			for (LinkedNode2 listNode = writeRequests
					.firstFromNext(1911020248); listNode != null; listNode = writeRequests
					.stepCursorNext(-822433024)) {
				if (listNode.key * 3401098856066297101L == fileId) {
					return;
				}
			}
			LinkedNode2 listNode = new LinkedNode2();
			listNode.key = 7798553346842421701L * fileId;
			writeRequests.addLast(listNode, -1173179156);
		}
	}

	/**
	 * True once enablePrefetch has taken effect; it does not report whether the flush has
	 * finished.
	 */
	public boolean isPrefetching(byte unused) {
		return prefetchEnabled;
	}

	/**
	 * Passes the flag to tileFetcher.setEnabled; tileFetcher must be non-null, which hasRequester
	 * reports.
	 */
	void setRequesterPausedFlag(boolean paused, byte unused) {
		tileFetcher.setEnabled(paused, (byte) 25);
	}

	/**
	 * True when a MapTileFetcher was supplied, which also makes enablePrefetch and mode 2 loads do
	 * nothing.
	 */
	boolean hasRequester(int unused) {
		if (tileFetcher != null) {
			return true;
		}
		return false;
	}

	/**
	 * Same as writeSlot: queues fileId once in writeRequests when readStore exists.
	 */
	@Override
	void clearEntry(int fileId) {
		if (readStore != null) {
			for (LinkedNode2 listNode = writeRequests
					.firstFromNext(1987626863); listNode != null; listNode = writeRequests
					.stepCursorNext(-2047262895)) {
				if (listNode.key * 3401098856066297101L == fileId) {
					return;
				}
			}
			LinkedNode2 listNode = new LinkedNode2();
			listNode.key = 7798553346842421701L * fileId;
			writeRequests.addLast(listNode, -1143948589);
		}
	}

	/**
	 * Same as readBytes: a mode 0 load, bytes to the caller, node unlinked, null while pending or
	 * failed.
	 */
	@Override
	byte[] readBlock(int fileId) {
		RequestNode node = loadEntry(fileId, 0, 631225208);
		if (node == null) {
			return null;
		}
		byte[] data = node.getBytesAt((byte) 8);
		node.unlink((byte) -92);
		return data;
	}

	/**
	 * Same as getLoadedCount.
	 */
	public int getLoadedCountAt(int unused) {
		return 1782799967 * loadedCount;
	}

	/**
	 * Starts the flush phase only when entries come through requestQueue (no tileFetcher) and a
	 * readStore exists to hold them. The queue is recreated if a finished drain had dropped it;
	 * flushing still waits for preloading to end.
	 */
	public void enablePrefetch(int unused) {
		if (tileFetcher == null && readStore != null) {
			flushing = true;
			prefetchEnabled = true;
			if (prefetchQueue == null) {
				prefetchQueue = new LinkedNodeList();
			}
		}
	}

	/**
	 * Writes nothing: like getFlag it returns the progress of the request held for key, or 0.
	 */
	@Override
	int writeIntValue(int key, byte unused) {
		RequestNode node = (RequestNode) nodeTable.findNode(key);
		if (node != null) {
			return node.getProgressPercent(281857688);
		}
		return 0;
	}

	/**
	 * 100 once the index is parsed. Calling getEntry here may queue the index request as a side
	 * effect; until it completes, its progress is returned, or 0 when none could be queued.
	 */
	public int getLoadPercent() {
		if (getEntry(-710003555) == null) {
			if (indexRequest == null) {
				return 0;
			}
			return indexRequest.getProgressPercent(281857688);
		}
		return 100;
	}

	/**
	 * Same as getFileCount.
	 */
	public int getFileCountNow() {
		if (resourceIndex == null) {
			return 0;
		}
		return 1661021639 * resourceIndex.groupCount;
	}

	/**
	 * Same steps and results as loadEntry; only the tag arguments passed to helpers differ.
	 */
	RequestNode loadEntryVerified(int fileId, int mode) {
		RequestNode node = (RequestNode) nodeTable.findNode(fileId);
		if (node != null && mode == 0 && !node.pinned
				&& node.incomplete) {
			node.unlink((byte) -77);
			node = null;
		}
		if (node == null) {
			if (mode == 0) {
				if (readStore != null && entryStates[fileId] != -1) {
					node = asyncLoader.findRequest(fileId, readStore,
							(short) 9629);
				} else if (tileFetcher != null) {
					node = tileFetcher.fetchTile(1546756019 * groupId, fileId,
							(byte) 2, true, resourceIndex.crcs[fileId],
							resourceIndex.versions[fileId], (byte) 85);
					if (node == null) {
						return null;
					}
				} else {
					if (requestQueue.isLargeQueueFull(-149954141)) {
						return null;
					}
					node = requestQueue.addRequestKeyed(groupId * 1546756019,
							fileId, (byte) 2, true, -1932328774);
				}
			} else if (1 == mode) {
				if (readStore == null) {
					throw new RuntimeException();
				}
				node = asyncLoader.createGetRequest(fileId, readStore,
						1615644115);
			} else {
				if (2 != mode) {
					throw new RuntimeException();
				}
				if (readStore == null) {
					throw new RuntimeException();
				}
				if (-1 != entryStates[fileId]) {
					throw new RuntimeException();
				}
				if (tileFetcher != null) {
					return null;
				}
				if (requestQueue.isSmallQueueFull((short) -32490)) {
					return null;
				}
				node = requestQueue.addRequestKeyed(1546756019 * groupId,
						fileId, (byte) 2, false, -1763548662);
			}
			nodeTable.storeNode(node, fileId);
		}
		if (node.incomplete) {
			return null;
		}
		byte[] data = node.getBytesAt((byte) 8);
		if (node instanceof AsyncRequest) {
			try {
				if (data == null || data.length <= 2) {
					throw new RuntimeException();
				}
				crc32.reset();
				crc32.update(data, 0, data.length - 2);
				int crcValue = (int) crc32.getValue();
				if (crcValue != resourceIndex.crcs[fileId]) {
					throw new RuntimeException();
				}
				if (resourceIndex.digests != null
						&& resourceIndex.digests[fileId] != null) {
					byte[] expectedDigest = resourceIndex.digests[fileId];
					byte[] actualDigest = DigestUtil.digest(data, 0, data.length - 2,
							680814357);
					for (int k = 0; k < 64; k++) {
						if (actualDigest[k] != expectedDigest[k]) {
							throw new RuntimeException();
						}
					}
				}
				int tail = (data[data.length - 1] & 255)
						+ ((data[data.length - 2] & 255) << 8);
				if ((resourceIndex.versions[fileId] & 65535) != tail) {
					throw new RuntimeException();
				}
				if (entryStates[fileId] != 1) {
					byte state = entryStates[fileId];
					loadedCount -= 1788052065;
					entryStates[fileId] = 1;
				}
				if (!node.pinned) {
					node.unlink((byte) 54);
				}
			} catch (Exception e) {
				entryStates[fileId] = -1;
				node.unlink((byte) 15);
				if (node.pinned) {
					if (tileFetcher != null) {
						if (!tileFetcher.isQueueFull((byte) 4)) {
							TileRequest mapNode = tileFetcher
									.fetchTile(1546756019 * groupId, fileId,
											(byte) 2, true,
											resourceIndex.crcs[fileId],
											resourceIndex.versions[fileId],
											(byte) 97);
							if (mapNode != null) {
								nodeTable.storeNode(mapNode, fileId);
							}
						}
					} else if (!requestQueue.isLargeQueueFull(-784671653)) {
						QueuedRequest queuedNode = requestQueue
								.addRequestKeyed(1546756019 * groupId, fileId,
										(byte) 2, true, -1815151477);
						nodeTable.storeNode(queuedNode, fileId);
					}
				}
				return null;
			}
			RequestNode resultNode = node;
			return resultNode;
		}
		try {
			if (data == null || data.length <= 2) {
				if (tileFetcher != null) {
					node.unlink((byte) -1);
					return null;
				}
				throw new RuntimeException();
			}
			crc32.reset();
			crc32.update(data, 0, data.length - 2);
			int crcValue = (int) crc32.getValue();
			if (crcValue != resourceIndex.crcs[fileId]) {
				throw new RuntimeException();
			}
			if (resourceIndex.digests != null
					&& resourceIndex.digests[fileId] != null) {
				byte[] expectedDigest = resourceIndex.digests[fileId];
				byte[] actualDigest = DigestUtil.digest(data, 0, data.length - 2,
						1716145808);
				for (int k = 0; k < 64; k++) {
					if (actualDigest[k] != expectedDigest[k]) {
						throw new RuntimeException();
					}
				}
			}
			if (tileFetcher != null) {
				requestQueue.phase = 0;
				requestQueue.stateFlag = 0;
			}
		} catch (RuntimeException e) {
			requestQueue.dispatchBatch(groupId * 1546756019, fileId,
					-16777216);
			node.unlink((byte) 71);
			if (node.pinned) {
				if (tileFetcher != null) {
					if (!tileFetcher.isQueueFull((byte) 4)) {
						TileRequest mapNode = tileFetcher.fetchTile(
								1546756019 * groupId, fileId, (byte) 2, true,
								resourceIndex.crcs[fileId],
								resourceIndex.versions[fileId], (byte) 67);
						if (mapNode != null) {
							nodeTable.storeNode(mapNode, fileId);
						}
					}
				} else if (!requestQueue.isLargeQueueFull(-1127176482)) {
					QueuedRequest queuedNode = requestQueue
							.addRequestKeyed(1546756019 * groupId, fileId,
									(byte) 2, true, -1954089841);
					nodeTable.storeNode(queuedNode, fileId);
				}
			}
			return null;
		}
		data[data.length - 2] = (byte) (resourceIndex.versions[fileId] >>> 8);
		data[data.length - 1] = (byte) resourceIndex.versions[fileId];
		if (readStore != null) {
			asyncLoader.createPutRequest(fileId, data, readStore, 283511078);
			if (entryStates[fileId] != 1) {
				loadedCount -= 1788052065;
				entryStates[fileId] = 1;
			}
		}
		if (!node.pinned) {
			node.unlink((byte) 14);
		}
		return node;
	}

	/**
	 * Same as processPrefetch.
	 */
	void processPrefetchAll() {
		if (prefetchQueue != null && getEntry(1375646451) != null) {
			for (LinkedNode2 listNode = writeRequests
					.firstFromNext(1336554123); listNode != null; listNode = writeRequests
					.stepCursorNext(385553419)) {
				int index = (int) (listNode.key * 3401098856066297101L);
				if (index >= 0
						&& index < -718512049 * resourceIndex.groupCapacity
						&& resourceIndex.fileCounts[index] != 0) {
					if (entryStates[index] == 0) {
						loadEntry(index, 1, 631225208);
					}
					if (entryStates[index] == -1) {
						loadEntry(index, 2, 631225208);
					}
					if (1 == entryStates[index]) {
						listNode.unlink((byte) -13);
					}
				} else {
					listNode.unlink((byte) 57);
				}
			}
			return;
		}
	}

	/**
	 * Same as getLoadPercent, including the side effect of queuing the index request.
	 */
	public int getLoadPercentAt(int unused) {
		if (getEntry(1970079878) == null) {
			if (indexRequest == null) {
				return 0;
			}
			return indexRequest.getProgressPercent(281857688);
		}
		return 100;
	}

	/**
	 * Same as drainRequests: one prefetch step, then the timed sweep.
	 */
	void drainPending() {
		if (prefetchQueue != null) {
			if (getEntry(-2099211188) == null) {
				return;
			}

			if (preloading) {
				boolean matches = true;
				for (LinkedNode2 listNode = prefetchQueue
						.firstFromNext(1463802395); listNode != null; listNode = prefetchQueue
						.stepCursorNext(-153891772)) {
					int index = (int) (listNode.key * 3401098856066297101L);
					if (entryStates[index] == 0) {
						loadEntry(index, 1, 631225208);
					}
					if (entryStates[index] != 0) {
						listNode.unlink((byte) 89);
					} else {
						matches = false;
					}
				}
				while (977430525 * scanIndex < resourceIndex.fileCounts.length) {
					if (resourceIndex.fileCounts[scanIndex * 977430525] == 0) {
						scanIndex -= 870568619;
					} else {
						if (897448339 * asyncLoader.pendingCount >= 250) {
							matches = false;
							break;
						}
						if (entryStates[scanIndex * 977430525] == 0) {
							loadEntry(scanIndex * 977430525, 1, 631225208);
						}
						if (entryStates[scanIndex * 977430525] == 0) {
							LinkedNode2 listNode = new LinkedNode2();
							listNode.key = scanIndex * 4114920327712361137L;
							prefetchQueue.addLast(listNode, -1671522249);
							matches = false;
						}
						scanIndex -= 870568619;
					}
				}
				if (matches) {
					preloading = false;
					scanIndex = 0;
				}
			} else if (flushing) {
				boolean matches = true;
				for (LinkedNode2 listNode = prefetchQueue
						.firstFromNext(1471407839); listNode != null; listNode = prefetchQueue
						.stepCursorNext(-1447982242)) {
					int index = (int) (3401098856066297101L * listNode.key);
					if (entryStates[index] != 1) {
						loadEntry(index, 2, 631225208);
					}
					if (1 == entryStates[index]) {
						listNode.unlink((byte) 97);
					} else {
						matches = false;
					}
				}
				while (scanIndex * 977430525 < resourceIndex.fileCounts.length) {
					if (resourceIndex.fileCounts[scanIndex * 977430525] == 0) {
						scanIndex -= 870568619;
					} else {
						if (requestQueue.isSmallQueueFull((short) -12583)) {
							matches = false;
							break;
						}
						if (entryStates[scanIndex * 977430525] != 1) {
							loadEntry(scanIndex * 977430525, 2, 631225208);
						}
						if (1 != entryStates[scanIndex * 977430525]) {
							LinkedNode2 listNode = new LinkedNode2();
							listNode.key = scanIndex * 4114920327712361137L;
							prefetchQueue.addLast(listNode, -858678835);
							matches = false;
						}
						scanIndex -= 870568619;
					}
				}
				if (matches) {
					flushing = false;
					scanIndex = 0;
				}
			} else {
				prefetchQueue = null;
			}
		}
		if (periodicCleanup && TimeClock.getAdjustedTimeAt(-2140738900) >= 8948854468273470589L
				* nextCleanupTime) {
			for (RequestNode node = (RequestNode) nodeTable
					.startNodeScan(-1426019122); node != null; node = (RequestNode) nodeTable
					.nextNodeInBuckets(246738056)) {
				if (!node.incomplete) {
					if (node.stale) {
						if (!node.pinned) {
							throw new RuntimeException();
						}
						node.unlink((byte) -34);
					} else {
						node.stale = true;
					}
				}
			}
			nextCleanupTime = (TimeClock.getAdjustedTimeAt(1062190949) + 1000L)
					* -1170204989715456811L;
			return;
		}
	}

	/**
	 * Same steps as getEntry: polls or queues the index request, checks it, writes a network copy
	 * to writeStore and rebuilds entryStates.
	 */
	@Override
	ResourceIndex getStorage() {
		if (resourceIndex != null) {
			return resourceIndex;
		}
		if (indexRequest == null) {
			if (requestQueue.isLargeQueueFull(463404152)) {
				return null;
			}
			indexRequest = requestQueue.addRequestKeyed(255, 1546756019
					* groupId, (byte) 0, true, -1796749193);
		}
		if (indexRequest.incomplete) {
			return null;
		}
		byte[] data = indexRequest.getBytesAt((byte) 8);
		if (indexRequest instanceof AsyncRequest) {
			try {
				if (data == null) {
					throw new RuntimeException();
				}
				resourceIndex = new ResourceIndex(data, 428985969 * crc,
						descriptor);
				if (resourceIndex.version * -1076186287 != -306567795 * version) {
					throw new RuntimeException();
				}
			} catch (RuntimeException e) {
				resourceIndex = null;
				if (requestQueue.isLargeQueueFull(838154762)) {
					indexRequest = null;
				} else {
					indexRequest = requestQueue.addRequestKeyed(255,
							1546756019 * groupId, (byte) 0, true, -1839623643);
				}
				return null;
			}
		} else {
			try {
				if (data == null) {
					throw new RuntimeException();
				}
				resourceIndex = new ResourceIndex(data, 428985969 * crc,
						descriptor);
			} catch (RuntimeException e) {
				requestQueue.dispatchBatch(255, 1546756019 * groupId,
						-16777216);
				resourceIndex = null;
				if (requestQueue.isLargeQueueFull(165899317)) {
					indexRequest = null;
				} else {
					indexRequest = requestQueue.addRequestKeyed(255, groupId
							* 1546756019, (byte) 0, true, -1843623457);
				}
				return null;
			}
			if (writeStore != null) {
				asyncLoader.createPutRequest(groupId * 1546756019, data,
						writeStore, 993276955);
			}
		}
		indexRequest = null;
		if (readStore != null) {
			entryStates = new byte[-718512049 * resourceIndex.groupCapacity];
			loadedCount = 0;
		}
		return resourceIndex;
	}

	/**
	 * Same as getFileCount.
	 */
	public int getFileCountAlt() {
		if (resourceIndex == null) {
			return 0;
		}
		return 1661021639 * resourceIndex.groupCount;
	}

	/**
	 * groupId, crc and version are stored multiplied, like the fields they set. With readStore the
	 * store begins in the preload phase with an empty prefetchQueue; with writeStore the index is
	 * first looked up there, so getEntry tries the local copy before the network.
	 */
	PrefetchBufferedStore(int groupId, SectorStore readStore,
			SectorStore writeStore, RequestQueue requestQueue,
			MapTileFetcher tileFetcher, AsyncRequestLoader asyncLoader,
			int crc, byte[] descriptor, int version,
			boolean periodicCleanup, int unused) {
		// Every request is stored in and looked up from this table by file id.
		nodeTable = new NodeHashTable(16);
		scanIndex = 0;
		writeRequests = new LinkedNodeList();
		nextCleanupTime = 0L;
		this.groupId = -35903621 * groupId;
		this.readStore = readStore;
		if (this.readStore == null) {
			preloading = false;
		} else {
			preloading = true;
			prefetchQueue = new LinkedNodeList();
		}
		this.writeStore = writeStore;
		this.requestQueue = requestQueue;
		this.tileFetcher = tileFetcher;
		this.asyncLoader = asyncLoader;
		this.crc = crc * 1738027665;
		this.descriptor = descriptor;
		this.version = -2061458107 * version;
		this.periodicCleanup = periodicCleanup;
		if (this.writeStore != null) {
			indexRequest = asyncLoader.findRequest(1546756019 * this.groupId,
					this.writeStore, (short) 19674);
		}
	}

	/**
	 * Same as getNextPendingId.
	 */
	public int getNextPendingIdAlt() {
		if (resourceIndex == null) {
			return 0;
		}
		if (!preloading) {
			return 1661021639 * resourceIndex.groupCount;
		}
		LinkedNode2 listNode = prefetchQueue.firstFromNext(1888182592);
		if (listNode == null) {
			return 0;
		}
		return (int) (3401098856066297101L * listNode.key);
	}

	/**
	 * Same as drainRequests: one prefetch step, then the timed sweep.
	 */
	void drainQueue() {
		if (prefetchQueue != null) {
			if (getEntry(1678566756) == null) {
				return;
			}

			if (preloading) {
				boolean matches = true;
				for (LinkedNode2 listNode = prefetchQueue
						.firstFromNext(1728881357); listNode != null; listNode = prefetchQueue
						.stepCursorNext(-648015539)) {
					int index = (int) (listNode.key * 3401098856066297101L);
					if (entryStates[index] == 0) {
						loadEntry(index, 1, 631225208);
					}
					if (entryStates[index] != 0) {
						listNode.unlink((byte) -16);
					} else {
						matches = false;
					}
				}
				while (977430525 * scanIndex < resourceIndex.fileCounts.length) {
					if (resourceIndex.fileCounts[scanIndex * 977430525] == 0) {
						scanIndex -= 870568619;
					} else {
						if (897448339 * asyncLoader.pendingCount >= 250) {
							matches = false;
							break;
						}
						if (entryStates[scanIndex * 977430525] == 0) {
							loadEntry(scanIndex * 977430525, 1, 631225208);
						}
						if (entryStates[scanIndex * 977430525] == 0) {
							LinkedNode2 listNode = new LinkedNode2();
							listNode.key = scanIndex * 4114920327712361137L;
							prefetchQueue.addLast(listNode, -1764687490);
							matches = false;
						}
						scanIndex -= 870568619;
					}
				}
				if (matches) {
					preloading = false;
					scanIndex = 0;
				}
			} else if (flushing) {
				boolean matches = true;
				for (LinkedNode2 listNode = prefetchQueue
						.firstFromNext(1666670885); listNode != null; listNode = prefetchQueue
						.stepCursorNext(-211721167)) {
					int index = (int) (3401098856066297101L * listNode.key);
					if (entryStates[index] != 1) {
						loadEntry(index, 2, 631225208);
					}
					if (1 == entryStates[index]) {
						listNode.unlink((byte) 86);
					} else {
						matches = false;
					}
				}
				while (scanIndex * 977430525 < resourceIndex.fileCounts.length) {
					if (resourceIndex.fileCounts[scanIndex * 977430525] == 0) {
						scanIndex -= 870568619;
					} else {
						if (requestQueue.isSmallQueueFull((short) -25747)) {
							matches = false;
							break;
						}
						if (entryStates[scanIndex * 977430525] != 1) {
							loadEntry(scanIndex * 977430525, 2, 631225208);
						}
						if (1 != entryStates[scanIndex * 977430525]) {
							LinkedNode2 listNode = new LinkedNode2();
							listNode.key = scanIndex * 4114920327712361137L;
							prefetchQueue.addLast(listNode, -972415439);
							matches = false;
						}
						scanIndex -= 870568619;
					}
				}
				if (matches) {
					flushing = false;
					scanIndex = 0;
				}
			} else {
				prefetchQueue = null;
			}
		}
		if (periodicCleanup && TimeClock.getAdjustedTimeAt(1865564987) >= 8948854468273470589L
				* nextCleanupTime) {
			for (RequestNode node = (RequestNode) nodeTable
					.startNodeScan(-1717411265); node != null; node = (RequestNode) nodeTable
					.nextNodeInBuckets(-189952242)) {
				if (!node.incomplete) {
					if (node.stale) {
						if (!node.pinned) {
							throw new RuntimeException();
						}
						node.unlink((byte) -47);
					} else {
						node.stale = true;
					}
				}
			}
			nextCleanupTime = (TimeClock.getAdjustedTimeAt(-1406079442) + 1000L)
					* -1170204989715456811L;
			return;
		}
	}

	/**
	 * Same as getLoadPercent.
	 */
	public int getLoadPercentAlt() {
		if (getEntry(-495183269) == null) {
			if (indexRequest == null) {
				return 0;
			}
			return indexRequest.getProgressPercent(281857688);
		}
		return 100;
	}

	/**
	 * Same as enablePrefetch.
	 */
	public void enablePrefetchDefault() {
		if (tileFetcher == null && readStore != null) {
			flushing = true;
			prefetchEnabled = true;
			if (prefetchQueue == null) {
				prefetchQueue = new LinkedNodeList();
			}
		}
	}

	/**
	 * Returns prefetchEnabled, the same flag as isPrefetching.
	 */
	public boolean isPrefetchingActive() {
		return prefetchEnabled;
	}

	/**
	 * Returns prefetchEnabled, the same flag as isPrefetching.
	 */
	public boolean isPrefetchEnabled() {
		return prefetchEnabled;
	}

	/**
	 * Returns prefetchEnabled like the other getters, which says prefetch was enabled, not that
	 * the flush has finished.
	 */
	public boolean isPrefetchDone() {
		return prefetchEnabled;
	}

	/**
	 * Same as setRequesterPausedFlag; tileFetcher must be non-null.
	 */
	void setRequesterPaused(boolean paused) {
		tileFetcher.setEnabled(paused, (byte) 6);
	}

	/**
	 * Same as hasRequester.
	 */
	boolean hasRequesterActive() {
		if (tileFetcher != null) {
			return true;
		}
		return false;
	}

	/**
	 * Same as hasRequester.
	 */
	boolean hasRequesterReady() {
		if (tileFetcher != null) {
			return true;
		}
		return false;
	}

	/**
	 * Reuses a PooledModelNode from the shared pool when one is available and adjusts poolSize to
	 * match, else allocates a new one.
	 */
	static PooledModelNode acquireBuffer(int unused) {
		PooledModelNode pooled = (PooledModelNode) PooledModelNode.pool.removeFirst(-1140270652);
		if (pooled != null) {
			PooledModelNode.poolSize -= 1294405395;
			return pooled;
		}
		return new PooledModelNode();
	}

	/**
	 * Decodes image bytes with the AWT toolkit and wraps the pixels in a rasterizer from
	 * ScriptUtils.toolkit. Null data, a load error, or a negative width or height throws
	 * RuntimeException.
	 */
	static AbstractRasterizer decodeSprite(byte[] data, int unused) {
		if (data == null) {
			throw new RuntimeException("");
		}
		// An InterruptedException from waitForAll or grabPixels restarts the whole decode, so the
		// method ends only by returning a rasterizer or by throwing.
		while (true) {
			try {
				Image image = Toolkit.getDefaultToolkit().createImage(data);
				// MediaTracker blocks until the image is fully loaded; NamedNodeTable.applet
				// serves as its component and as the image observer.
				MediaTracker tracker = new MediaTracker(NamedNodeTable.applet);
				tracker.addImage(image, 0);
				tracker.waitForAll();
				int width = image.getWidth(NamedNodeTable.applet);
				int height = image.getHeight(NamedNodeTable.applet);
				// getWidth and getHeight return -1 while the size is unknown, which counts as a
				// failure here.
				if (tracker.isErrorAny() || width < 0 || height < 0) {
					throw new RuntimeException("");
				}
				// Pixels are packed row by row with a scan width equal to width; a 16 by 8 image
				// fills 128 ints, row y starting at y * 16.
				int[] pixels = new int[height * width];
				PixelGrabber grabber = new PixelGrabber(image, 0, 0, width,
						height, pixels, 0, width);
				grabber.grabPixels();
				// The rasterizer gets the array with offset 0 and width as both scan width and
				// image width, matching how the grabber filled it.
				AbstractRasterizer rasterizer = ScriptUtils.toolkit
						.createRasterizer(pixels, 0, width, width, height,
								-2055132264);
				return rasterizer;
			} catch (InterruptedException e) {
			}
		}
	}
}
