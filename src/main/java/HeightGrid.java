/**
 * Base for a terrain grid of corner heights. The constructor records the tile counts, rounds the
 * tile size down to a power of two with its matching shift, and allocates per-tile triangle
 * tables, while subclasses supply rendering, visibility marking and object placement. Heights are
 * read either raw, by corner index, or through bilinear sampling, which maps a fine coordinate to
 * its tile and blends the four surrounding corners. Static helpers run script operations on a
 * ScriptState's int and object stacks, route client updates between immediate sending and a queue,
 * and detach a sound emitter from a scene entity.
 */
public abstract class HeightGrid {
	public int tileSize;
	public int sizeY;
	public int sizeX;
	public int tileShift;
	public int[][] heights;
	/**
	 * Triangle indices of each tile's ground mesh, row-major with sizeX tiles a row; null for a
	 * tile with no triangles.
	 */
	short[][] tileIndices;
	/**
	 * Each tile's ground triangles, read by the light meshes: tileFaces holds three corner numbers a
	 * triangle (-1 for a corner not set), tileVertexX and tileVertexZ the offset inside the tile of
	 * each of those corners, slot for slot; null for a tile with no triangles.
	 */
	int[][][] tileFaces;
	int[][][] tileVertexX;
	int[][][] tileVertexZ;
	public abstract TileState applyTile(int x, int y, TileState tile);
	HeightGrid(int sizeX, int sizeY, int tileSize, int[][] heights) {
		this.sizeX = sizeX * -807739343;
		this.sizeY = sizeY * 834489831;
		// tileShift ends up as floor(log2(tileSize))
		int shift = 0;
		// The loop consumes the tileSize parameter, so the stored size is rebuilt from the shift.
		// A size of 100 gives shift 6 and a stored size of 64, while 1 or less gives shift 0 and
		// size 1.
		for(; tileSize > 1; tileSize >>= 1) {
			++shift;
		}
		this.tileSize = -666555097 * (1 << shift);
		this.tileShift = -365508221 * shift;
		this.heights = heights;
		// Only the outer two levels are allocated here; each tile's inner arrays stay null until
		// filled, and tileIndices is not allocated at all.
		this.tileFaces = new int[sizeX][sizeY][];
		this.tileVertexX = new int[sizeX][sizeY][];
		this.tileVertexZ = new int[sizeX][sizeY][];
	}
	public abstract void renderTerrainRow(int x, int y, int[] buf0, int[] buf1, int[] buf2, int[] buf3, int[] buf4, int[] buf5, int[] buf6, int[] buf7, TileRegion tileRegion, boolean flag);
	public abstract void renderTerrainBlock(int x, int y, int[] buf0, int[] buf1, int[] buf2, int[] buf3, int[] buf4, int[] buf5, int[] buf6, int[] buf7, int[] buf8, int[] buf9, int[] buf10, TileRegion tileRegion, boolean flag);
	public abstract void markVisibleTiles(int x, int y, int range, boolean[][] visible, boolean flag, int _phantom);
	public abstract void markRegion(int x, int y, int plane, int x0, int y0, int x1, int y1, boolean[][] visible);
	public abstract void markRegionAlt(int x, int y, int plane, int x0, int y0, int x1, int y1, boolean[][] visible);
	public abstract void resetRender();
	public final int heightAt(int x, int y, int plane) {
		// Indexes heights directly, so an x or y outside the array throws
		// ArrayIndexOutOfBoundsException rather than giving 0 as sampleHeight does.
		return heights[x][y];
	}
	public abstract TileState getTileOverlay(int x, int y, TileState tile);
	public abstract void setTileFlags(int x, int y, int flags);
	public abstract TileState getTileUnderlay(int x, int y, TileState tile);
	public abstract boolean canPlaceObject(TileState tile, int x, int y, int width, int height, boolean flag);
	public abstract void addLocs(LocBuffer buffer, int[] values);
	public abstract void clearLocs();
	public abstract void markVisibleTilesAlt(int x, int y, int range, boolean[][] visible, boolean flag, int _phantom);
	public abstract void renderTerrainBlockB(int x, int y, int[] buf0, int[] buf1, int[] buf2, int[] buf3, int[] buf4, int[] buf5, int[] buf6, int[] buf7, int[] buf8, int[] buf9, int[] buf10, TileRegion tileRegion, boolean flag);
	public abstract void renderTerrainBlockC(int x, int y, int[] buf0, int[] buf1, int[] buf2, int[] buf3, int[] buf4, int[] buf5, int[] buf6, int[] buf7, int[] buf8, int[] buf9, int[] buf10, TileRegion tileRegion, boolean flag);
	public abstract void renderTerrainRowB(int x, int y, int[] buf0, int[] buf1, int[] buf2, int[] buf3, int[] buf4, int[] buf5, int[] buf6, int[] buf7, TileRegion tileRegion, boolean flag);
	public abstract void renderTerrainRowC(int x, int y, int[] buf0, int[] buf1, int[] buf2, int[] buf3, int[] buf4, int[] buf5, int[] buf6, int[] buf7, TileRegion tileRegion, boolean flag);
	public abstract void finishRender();
	public abstract void setTileHeight(int x, int y, int height);
	public abstract void placeObject(TileState tile, int x, int y, int width, int height, boolean flag);
	public abstract void markTiles(int x, int y, int range, boolean[][] visible, boolean flag, int _phantom);
	public abstract void markTilesAlt(int x, int y, int range, boolean[][] visible, boolean flag, int _phantom);
	public final int getHeight(int x, int y) {
		return heights[x][y];
	}
	public final int getHeight(int x, int y, int dummy) {
		return heights[x][y];
	}
	public abstract void setTileColor(int x, int y, int color);
	public abstract TileState getTileObject(int x, int y, TileState tile);
	public abstract void addObject(TileState obj, int x, int y, int width, int height, boolean flag);
	public abstract void addObjectAlt(TileState obj, int x, int y, int width, int height, boolean flag);
	public abstract boolean tryAddObject(TileState obj, int x, int y, int width, int height, boolean flag);
	public abstract boolean tryAddObjectAlt(TileState obj, int x, int y, int width, int height, boolean flag);
	public abstract void removeObject(TileState obj, int x, int y, int width, int height, boolean flag);
	public abstract void removeObjectAlt(TileState obj, int x, int y, int width, int height, boolean flag);
	public abstract void addLocsAlt(LocBuffer buffer, int[] values);
	public abstract void addLocsB(LocBuffer buffer, int[] values);
	// bilinear interpolation of the four corner heights around (x, y); 0 outside the grid
	public final int sampleHeight(int x, int y) {
		// An arithmetic shift turns a fine coordinate into a tile index; a negative coordinate
		// gives a negative index and therefore the 0 result.
		int tileX = x >> tileShift * -825914069;
		int tileY = y >> tileShift * -825914069;
		// Tile indices pass only up to the tile count minus one, yet the blend also reads index
		// plus one. So heights must hold one more corner than tiles on each axis.
		if (tileX >= 0 && tileY >= 0 && tileX <= sizeX * 850950353 - 1 && tileY <= 1479505367 * sizeY - 1) {
			int offsetX = x & 1116828311 * tileSize - 1;
			int offsetY = y & tileSize * 1116828311 - 1;
			// Worked example with tile size 128 (shift 7): x 192 and y 64 fall in tile (1, 0) with
			// offsets 64 and 64. Near-edge corner heights of 0 and 256 give (64*0 + 64*256) >> 7 =
			// 128. The far edge is blended the same way, and the two edges are then mixed by
			// offsetY.
			int nearHeight = ((1116828311 * tileSize - offsetX) * heights[tileX][tileY] + offsetX * heights[tileX + 1][tileY]) >> -825914069 * tileShift;
			int farHeight = ((tileSize * 1116828311 - offsetX) * heights[tileX][tileY + 1] + offsetX * heights[tileX + 1][tileY + 1]) >> tileShift * -825914069;
			// Each shift divides by the tile size, so the result stays on the same scale as the
			// stored heights.
			return (nearHeight * (tileSize * 1116828311 - offsetY) + farHeight * offsetY) >> tileShift * -825914069;
		} else {
			return 0;
		}
	}
	public final int sampleHeightAlt(int x, int y) {
		// Same sampling as sampleHeight, step for step.
		int tileX = x >> tileShift * -825914069;
		int tileY = y >> tileShift * -825914069;
		if (tileX >= 0 && tileY >= 0 && tileX <= sizeX * 850950353 - 1 && tileY <= 1479505367 * sizeY - 1) {
			int offsetX = x & 1116828311 * tileSize - 1;
			int offsetY = y & tileSize * 1116828311 - 1;
			int nearHeight = ((1116828311 * tileSize - offsetX) * heights[tileX][tileY] + offsetX * heights[tileX + 1][tileY]) >> -825914069 * tileShift;
			int farHeight = ((tileSize * 1116828311 - offsetX) * heights[tileX][tileY + 1] + offsetX * heights[tileX + 1][tileY + 1]) >> tileShift * -825914069;
			return (nearHeight * (tileSize * 1116828311 - offsetY) + farHeight * offsetY) >> tileShift * -825914069;
		} else {
			return 0;
		}
	}
	public final int sampleHeightByte(int x, int y, byte _phantom) {
		int tileX = x >> tileShift * -825914069;
		int tileY = y >> tileShift * -825914069;
		if (tileX >= 0 && tileY >= 0 && tileX <= sizeX * 850950353 - 1 && tileY <= 1479505367 * sizeY - 1) {
			int offsetX = x & 1116828311 * tileSize - 1;
			int offsetY = y & tileSize * 1116828311 - 1;
			int nearHeight = ((1116828311 * tileSize - offsetX) * heights[tileX][tileY] + offsetX * heights[tileX + 1][tileY]) >> -825914069 * tileShift;
			int farHeight = ((tileSize * 1116828311 - offsetX) * heights[tileX][tileY + 1] + offsetX * heights[tileX + 1][tileY + 1]) >> tileShift * -825914069;
			return (nearHeight * (tileSize * 1116828311 - offsetY) + farHeight * offsetY) >> tileShift * -825914069;
		} else {
			return 0;
		}
	}
	public final int getHeightRaw(int x, int y) {
		return heights[x][y];
	}
	public final int getHeightRaw2(int x, int y) {
		return heights[x][y];
	}
	public static void handleClientUpdate(ClientUpdate update, byte _phantom) {
		// When the current game state fails this check, the update is sent at once; otherwise it
		// is only queued and not sent here.
		if (!RenderBackend.isSupportedFormat(client.gameState * 906940163, 598693979)) {
			update.sendNow((byte)78);
		} else {
			ClientUpdateQueue.queue.enqueue(update, 199446135);
		}
	}
	static final void scriptTweenValue(ScriptState state, int _phantom) throws ScriptException {
		// The four ints just above the lowered stack size are read in push order as x, y, z and a
		// time in milliseconds; for example, 1500 becomes a duration of 1.5 seconds.
		state.intStackSize -= 2014236828;
		float x = state.intStack[state.intStackSize * 2028895127];
		float y = state.intStack[2028895127 * state.intStackSize + 1];
		float z = state.intStack[2 + 2028895127 * state.intStackSize];
		float seconds = state.intStack[state.intStackSize * 2028895127 + 3] / 1000.0F;
		CameraState.camera.setSecondTarget(Vector3.create(x, y, z), seconds, 1166017581);
	}
	static final void scriptPushStat(ScriptState state, int _phantom) {
		// Grows the int stack by one slot and writes the stat table's value into the new top slot.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.statTable.getValue((byte)127);
	}
	static final void scriptSendPacket(ScriptState state, int _phantom) {
		// The object is popped before the camera check, so it is consumed even when the exception
		// below is thrown.
		FineCoord payload = (FineCoord)state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
		// Only a camera whose move kind is TARGET_MODE takes the new target; the cast below relies
		// on that mode's motion being a ModeATrailRenderer.
		if (CameraState.camera.getMoveKindAt(1631387872) != ClientMode.TARGET_MODE) {
			throw new RuntimeException();
		} else {
			ModeATrailRenderer motion = (ModeATrailRenderer)CameraState.camera.getMotion((short)15024);
			motion.updateTarget(payload, (short)1014);
		}
	}
	public static Category getDisplayMode(byte _phantom) {
		// A null stage falls back to Category.CATEGORY_MINUS_2.
		return ColorUtil.category == null ? Category.CATEGORY_MINUS_2 : ColorUtil.category;
	}
	static final void scriptParseTagValue(ScriptState state, int _phantom) {
		String text = (String)state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
		// drop a leading "<img=0>" or "<img=1>" tag (7 characters)
		if (text.startsWith(IconCategory.imageTag(0, 1764815590)) || text.startsWith(IconCategory.imageTag(1, 1555943190))) {
			// Only one leading tag is removed, so "<img=0><img=1>name" still carries the second
			// tag into the lookup.
			text = text.substring(7);
		}

		// Pushes the index found for the remaining text as one new int.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ChatBackgroundColor.findIndexByName(text, (short)24583);
	}
	public static void unlinkNodeFor(SceneEntity node, byte _phantom) {
		// Walks the shared npcEffects list from its first node, looking for the emitter bound to
		// this entity.
		for(SoundEmitter link = (SoundEmitter)SoundEmitter.npcEffects.firstFromNext(1875773442); link != null; link = (SoundEmitter)SoundEmitter.npcEffects.stepCursorNext(-478903160)) {
			if (node == link.loc) {
				if (link.voice != null) {
					// A voice still held is faded over 100, handed to the audio manager, then
					// cleared from the emitter, so the emitter keeps no reference to it once
					// unlinked.
					link.voice.fadeOutOrStop(100, (byte)-71);
					Audio.audioManager.registerVoice(link.voice, (byte)115);
					link.voice = null;
				}

				link.unlink((byte)-10);
				// Stops at the first match, so at most one emitter is removed per call, even if
				// several point at the same entity.
				break;
			}
		}

	}
	public static void sortWithIndices(String[] keys, int[] indices, int _phantom) {
		// Sorts over the whole range 0 to length minus one; an empty array passes the range 0 to
		// -1.
		ArraySorts.quickSortStringsWithIntsRange(keys, indices, 0, keys.length - 1);
	}
}
