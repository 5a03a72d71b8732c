/*
 * Tracks a master index requested from the request queue under keys 255, 255 and hands out one
 * PrefetchBufferedStore per id, built from that id's ChunkData. The constructor and the reset
 * methods queue the index request when the large queue has room. The tryLoadIndex methods poll
 * that request and parse the reply into a ConfigCounter with the stored modulus and exponent; they
 * then either create the entries array or refresh the stores already built. The update methods
 * drive each store's prefetch and draining, load the index while it is missing, and then, once per
 * load, parse a tile from the MapTileFetcher as a second index that sets each store's requester
 * paused flag. The static methods at the end work on script stacks and events and touch no cache
 * state.
 */
import java.math.BigInteger;

/**
 * Holds one PrefetchBufferedStore per id of an index read from the request keyed 255, 255. The entries
 * array is sized from the first index that loads, and later loads reuse it.
 */
public class ResourceIndexCache {
  /**
   * May be null; then no tile is requested, update skips the second-index stage, and stores are
   * built without a fetcher.
   */
  MapTileFetcher tileFetcher;
  RequestQueue requestQueue;
  AsyncRequestLoader loader;
  /**
   * Used with exponent for every ConfigCounter parse, both the queued index and the tile-derived
   * one.
   */
  BigInteger modulus;
  BigInteger exponent;
  /**
   * Stays null when the large queue was full at construction or reset; the tryLoadIndex methods
   * add it later.
   */
  QueuedRequest indexRequest;
  /**
   * Set after a tile-derived index has been handled, whether or not it parsed, so update fetches
   * no further tile until an index load or reset clears it.
   */
  boolean dirty = false;
  /**
   * Null until the reply is parsed; the createEntry methods throw while it is null.
   */
  ConfigCounter index;
  PrefetchBufferedStore[] entries;
  /**
   * None of the reset methods clear this, so stores built after a reset are still compared against
   * the last tile-derived index.
   */
  ConfigCounter updatedIndex;
  TileRequest tileRequest;

  /**
   * Drops the index and both pending requests but keeps entries, its stores and updatedIndex; the
   * next index load gives those stores new descriptors.
   */
  public void reset() {
    index = null;
    indexRequest = null;
    tileRequest = null;
    dirty = false;
    if (!requestQueue.isLargeQueueFull(-1675857059)) {
      indexRequest = requestQueue.addRequestKeyed(255, 255, (byte) 0, true, -1948783584);
    }
  }

  /**
   * Returns the cached store for id or builds it from index.chunks[id], multiplying the chunk
   * fields by fixed constants first. With a 10-entry index, id -1 or 10 throws, and id 3 is built
   * on the first call and then returned as the same object.
   */
  PrefetchBufferedStore createEntry(int id, SectorStore dataSector, SectorStore indexSector, boolean fromCache, boolean useTiles, int unused) {
    if (index == null) {
      throw new RuntimeException();
    }
    if (id < 0 || id >= entries.length) {
      throw new RuntimeException();
    }
    if (entries[id] != null) {
      return entries[id];
    } else {
      ChunkData chunk = index.chunks[id];
      // The fetcher is passed only when useTiles is true; other stores get null.
      PrefetchBufferedStore entry = new PrefetchBufferedStore(id, dataSector, indexSector, requestQueue, useTiles ? tileFetcher : null, loader, -35116145 * chunk.regionX, chunk.descriptor, chunk.plane * 609648093, fromCache, chunk.regionY * -1804825153);
      entries[id] = entry;
      // A store built after the tile stage gets the same paused-flag check that update gives
      // existing stores.
      if (updatedIndex != null && useTiles) {
        ChunkData updatedChunk = updatedIndex.chunks[id];
        entries[id].setRequesterPausedFlag(entries[id].matchesDescriptor(-35116145 * updatedChunk.regionX, updatedChunk.descriptor, 609648093 * updatedChunk.plane, -1804825153 * updatedChunk.regionY, 802444392), (byte) -117);
      }
      return entry;
    }
  }

  /**
   * Behaves like reset(); the byte is not read.
   */
  public void reset(byte i) {
    index = null;
    indexRequest = null;
    tileRequest = null;
    dirty = false;
    if (!requestQueue.isLargeQueueFull(-1847076564)) {
      indexRequest = requestQueue.addRequestKeyed(255, 255, (byte) 0, true, -1837319115);
    }
  }

  /**
   * Always passes fromCache as true; the byte argument is not read.
   */
  public PrefetchBufferedStore getEntry(int id, SectorStore dataSector, SectorStore indexSector, boolean useTiles, byte unused) {
    return createEntry(id, dataSector, indexSector, true, useTiles, 1028801347);
  }

  public ResourceIndexCache(RequestQueue requestQueue, MapTileFetcher tileFetcher, AsyncRequestLoader loader, BigInteger modulus, BigInteger exponent) {
    this.requestQueue = requestQueue;
    this.tileFetcher = tileFetcher;
    this.loader = loader;
    this.modulus = modulus;
    this.exponent = exponent;
    // Queues the index request and, when a fetcher exists, the default tile right away, so the
    // first update calls can find both pending.
    if (!this.requestQueue.isLargeQueueFull(855510068)) {
      indexRequest = this.requestQueue.addRequestKeyed(255, 255, (byte) 0, true, -1956628130);
    }
    if (this.tileFetcher != null) {
      tileRequest = this.tileFetcher.requestDefaultTile((byte) -37);
    }
  }

  public void update(byte i) {
    if (entries == null) {
      return;
    }
    int n;
    // All stores run processPrefetch before any store drains, because the two passes are separate
    // loops.
    for (n = 0; n < entries.length; n++) {
      if (entries[n] != null) {
        entries[n].processPrefetch(1877598534);
      }
    }
    for (n = 0; n < entries.length; n++) {
      if (entries[n] != null) {
        entries[n].drainRequests((byte) -36);
      }
    }
    // Until the index is parsed, update only polls it and returns, so the tile stage never runs
    // against a missing index.
    if (index == null) {
      tryLoadIndexAlt(1681254448);
      return;
    }
    if (tileFetcher != null && !dirty) {
      // After a reset this call only queues the tile and returns; its data is read on a later
      // update.
      if (tileRequest == null) {
        tileRequest = tileFetcher.requestDefaultTile((byte) 57);
        return;
      }
      // Data is read only when the incomplete flag is false. Otherwise the call returns and checks
      // again on the next update.
      if (tileRequest.incomplete) {
        return;
      }
      byte[] data = tileRequest.getBytesAt((byte) 8);
      try {
        updatedIndex = new ConfigCounter(new PacketBuffer(data), modulus, exponent);
        for (n = 0; n < entries.length; n++) {
          // Only stores with a requester are touched, because the flag belongs to the requester.
          if (entries[n] != null && entries[n].hasRequester(856616351)) {
            ChunkData chunk = updatedIndex.chunks[n];
            entries[n].setRequesterPausedFlag(entries[n].matchesDescriptor(-35116145 * chunk.regionX, chunk.descriptor, chunk.plane * 609648093, -1804825153 * chunk.regionY, -987700842), (byte) -1);
          }
        }
      } catch (Exception ex) {
        // Any exception from parsing or the loop sets the flag to false on every store with a
        // requester, as a fresh index load does.
        for (n = 0; n < entries.length; n++) {
          if (entries[n] != null && entries[n].hasRequester(-1029149380)) {
            entries[n].setRequesterPausedFlag(false, (byte) -108);
          }
        }
      }
      // Reached on success and failure alike: the request is dropped and dirty set, so the tile is
      // read once per index load.
      tileRequest = null;
      dirty = true;
    }
  }

  public PrefetchBufferedStore getEntry(int id, SectorStore dataSector, SectorStore indexSector, boolean useTiles) {
    return createEntry(id, dataSector, indexSector, true, useTiles, 930910083);
  }

  /**
   * Returns false while the queue is full or the reply is incomplete, so callers poll. The first
   * call queues the request and returns false; a call after completion parses it and returns true;
   * any later call returns true at once.
   */
  public boolean tryLoadIndex() {
    if (index != null) {
      return true;
    } else {
      if (indexRequest == null) {
        if (requestQueue.isLargeQueueFull(399933081)) {
          return false;
        }
        indexRequest = requestQueue.addRequestKeyed(255, 255, (byte) 0, true, -2004875226);
      }
      if (indexRequest.incomplete) {
        return false;
      }
      PacketBuffer stream = new PacketBuffer(indexRequest.getBytesAt((byte) 8));
      index = new ConfigCounter(stream, modulus, exponent);
      // After a reset the existing stores are kept, receive descriptors from the new index, and
      // have their requester flag cleared to false.
      if (entries != null) {
        for (int i = 0 ; i < entries.length ; i ++) {
          if (entries[i] != null) {
            ChunkData chunk = index.chunks[i];
            entries[i].setDescriptor(-35116145 * chunk.regionX, chunk.descriptor, 609648093 * chunk.plane, chunk.regionY * -1804825153, 744849433);
            if (entries[i].hasRequester(239844117)) {
              entries[i].setRequesterPausedFlag(false, (byte) -112);
            }
          }
        }
      } else {
        // Only the first load sizes the array, from the chunk count of that index.
        entries = new PrefetchBufferedStore[index.chunks.length];
      }
      // Clearing dirty lets update parse the tile-derived index again for the new index.
      dirty = false;
      return true;
    }
  }

  /**
   * Same steps as tryLoadIndex; the int is not read. The update methods call this variant.
   */
  public boolean tryLoadIndexAlt(int i) {
    if (index != null) {
      return true;
    } else {
      if (indexRequest == null) {
        if (requestQueue.isLargeQueueFull(370443350)) {
          return false;
        }
        indexRequest = requestQueue.addRequestKeyed(255, 255, (byte) 0, true, -1916036044);
      }
      if (indexRequest.incomplete) {
        return false;
      }
      PacketBuffer stream = new PacketBuffer(indexRequest.getBytesAt((byte) 8));
      index = new ConfigCounter(stream, modulus, exponent);
      if (entries != null) {
        for (int n = 0 ; n < entries.length ; n ++) {
          if (entries[n] != null) {
            ChunkData chunk = index.chunks[n];
            entries[n].setDescriptor(-35116145 * chunk.regionX, chunk.descriptor, 609648093 * chunk.plane, chunk.regionY * -1804825153, 1640176599);
            if (entries[n].hasRequester(-346359556)) {
              entries[n].setRequesterPausedFlag(false, (byte) -85);
            }
          }
        }
      } else {
        entries = new PrefetchBufferedStore[index.chunks.length];
      }
      dirty = false;
      return true;
    }
  }

  /**
   * Same steps as tryLoadIndex under another name.
   */
  public boolean tryLoadIndexRetry() {
    if (index != null) {
      return true;
    } else {
      if (indexRequest == null) {
        if (requestQueue.isLargeQueueFull(-1728334067)) {
          return false;
        }
        indexRequest = requestQueue.addRequestKeyed(255, 255, (byte) 0, true, -1989075854);
      }
      if (indexRequest.incomplete) {
        return false;
      }
      PacketBuffer stream = new PacketBuffer(indexRequest.getBytesAt((byte) 8));
      index = new ConfigCounter(stream, modulus, exponent);
      if (entries != null) {
        for (int i = 0 ; i < entries.length ; i ++) {
          if (entries[i] != null) {
            ChunkData chunk = index.chunks[i];
            entries[i].setDescriptor(-35116145 * chunk.regionX, chunk.descriptor, 609648093 * chunk.plane, chunk.regionY * -1804825153, 609106788);
            if (entries[i].hasRequester(1826915648)) {
              entries[i].setRequesterPausedFlag(false, (byte) -112);
            }
          }
        }
      } else {
        entries = new PrefetchBufferedStore[index.chunks.length];
      }
      dirty = false;
      return true;
    }
  }

  /**
   * Same steps as update(byte).
   */
  public void update() {
    if (entries == null) {
      return;
    }
    int i;
    for (i = 0; i < entries.length; i++) {
      if (entries[i] != null) {
        entries[i].processPrefetch(1978608898);
      }
    }
    for (i = 0; i < entries.length; i++) {
      if (entries[i] != null) {
        entries[i].drainRequests((byte) -71);
      }
    }
    if (index == null) {
      tryLoadIndexAlt(2002247937);
      return;
    }
    if (tileFetcher != null && !dirty) {
      if (tileRequest == null) {
        tileRequest = tileFetcher.requestDefaultTile((byte) 24);
        return;
      }
      if (tileRequest.incomplete) {
        return;
      }
      byte[] data = tileRequest.getBytesAt((byte) 8);
      try {
        updatedIndex = new ConfigCounter(new PacketBuffer(data), modulus, exponent);
        for (i = 0; i < entries.length; i++) {
          if (entries[i] != null && entries[i].hasRequester(1756409232)) {
            ChunkData chunk = updatedIndex.chunks[i];
            entries[i].setRequesterPausedFlag(entries[i].matchesDescriptor(-35116145 * chunk.regionX, chunk.descriptor, chunk.plane * 609648093, -1804825153 * chunk.regionY, -2019013250), (byte) -96);
          }
        }
      } catch (Exception ex) {
        for (i = 0; i < entries.length; i++) {
          if (entries[i] != null && entries[i].hasRequester(1474206791)) {
            entries[i].setRequesterPausedFlag(false, (byte) -29);
          }
        }
      }
      tileRequest = null;
      dirty = true;
    }
  }

  /**
   * Like getEntry, always with fromCache true.
   */
  public PrefetchBufferedStore fetchEntry(int id, SectorStore dataSector, SectorStore indexSector, boolean useTiles) {
    return createEntry(id, dataSector, indexSector, true, useTiles, 1040331013);
  }

  public PrefetchBufferedStore lookupEntry(int id, SectorStore dataSector, SectorStore indexSector, boolean useTiles) {
    return createEntry(id, dataSector, indexSector, true, useTiles, 520696808);
  }

  /**
   * Same as createEntry without the trailing int; it also returns an already-built store rather
   * than replacing it.
   */
  PrefetchBufferedStore createEntryForced(int id, SectorStore dataSector, SectorStore indexSector, boolean fromCache, boolean useTiles) {
    if (index == null) {
      throw new RuntimeException();
    }
    if (id < 0 || id >= entries.length) {
      throw new RuntimeException();
    }
    if (entries[id] != null) {
      return entries[id];
    } else {
      ChunkData chunk = index.chunks[id];
      PrefetchBufferedStore entry = new PrefetchBufferedStore(id, dataSector, indexSector, requestQueue, useTiles ? tileFetcher : null, loader, -35116145 * chunk.regionX, chunk.descriptor, chunk.plane * 609648093, fromCache, chunk.regionY * -1804825153);
      entries[id] = entry;
      if (updatedIndex != null && useTiles) {
        ChunkData updatedChunk = updatedIndex.chunks[id];
        entries[id].setRequesterPausedFlag(entries[id].matchesDescriptor(-35116145 * updatedChunk.regionX, updatedChunk.descriptor, 609648093 * updatedChunk.plane, -1804825153 * updatedChunk.regionY, -704094988), (byte) -61);
      }
      return entry;
    }
  }

  /**
   * Same effect as reset().
   */
  public void resetIndex() {
    index = null;
    indexRequest = null;
    tileRequest = null;
    dirty = false;
    if (!requestQueue.isLargeQueueFull(839161531)) {
      indexRequest = requestQueue.addRequestKeyed(255, 255, (byte) 0, true, -1985026266);
    }
  }

  /**
   * Passes the whole range 0 to keys.length - 1, so values are reordered alongside keys across the
   * full array.
   */
  public static void sortByKeys(int[] keys, Object[] values, byte unused) {
    ArraySorts.quickSortIntObjectsRange(keys, values, 0, keys.length - 1);
  }

  // Pops a value and a bit index, pushes 1 if that bit is set, else 0.
  static final void testBit(ScriptState state, byte unused) {
    state.intStackSize -= -1140365234;
    int value = state.intStack[2028895127 * state.intStackSize];
    int bit = state.intStack[2028895127 * state.intStackSize + 1];
    // Java uses only the low five bits of a shift count, so a bit of 33 tests bit 1; bit 31 tests
    // the sign bit and still pushes 1 when it is set.
    state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (value & 1 << bit) != 0 ? 1 : 0;
  }

  /**
   * Pops one int and maps any nonzero value to 1 before applying it to flagSetting. Only after
   * that does it call writeSaveFile and refresh the screen, so both see the new value.
   */
  static final void setOptionFromStack(ScriptState state, int unused) {
    PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.flagSetting,
        state.intStack[(state.intStackSize -= 1577301031) * 2028895127] != 0 ? 1 : 0, 1613517207);
    TaggedTextRenderer.writeSaveFile(1338164479);
    client.screen.refresh((byte) 120);
  }

  public static void dispatchEvent(int id, int unused) {
    // Event type 13 for this id is found or created, so repeated calls reuse the same
    // ScheduledUpdate.
    ScheduledUpdate event = ScheduledUpdate.findOrCreate(13, id);
    event.scheduleUpdate(-1664199001);
  }

  static void enqueueEvent(int id, int argument, int unused) {
    ScheduledUpdate event = ScheduledUpdate.findOrCreate(16, id);
    event.scheduleDeferred((byte) -11);
    // The argument is stored, scaled by a constant, after scheduleDeferred has already run on the
    // type-16 event.
    event.primaryValue = 889228231 * argument;
  }
}
