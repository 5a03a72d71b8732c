/*
 * Gathers static helpers that act on shared client state: script operations that pop ints and push
 * strings, a builder for a full-screen frame, the release of linked action entries, camera
 * smoothing toward the local player, and a colour-brightness adjustment. The class also holds
 * several preset instances, each carrying only a size. The script helpers pop and push a
 * ScriptState's stacks in place. releaseAllEntries drives releaseEntry, which recurses into the
 * entries keyed by the released slot.
 */
import java.awt.Frame;

public class ActiveItemLookup {
	static final ActiveItemLookup SIGNED_8 = new ActiveItemLookup(8);
	static final ActiveItemLookup UNSIGNED_8 = new ActiveItemLookup(8);
	static final ActiveItemLookup SIGNED_16 = new ActiveItemLookup(16);
	static final ActiveItemLookup UNSIGNED_16 = new ActiveItemLookup(16);

	ActiveItemLookup(int size) {
		this.size = size * 1868017063;
	}

	/**
	 * Pushes one string from a string table: the table id is the second int from the top and the
	 * index is the top int. Both ints are read before the int stack shrinks on the next line, so
	 * they are still in place; e.g. ints [..., 5, 2] push strings[2] of table 5.
	 */
	static void loadStringFromTable(ScriptState state, byte dummy) {
		state.objectStack[((state.objectStackSize += 1803340247)
				* -443336217) - 1] = (((CacheRegistry.stringTableLoader.getTable(
						state.intStack[state.intStackSize * 2028895127 - 2], 1376921911))
				.strings[state.intStack[state.intStackSize * 2028895127 - 1]]));
		state.intStackSize -= -1140365234;
	}

	/**
	 * Pops one int; only the value 1 sets enabledFlag, and any other value clears it before the
	 * widget is marked updated.
	 */
	static final void applyWidgetFlag(Widget widget, WidgetArray widgets, ScriptState state, short dummy) {
		widget.enabledFlag = (((state.intStack[((state.intStackSize -= 1577301031) * 2028895127)]) == 1));
		FullScreenHelper.markEntityUpdated(widget, -2034941726);
	}

	/**
	 * With sizeY 0 the mode is chosen here: among the modes from decodeRects that match sizeZ and
	 * sizeX, and also flags unless flags is 0, the largest sizeY wins, e.g. matches at 60 and 75
	 * give 75. Null is returned when decodeRects gives null or nothing matches; a nonzero sizeY
	 * skips the search.
	 */
	public static Frame createFullScreenFrame(DisplayHost host, int sizeZ, int sizeX, int sizeY, int flags, int dummy) {
		if (sizeY == 0) {
			ScriptHelpers2[] modes = SceneHelpers.decodeRects(host, -1633064530);
			if (modes == null)
				return null;
			boolean found = false;
			for (int index = 0; index < modes.length; index++) {
				if (sizeZ == ((modes[index].sizeZ) * -1567540405)
						&& ((modes[index].sizeX) * -1775077055) == sizeX
						&& (flags == 0 || ((modes[index].flags) * 1807452933) == flags)
						&& (!found || ((modes[index].sizeY) * 1718970613) > sizeY)) {
					sizeY = ((modes[index].sizeY) * 1718970613);
					found = true;
				}
			}
			if (!found)
				return null;
		}
		Frame frame = new Frame("Examplesoft Full Screen");
		frame.setResizable(false);
		host.applyFullScreenModeWithIndex(frame, sizeZ, sizeX, sizeY, flags, -1701033500);
		return frame;
	}

	/**
	 * Queues the release packet first, then releases the type 0 entries of entryTable, and finally
	 * marks and clears any pending widget.
	 */
	public static final void releaseAllEntries(boolean skipRefresh, byte dummy) {
		OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.RELEASE_ENTRIES,
				client.connection.cipher, 2042697197);
		client.connection.queueOutgoingB(packet, 2054065111);
		for (ActionTarget entry = ((ActionTarget) client.entryTable.startNodeScan(-2078254214)); entry != null; entry = ((ActionTarget) client.entryTable
				.nextNodeInBuckets(1018654638))) {
			// releaseEntry unlinks the entry and may unlink others, so a cursor left on an
			// unlinked node restarts the scan; released entries are out of the table and are not
			// met again.
			if (!entry.isLinkedChecked((byte) -116)) {
				entry = ((ActionTarget) client.entryTable.startNodeScan(-1690096561));
				if (entry == null)
					break;
			}
			if (-424580571 * entry.originY == 0)
				releaseEntry(entry, true, skipRefresh, (byte) -11);
		}
		if (client.pendingWidget != null) {
			FullScreenHelper.markEntityUpdated(client.pendingWidget, -1917716943);
			client.pendingWidget = null;
		}
	}

	// Also releases the type 3 entries whose key holds this entry's slot in its high 16 bits.
	public static final void releaseEntry(ActionTarget entry, boolean resetSlot, boolean skipRefresh, byte dummy) {
		int slot = (entry.originX) * 7549287;
		int componentId = (int) (3401098856066297101L * entry.key);
		// Unlinking comes first so that the child scan below cannot find this entry again.
		entry.unlink((byte) -40);
		if (resetSlot)
			SceneUtils.resetSlot(slot, -1385704038);
		SlotState.dispatchQueuedEvents(slot, (short) 14721);
		Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 1102680222);
		if (widget != null)
			FullScreenHelper.markEntityUpdated(widget, -1768925161);
		TargetHighlighter.processPendingEntries((byte) 64);
		// The scene is refreshed only when skipRefresh is false and currentSceneId is not -1.
		if (!skipRefresh && -659987771 * client.currentSceneId != -1)
			PixelTextRenderer.handleWidgetAction(-659987771 * client.currentSceneId, 1, 1866877553);
		HashIterator iterator = new HashIterator(client.entryTable);
		ActionTarget child = ((ActionTarget) iterator.nextNodeValue(1358386874));
		while (child != null) {
			if (!child.isLinkedChecked((byte) -96)) {
				child = ((ActionTarget) iterator.nextNodeValue(-1226919562));
				if (child == null)
					break;
			}
			if (3 == (-424580571 * child.originY)) {
				int childKey = (int) (child.key * 3401098856066297101L);
				// e.g. slot 5 matches a child key 0x00050012, whose high 16 bits are 5.
				if ((childKey >>> 16) == slot)
					releaseEntry(child, true, skipRefresh, (byte) -111);
			}
			child = ((ActionTarget) iterator.next());
		}
	}

	public static ListItem getNextPooled(int dummy) {
		ItemSorter.itemCursor = 0;
		return (PoolUtils.getNextPooledObject(828621643));
	}

	// Snaps to the target when it is more than 2000 units away, else moves toward it by elapsed/320 of the distance.
	static final void updateCameraSmoothing(long elapsed) {
		Vector3 position = LocalPlayerHolder.localPlayer.getTransform().position;
		int targetX = ((-2047345873 * client.sceneBaseX) + (int) position.x);
		int targetZ = ((2091006615 * client.sceneBaseZ) + (int) position.z);
		if ((-1820011511 * CameraState.cameraX) - targetX < -2000
				|| CameraState.cameraX * -1820011511 - targetX > 2000
				|| ((-1700140733 * SampleBuffer.pendingTotal) - targetZ) < -2000
				|| (SampleBuffer.pendingTotal * -1700140733 - targetZ) > 2000) {
			CameraState.cameraX = -595789255 * targetX;
			SampleBuffer.pendingTotal = targetZ * -276173973;
		}
		if (targetX != CameraState.cameraX * -1820011511) {
			int deltaX = targetX - -1820011511 * CameraState.cameraX;
			// The step is elapsed/320 of the remaining distance, at least one unit and never past
			// the target; e.g. delta 100 with elapsed 20 gives 2000/320 = 6, elapsed 1 gives 0
			// raised to 1, and elapsed 400 gives 125 cut to 100.
			int stepX = (int) (elapsed * deltaX / 320L);
			if (deltaX > 0) {
				if (stepX == 0)
					stepX = 1;
				else if (stepX > deltaX)
					stepX = deltaX;
			} else if (stepX == 0)
				stepX = -1;
			else if (stepX < deltaX)
				stepX = deltaX;
			CameraState.cameraX += -595789255 * stepX;
		}
		if (targetZ != -1700140733 * SampleBuffer.pendingTotal) {
			int deltaZ = targetZ - SampleBuffer.pendingTotal * -1700140733;
			int stepZ = (int) (deltaZ * elapsed / 320L);
			if (deltaZ > 0) {
				if (stepZ == 0)
					stepZ = 1;
				else if (stepZ > deltaZ)
					stepZ = deltaZ;
			} else if (stepZ == 0)
				stepZ = -1;
			else if (stepZ < deltaZ)
				stepZ = deltaZ;
			SampleBuffer.pendingTotal += -276173973 * stepZ;
		}
		client.cameraAngleX += elapsed * client.cameraAngleXRate / 6.0F;
		client.cameraAngleY += client.cameraAngleYRate * elapsed / 6.0F;
		SceneStateManager.updateCameraZoom(2096476890);
	}

	// -1 maps to the 12345678 sentinel; otherwise the low seven bits are scaled by factor/128 and clamped to 2..126.
	public static final int adjustColorBrightness(int color, int factor, int dummy) {
		if (-1 == color)
			return 12345678;
		// e.g. color 300 with factor 192: 300 & 127 = 44, 44 * 192 >> 7 = 66, and 300 & 65408 =
		// 256, so the result is 322.
		factor = (color & 127) * factor >> 7;
		if (factor < 2)
			factor = 2;
		else if (factor > 126)
			factor = 126;
		return (color & 65408) + factor;
	}

	public static ActiveItemLookup SIZE_16_A;
	public static ActiveItemLookup SIZE_8_A;
	public static ActiveItemLookup SIZE_16_B;
	static ActiveItemLookup SIZE_32;
	public int size;
	public static int counter;
	public static ActiveItemLookup SIZE_8_B = new ActiveItemLookup(8);

	static {
		SIZE_16_A = new ActiveItemLookup(16);
		SIZE_8_A = new ActiveItemLookup(8);
		SIZE_16_B = new ActiveItemLookup(16);
		SIZE_32 = new ActiveItemLookup(32);
	}
}
