/*
 * Sorts queued events and requests into two outgoing queues, then each cycle turns the client's
 * state into outgoing packets. The sendIfConnected variants enqueue a request only when the
 * RenderBackend check on client.gameState passes, and discard it otherwise. processQueuedEvents
 * moves events from the shared queue into entryQueue, or drops them. pushClientUpdates drains
 * pending events, flushes both queues, then adds sample, camera, flag and init packets. The last
 * two methods apply script operands to a widget.
 */
import java.awt.Point;
import java.util.LinkedList;
import java.util.Queue;

public class ClientUpdateQueue {

	// --- Queue instances ---
	static UpdateTaskQueue queue = new UpdateTaskQueue();
	/**
	 * Filled by the sendIfConnected methods and flushed on each pushClientUpdates call.
	 */
	static EntrySenderB requestQueue = new EntrySenderB();
	/**
	 * Filled by processQueuedEvents and flushed right after requestQueue in pushClientUpdates.
	 */
	static EntrySenderB entryQueue = new EntrySenderB();

	// --- Frame/sampling state ---
	static int pendingFrames = 0;
	/**
	 * Timestamp of the previously written sample, used as the base for each delta.
	 */
	static long lastSample = -8669361078487723051L;
	/**
	 * Starts true, so if focusFlag is false on the first call, a flag packet goes out at once.
	 */
	static boolean lastEnabled = true;

	// --- Listener / loader references ---
	public static CollisionMapLoader collisionMapLoader;

	/**
	 * The four sendIfConnected variants differ only in the constant arguments they pass.
	 */
	public static void sendIfConnectedA(PendingEntry request) {
		if (!RenderBackend.isSupportedFormat(client.gameState * 906940163, 598693979)) {
			request.discard((byte) 58);
		} else {
			requestQueue.enqueue(request, 1444185395);
		}
	}

	public static void flushRequestsA() {
		EntityFilter.stopPing(537739597);
	}

	public static void submitIfReady() {
		if (IcmpServiceImpl.startMonitor()) {
			ClientCleanup listener = new ClientCleanup();
			SpawnInfo.registerListener(listener, -1990407032);
		}
	}

	public static void flushRequestsB() {
		EntityFilter.stopPing(-562992406);
	}

	public static void sendIfConnectedB(PendingEntry request) {
		if (!RenderBackend.isSupportedFormat(client.gameState * 906940163, 598693979)) {
			request.discard((byte) 93);
		} else {
			requestQueue.enqueue(request, 264179285);
		}
	}

	/**
	 * Holds the queue lock for the whole drain. The canvas location is read once; every event is
	 * discarded if the canvas is hidden or ModeType3.focusFlag is false.
	 */
	static void processQueuedEvents() {
		synchronized (queue) {
			Point canvasLocation;
			// getLocationOnScreen throws IllegalComponentStateException on a component that is not
			// showing, so the location is fetched only when the canvas is visible.
			if (ScoredItemComparator.canvas.isShowing()) {
				canvasLocation = ScoredItemComparator.canvas.getLocationOnScreen();
			} else {
				canvasLocation = null;
			}

			PendingEntry event;
			while ((event = (PendingEntry) queue.poll()) != null) {
				// Visibility is checked again for each event because the canvas can hide while the
				// loop runs; a null location also means every event is discarded.
				if (canvasLocation == null || !ScoredItemComparator.canvas.isShowing() || !ModeType3.focusFlag) {
					event.discard((byte) 34);
					continue;
				}

				// The offset is applied before isDone and the bounds test, so both see the
				// adjusted coordinates.
				event.updateOffset(canvasLocation, -883240268);
				if (event.isDone((byte) -124)) {
					continue;
				}

				// Events outside the bounds are not forwarded to either queue.
				if (event.getX(888779954) < -334452787 * ScriptHelpers.pendingCount
						&& event.getY(1953060716) < Direction.maxSize * -322515687
						&& event.getX(1493473963) >= 0 && event.getY(441521301) >= 0) {
					int flags = event.getTarget(856162760);
					// A target of -1 always goes to enqueue; any other target is forwarded through
					// enqueueEntry only if isHandledButton accepts it.
					if (event.getTarget(856162760) == -1) {
						entryQueue.enqueue(event, 482548231);
					} else if (DefaultStreamProvider.isHandledButton(flags, -1695706627)) {
						entryQueue.enqueueEntry(event, (byte) -32);
					}
				}
			}
		}
	}

	public static void sendIfConnectedC(PendingEntry request) {
		if (!RenderBackend.isSupportedFormat(client.gameState * 906940163, 598693979)) {
			request.discard((byte) 65);
		} else {
			requestQueue.enqueue(request, 1790508313);
		}
	}

	public static void sendIfConnectedD(PendingEntry request) {
		if (!RenderBackend.isSupportedFormat(client.gameState * 906940163, 598693979)) {
			request.discard((byte) 97);
		} else {
			requestQueue.enqueue(request, 1492876059);
		}
	}

	/**
	 * The constructor always throws, so the class is used only through its static members.
	 */
	ClientUpdateQueue() throws Throwable {
		throw new java.lang.Error();
	}

	/**
	 * Empties the queue and discards each event without forwarding any.
	 */
	public static void drainQueue() {
		synchronized (queue) {
			PendingEntry event;
			while ((event = (PendingEntry) queue.poll()) != null) {
				event.discard((byte) 121);
			}
		}
	}

	public static void pushClientUpdates() {
		// Pending events and both queues are flushed before any packet is built.
		ClickMode.drainEventQueue((byte) 79);
		requestQueue.flush((byte) 21);
		entryQueue.flush((byte) 26);

		// Send timing samples
		if (client.sampleCount * -438022601 > 0) {
			OutgoingPacket samplePacket = PoolUtils.createBufferFor(StatKind.SAMPLES,
					client.connection.cipher, 2042697197);
			samplePacket.buffer.writeShort(client.sampleCount * -1752090404, 2121779096);

			for (int i = 0; i < -438022601 * client.sampleCount; i++) {
				CharacterInput source = client.inputListeners[i];
				long delta = source.getTimestamp() - lastSample * 8314140856833782403L;
				// The delta is capped at 16777215, the largest value that fits in three bytes for
				// writeMediumB; a gap of 20000000 is sent as 16777215.
				if (delta > 16777215L) {
					delta = 16777215L;
				}
				// Updated after the delta is taken, so each sample's delta is measured from the
				// sample before it.
				lastSample = source.getTimestamp() * 8669361078487723051L;
				samplePacket.buffer.writeByteRaw(source.getKeyCode((byte) 60), 1302373931);
				samplePacket.buffer.writeMediumB((int) delta, -1321772837);
			}
			client.connection.queueOutgoingB(samplePacket, 1908981334);
		}

		// Decrement pending frame counter
		if (-1519127171 * pendingFrames > 0) {
			pendingFrames -= 1355279317;
		}

		// Send camera sync
		if (client.flushPending && -1519127171 * pendingFrames <= 0) {
			pendingFrames = 1335782564;
			client.flushPending = false;
			OutgoingPacket cameraPacket = PoolUtils.createBufferFor(StatKind.CAMERA_SYNC,
					client.connection.cipher, 2042697197);
			cameraPacket.buffer.writeShortOffsetB((int) client.cameraTargetX >> 3, -1156595957);
			cameraPacket.buffer.writeShortLeD((int) client.cameraTargetY >> 3, -847417927);
			client.connection.queueOutgoingB(cameraPacket, 2093574373);
		}

		// Send flag state if changed
		if (lastEnabled != ModeType3.focusFlag) {
			lastEnabled = ModeType3.focusFlag;
			OutgoingPacket flagPacket = PoolUtils.createBufferFor(StatKind.FLAG_STATE,
					client.connection.cipher, 2042697197);
			flagPacket.buffer.writeByteRaw(ModeType3.focusFlag ? 1 : 0, 1302373931);
			client.connection.queueOutgoingB(flagPacket, 1991130020);
		}

		// Send init packet
		if (!client.sentInit) {
			OutgoingPacket initPacket = PoolUtils.createBufferFor(StatKind.INIT,
					client.connection.cipher, 2042697197);
			initPacket.buffer.writeByteRaw(0, 1302373931);
			// The position is recorded after the 0 byte, so the difference computed below is the
			// length of the preference data alone: 12 bytes of data give 12.
			int positionBeforeWrite = -1961774223 * initPacket.buffer.position;

			PacketBuffer dataBuffer = PreferencesHolder.preferences.encodeComponents(-4970851);
			initPacket.buffer.writeBytes(dataBuffer.data, 0,
					dataBuffer.position * -1961774223, 1589009393);

			initPacket.buffer.writeByteIndexed(
					initPacket.buffer.position * -1961774223 - positionBeforeWrite, -1503028930);
			client.connection.queueOutgoingB(initPacket, 2022193262);
			// Setting this flag means the init packet is built once.
			client.sentInit = true;
		}
	}

	static final void executeSetScroll(Widget widget, WidgetArray widgetArray,
			ScriptState scriptState, int dummy) {
		// Pops two ints: the first sets minimapStyle and the second sets animSeqB.
		scriptState.intStackSize -= -1140365234;

		widget.minimapStyle = -1888312937 * scriptState.intStack[2028895127 * scriptState.intStackSize];
		// Clamped above by a limit derived from animMinA and cachedRecordG, then below at 0. The
		// zero check runs last, so a negative limit gives 0: value 50 with limit 30 gives 30, and
		// with limit -5 it gives 0.
		if (-485888473 * widget.minimapStyle > -1746749335 * widget.animMinA - widget.cachedRecordG * 566760625) {
			widget.minimapStyle = widget.animMinA * -227094801 - -673610393 * widget.cachedRecordG;
		}
		if (-485888473 * widget.minimapStyle < 0) {
			widget.minimapStyle = 0;
		}

		widget.animSeqB = -378057919 * scriptState.intStack[1 + 2028895127 * scriptState.intStackSize];
		if (widget.animSeqB * 659768513 > 1256183633 * widget.animMinC - 334998921 * widget.mapIconId) {
			widget.animSeqB = 1720805009 * widget.animMinC - widget.mapIconId * -43437367;
		}
		if (659768513 * widget.animSeqB < 0) {
			widget.animSeqB = 0;
		}

		FullScreenHelper.markEntityUpdated(widget, -2057580539);
		// A request is sent only when definitionKey is -1 and the array is not readOnly.
		if (559557539 * widget.definitionKey == -1 && !widgetArray.readOnly) {
			BufferedStore.sendRequest(widget.definitionId * -1206620715, 1103776929);
		}
	}

	static final void executeScrollOp(ScriptState state, short dummy) {
		// The high 16 bits of the popped id pick the widget array: 0x00050003 selects array 5.
		int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 1349273104);
		WidgetArray widgetArray = Widget.widgetArrays[componentId >> 16];
		ScriptCommandTable.setStringOperand(widget, widgetArray, state, -1119601007);
	}
}
