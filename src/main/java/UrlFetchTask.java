/*
 * Fetches one tile URL on a pool thread with a 10-second connect and 60-second read timeout, then
 * hands the stream to ResponseReader, which reads it and releases the fetcher's slot. A failed
 * connect stores the failure time in the fetcher, which starts its back-off, and still builds a
 * ResponseReader with a null stream so the request finishes with no data. call and the three open
 * methods share one body. The static methods are unrelated helpers for coordinate rotation, widget
 * layout, client state reset, character filtering and widget script ops.
 */
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

public class UrlFetchTask implements Callable {

	URL url;
	TileRequest response;
	MapTileFetcher owner;
	public static long lastFetchTime = 0L;
	static int fetchCounter = 0;

	UrlFetchTask(MapTileFetcher owner, URL url, TileRequest response) {
		this.owner = owner;
		this.url = url;
		this.response = response;
	}

	@Override
	public Object call() throws Exception {
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(MapTileFetcher.CONNECT_TIMEOUT_MS);
		connection.setReadTimeout(MapTileFetcher.READ_TIMEOUT_MS);
		boolean connected = true;
		try {
			connection.connect();
		} catch (IOException e) {
			// This write happens on a pool thread; fetchTile reads the field without a lock.
			owner.lastFailureTime = 5658591076269343371L * TimeClock.getAdjustedTimeAt(-882728064);
			connected = false;
		}
		return new ResponseReader(owner, connected ? connection.getInputStream() : null, response, url);
	}

	public Object openAndRead() throws Exception {
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(MapTileFetcher.CONNECT_TIMEOUT_MS);
		connection.setReadTimeout(MapTileFetcher.READ_TIMEOUT_MS);
		boolean connected = true;
		try {
			connection.connect();
		} catch (IOException e) {
			owner.lastFailureTime = 5658591076269343371L * TimeClock.getAdjustedTimeAt(-242066315);
			connected = false;
		}
		return new ResponseReader(owner, connected ? connection.getInputStream() : null, response, url);
	}

	public Object openAndReadRetry() throws Exception {
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(MapTileFetcher.CONNECT_TIMEOUT_MS);
		connection.setReadTimeout(MapTileFetcher.READ_TIMEOUT_MS);
		boolean connected = true;
		try {
			connection.connect();
		} catch (IOException e) {
			owner.lastFailureTime = 5658591076269343371L * TimeClock.getAdjustedTimeAt(-108106639);
			connected = false;
		}
		return new ResponseReader(owner, connected ? connection.getInputStream() : null, response, url);
	}

	public Object openAndReadSecondary() throws Exception {
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(MapTileFetcher.CONNECT_TIMEOUT_MS);
		connection.setReadTimeout(MapTileFetcher.READ_TIMEOUT_MS);
		boolean connected = true;
		try {
			connection.connect();
		} catch (IOException e) {
			owner.lastFailureTime = 5658591076269343371L * TimeClock.getAdjustedTimeAt(-1231269862);
			connected = false;
		}
		return new ResponseReader(owner, connected ? connection.getInputStream() : null, response, url);
	}

	/**
	 * The angle is reduced to 0..3; 0 and 1 return x or z as is, while 2 and 3 mirror them against
	 * 4095, so angle 2 with x=100 gives 3995.
	 */
	public static int rotateCoordinate(int x, int z, int angle, int unused) {
		angle &= 3;
		return angle == 0 ? x : (1 == angle ? z : (2 == angle ? 4095 - x : 4095 - z));
	}

	/**
	 * Reads the widget and its array from the alternate frame when useAltFrame is set, otherwise
	 * from the main frame.
	 */
	static final void runWidgetScript(ScriptState state, int unused) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		ScriptOps3.setBoolFromStack(widget, widgetArray, state, -1149844884);
	}

	static final void pushValue(ScriptState state, int unused) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = AnimationResolverAlt.getCurrent(1349814858).getKey(-2081970439);
	}

	/**
	 * Per axis, mode 0 places the offset from the start, 1 centers and adds it, 2 measures it back
	 * from the far edge, and 3 to 5 repeat these with the offset scaled by the container size and
	 * shifted right 14, so it acts as a fraction in units of 1/16384.
	 */
	static void layoutWidgetBounds(Widget widget, int containerWidth, int containerHeight, int scrollX) {
		if (widget.horizontalMode == 0) {
			widget.cachedRecordC = widget.offsetX * -1017884749;
		} else if (widget.horizontalMode == 1) {
			widget.cachedRecordC = 1856997081 * ((containerWidth - widget.cachedRecordG * 566760625) / 2 + -511399061 * widget.offsetX);
		} else if (2 == widget.horizontalMode) {
			widget.cachedRecordC = 1856997081 * (containerWidth - 566760625 * widget.cachedRecordG - -511399061 * widget.offsetX);
		} else if (widget.horizontalMode == 3) {
			widget.cachedRecordC = 1856997081 * (containerWidth * (widget.offsetX * -511399061) >> 14);
		} else if (widget.horizontalMode == 4) {
			widget.cachedRecordC = ((containerWidth - widget.cachedRecordG * 566760625) / 2 + (containerWidth * (-511399061 * widget.offsetX) >> 14)) * 1856997081;
		} else {
			widget.cachedRecordC = (containerWidth - 566760625 * widget.cachedRecordG - (-511399061 * widget.offsetX * containerWidth >> 14)) * 1856997081;
		}
		if (widget.verticalMode == 0) {
			widget.modelRotation = -87746495 * widget.offsetY;
		} else if (widget.verticalMode == 1) {
			widget.modelRotation = ((containerHeight - 334998921 * widget.mapIconId) / 2 + widget.offsetY * 1419896751) * -169080049;
		} else if (2 == widget.verticalMode) {
			widget.modelRotation = -169080049 * (containerHeight - 334998921 * widget.mapIconId - widget.offsetY * 1419896751);
		} else if (3 == widget.verticalMode) {
			widget.modelRotation = -169080049 * (containerHeight * (widget.offsetY * 1419896751) >> 14);
		} else if (4 == widget.verticalMode) {
			widget.modelRotation = ((containerHeight * (1419896751 * widget.offsetY) >> 14) + (containerHeight - 334998921 * widget.mapIconId) / 2) * -169080049;
		} else {
			widget.modelRotation = (containerHeight - widget.mapIconId * 334998921 - (widget.offsetY * 1419896751 * containerHeight >> 14)) * -169080049;
		}
		// keep the widget inside its container
		if (client.clampWidgets && (client.getComponentSettings(widget).flags * 804763751 != 0 || widget.type * 636438009 == 0)) {
			if (widget.cachedRecordC * -2022008471 < 0) {
				widget.cachedRecordC = 0;
			} else if (-2022008471 * widget.cachedRecordC + 566760625 * widget.cachedRecordG > containerWidth) {
				widget.cachedRecordC = (containerWidth - widget.cachedRecordG * 566760625) * 1856997081;
			}
			if (widget.modelRotation * -713587729 < 0) {
				widget.modelRotation = 0;
			} else if (widget.modelRotation * -713587729 + 334998921 * widget.mapIconId > containerHeight) {
				widget.modelRotation = -169080049 * (containerHeight - 334998921 * widget.mapIconId);
			}
		}
	}

	/**
	 * Clears the five toggle flags, zeroes the fetch counter, resets fixed counters and copies
	 * current camera and count values into their saved statics.
	 */
	public static final void resetClientState(int unused) {
		for (int i = 0; i < 5; ++i) {
			client.toggleStates[i] = false;
		}
		client.pathPlane = -773181809;
		client.pathEndPlane = -1907330419;
		TileKey.sharedCounter = 0;
		fetchCounter = 0;
		ObjectDefinition.nextId = 1448896265;
		ItemDefinition2.sharedFlags = -968757659;
		DefinitionCache.sharedCount = -1659872419;
		client.savedCount = client.currentCount * 2047859769;
		SharedRecord.sharedCount = 302721749 * CameraState.currentX;
		ComponentType.unusedCount = SpriteTransform.cacheLoadState * -974342173;
		CameraBase.basePitch = CameraState.currentY * -41974337;
		ScriptUtil.unusedCount = 1841100537 * CameraState.pitch;
		LoadTracker.loadGeneration = CollisionHelper.instanceCounter * -117878525;
		ArchiveLoader.sequenceCounter = 880419557 * client.cameraZoom;
	}

	/**
	 * Control characters are refused before anything else; letters and digits pass, and any other
	 * character passes only when found by a linear scan of the primary or then the secondary
	 * character table.
	 */
	static final boolean isAllowedChar(char c, byte unused) {
		if (Character.isISOControl(c)) {
			return false;
		} else if (ComponentDefinition2.isAlphanumeric(c, 1089702148)) {
			return true;
		} else {
			char[] chars = ClickMarker.primaryChars;
			int i;
			char ch;
			for (i = 0; i < chars.length; ++i) {
				ch = chars[i];
				if (c == ch) {
					return true;
				}
			}
			chars = ClickMarker.secondaryChars;
			for (i = 0; i < chars.length; ++i) {
				ch = chars[i];
				if (ch == c) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Pops the component id; its top 16 bits select the widget array used along with the loaded
	 * component.
	 */
	static final void runWidgetOp(ScriptState state, byte unused) {
		int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 972236169);
		WidgetArray widgetArray = Widget.widgetArrays[componentId >> 16];
		BitsetDecoder.setTextValue(widget, widgetArray, state, 761991136);
	}
}
