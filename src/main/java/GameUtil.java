/**
 * Static helpers: decompressing an archive block, script operations that pop arguments from a
 * ScriptState and push results, resetting world-map and scene state, and drawing a framed box. The
 * script helpers share the ScriptState stacks, so each must pop and push in the order its callers
 * expect. Also holds integer constants 0 through 19 and a shared MapTileFetcher field.
 */
public class GameUtil {
	public static MapTileFetcher mapTileFetcher;
	public static final int constantSix = 6;
	public static final int constantSeven = 7;
	public static final int constantNineteen = 19;
	public static final int constantEleven = 11;
	public static final int constantZero = 0;
	public static final int constantNine = 9;
	public static final int constantEight = 8;
	public static final int constantSeventeen = 17;
	public static final int constantOne = 1;
	public static final int constantTen = 10;
	public static final int constantFifteen = 15;
	public static final int constantFour = 4;
	public static final int constantTwo = 2;
	public static final int constantTwelve = 12;
	public static final int constantSixteen = 16;
	public static final int constantThirteen = 13;
	public static final int constantFive = 5;
	public static final int constantEighteen = 18;
	public static final int constantThree = 3;
	public static final int constantFourteen = 14;

	/**
	 * Any construction attempt throws, so only the static members are used.
	 */
	GameUtil() throws Throwable {
		throw new Error();
	}

	// Compression type 0 stores the data as is; type 1 is bzip2, any other uses the shared decompressor.
	static final byte[] decompressBlock(byte[] payload, int v) {
		// Header: one compression-type byte, then the stored length as an int read by readIntLeB.
		PacketBuffer reader = new PacketBuffer(payload);
		int compression = reader.readUnsignedByte(-1130636365);
		int length = reader.readIntLeB(1097722201);
		// A negative length, or one above the archive size cap when that cap is nonzero, is
		// rejected before any array is allocated.
		if (length < 0
				|| 256595689 * Archive.maxSize != 0 && length > Archive.maxSize * 256595689)
			throw new RuntimeException();
		// Uncompressed blocks are copied straight out and no second length is read.
		if (compression == 0) {
			byte[] result = new byte[length];
			reader.readBytes(result, 0, length, (byte) 69);
			return result;
		}

		// Compressed blocks carry the decompressed size next; the output buffer is sized from it
		// after the same bounds check.
		int uncompressedLength = reader.readIntLeB(1097722201);
		if (uncompressedLength < 0
				|| Archive.maxSize * 256595689 != 0 && uncompressedLength > 256595689 * Archive.maxSize)
			throw new RuntimeException();
		byte[] buf = new byte[uncompressedLength];
		// The bzip2 decoder is handed the whole payload and the compressed length rather than the
		// reader.
		if (compression == 1)
			Bzip2Decoder.decompressBytes(buf, uncompressedLength, payload, length, 9);
		else {
			// Archive.decompressor is one shared instance, so callers lock it to keep concurrent
			// decompressions from interleaving; it reads from the reader positioned after the
			// header.
			synchronized (Archive.decompressor) {
				Archive.decompressor.decompress(reader, buf, (byte) 19);
			}
		}
		return buf;
	}

	static final void stripUrlPrefix(ScriptState state, int v) {
		// Pops a string from the object stack.
		String path = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
		// Either prefix is cut with substring(7), so each is taken to be seven characters long.
		if (path.startsWith(IconCategory.imageTag(0, 2065865766))
				|| path.startsWith(IconCategory.imageTag(1, 1781291862)))
			path = path.substring(7);
		// Pushes the result of findFriendIndex on the possibly shortened path.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ScriptOpcodes2
				.findFriendIndex(path, 642377751);
	}

	static final void saveClientState(ScriptState state, byte v) {
		// Measured before anything is pushed; the two pushes leave the session value below the
		// size on the stack.
		int renderedSize = ModelDefinition.measureRenderedSize((byte) 97);
		// The value is also stored in ClientMode.current within the same expression.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (ClientMode.current = PreferencesHolder.preferences.sessionTracker
				.getValue(1904014420) * 1007009451) * -1241756669;
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = renderedSize;
		// Output is flushed before the save file is written, and pendingSave is cleared last.
		client.outputBuffer.flush((byte) 67);
		TaggedTextRenderer.writeSaveFile(1338164479);
		client.pendingSave = false;
	}

	static final void pushStatValue(ScriptState state, int v) {
		// Pops one index and pushes the lookup table's code for it, so the stack size ends
		// unchanged.
		int index = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.lookupTable
				.getStatusCode(index, (byte) 37);
	}

	static void flushLockedCache(byte v) {
		// The reset runs under the cache's monitor, so other code synchronizing on nodeCache never
		// sees it half-cleared.
		synchronized (ModelCache.nodeCache) {
			ModelCache.nodeCache.reset(-764334120);
		}
	}

	public static void resetSceneState(boolean keepSession, int v) {
		// With keepSession and a selected target, sharedCounter is derived from that target's
		// pendingId; otherwise it gets a fixed value.
		if (keepSession && WorldMap.selectedTarget != null)
			ProgressBarRenderer.sharedCounter = WorldMap.selectedTarget.pendingId
					* -520347325;
		else
			ProgressBarRenderer.sharedCounter = -450216599;
		// The selection is cleared only after it has been read above.
		WorldMap.selectedTarget = null;
		client.pendingBuffer = null;
		WorldMapView.loadProgress = 0;
		WorldMapView.openWidget = null;
		WorldMap.resetElements();
		WorldMap.spriteList.removeAllNodes(1055076452);
		WorldMap.mapData = null;
		Calendars.cache = null;
		WorldMapView.dragTargetX = 314591515;
		WorldMapView.dragTargetY = -990321523;
		ScriptOps.cacheA = null;
		ExtendedInteractionMode.cacheB = null;
		ScaleMode.cacheC = null;
		TimeClock.cacheD = null;
		ComponentOpener.cacheE = null;
		ParticleEmitter.font = null;
		SortKey.cacheG = null;
		MusicState.cacheH = null;
		// Caches that may be absent are null-checked before being cleared or resized.
		if (WorldMap.objectDefinitions != null) {
			WorldMap.objectDefinitions.clearCaches((byte) -19);
			WorldMap.objectDefinitions.resizeCachesWithExtra(128, 64, 1551391860);
		}
		if (WorldMap.overlayCache != null)
			WorldMap.overlayCache.resize(64, 64, -736628991);
		if (WorldMap.minimapCache != null)
			WorldMap.minimapCache.resize(256, -570953292);
		ImageLoaderHolder.imageLoader.clear(64, -75793584);
	}

	static void drawFrameBox(Canvas2 canvas, int x, int y, int width, int height, int borderColor, int fillColor, int v) {
		// Fills the whole area in the border colour, then paints a header and body over it; for
		// x=0, y=0, width=100, height=50 the header covers rows 1–16 and the body rows 18–48,
		// leaving rows 0, 17 and 49 and columns 0 and 99 in the border colour.
		canvas.fillRect(x, y, width, height, borderColor, 793487060);
		canvas.fillRect(x + 1, y + 1, width - 2, 16, fillColor, -2022557262);
		canvas.fillRectAlt(1 + x, y + 18, width - 2, height - 19, fillColor, 1454438682);
	}
}
