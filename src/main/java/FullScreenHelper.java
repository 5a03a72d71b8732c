/*
 * Static helpers that turn a display host's flat int array into display-mode records, open and
 * close a non-resizable full-screen frame, and run a few script stack operations, a config check
 * and error reporting. Frame creation can choose a mode itself: when sizeY is 0 it scans the mode
 * list and takes the best match before the display host applies the mode to the frame. Closing
 * restores the display mode first, then hides and disposes the frame. The script operations pop
 * from and push to ScriptState's int and object stacks in place, so the number of values each one
 * pops and pushes decides the stack the next operation sees.
 */
import java.awt.Frame;
import java.io.DataInputStream;
import java.net.URL;

public final class FullScreenHelper {
	public static boolean enabled = true;

	/**
	 * Mode i reads indexes 4i to 4i+3 of the array, and the length is shifted right by two, so a
	 * 10-int array yields 2 modes and its last 2 ints are ignored.
	 */
	public static ScriptHelpers2[] parseDisplayModes(DisplayHost displayHost) {
		int[] data = displayHost.getDisplayModesAsArray(-541169979);

		// Four ints per display mode
		ScriptHelpers2[] modes = new ScriptHelpers2[data.length >> 2];
		for (int i = 0; i < modes.length; i++) {
			ScriptHelpers2 entry = (modes[i] = new ScriptHelpers2());
			entry.sizeZ = data[i << 2] * 857011811;
			entry.sizeX = data[(i << 2) + 1] * 751244993;
			entry.sizeY = data[2 + (i << 2)] * -807009443;
			entry.flags = data[3 + (i << 2)] * -1686337075;
		}
		return modes;
	}

	/**
	 * The display mode is restored while the frame still exists, and only then is the frame hidden
	 * and its native resources released by dispose.
	 */
	public static void closeFrame(DisplayHost display, Frame frame) {
		display.restoreDisplayMode(1490063989);
		frame.setVisible(false);
		frame.dispose();
	}

	/**
	 * Same decoding as parseDisplayModes; only the value passed to getDisplayModesAsArray differs.
	 */
	public static ScriptHelpers2[] parseDisplayModes2(DisplayHost display) {
		int[] data = display.getDisplayModesAsArray(-1428053164);

		ScriptHelpers2[] modes = new ScriptHelpers2[data.length >> 2];
		for (int i = 0; i < modes.length; i++) {
			ScriptHelpers2 entry = (modes[i] = new ScriptHelpers2());
			entry.sizeZ = data[i << 2] * 857011811;
			entry.sizeX = data[(i << 2) + 1] * 751244993;
			entry.sizeY = data[2 + (i << 2)] * -807009443;
			entry.flags = data[3 + (i << 2)] * -1686337075;
		}
		return modes;
	}

	/**
	 * Any construction attempt fails with an Error, so the class works only through its static
	 * members.
	 */
	FullScreenHelper() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns null when no mode can be settled on; otherwise returns a new non-resizable frame to
	 * which the display host has applied the mode.
	 */
	public static Frame createFullScreenFrame(DisplayHost finalDisplay, int sizeZ, int sizeX, int sizeY, int flags) {
		// A nonzero sizeY is used as given; only 0 starts the search for a matching mode.
		if (sizeY == 0) {
			ScriptHelpers2[] modes = SceneHelpers.decodeRects(finalDisplay, -1633064530);
			// With no mode list there is no frame: null is returned rather than a guessed mode.
			if (modes == null) {
				return null;
			}
			boolean found = false;
			for (int i = 0; i < modes.length; i++) {
				ScriptHelpers2 entry = modes[i];
				// A mode matches on sizeZ and sizeX, and on flags unless flags is 0, which accepts
				// any; the first match is taken because found is still false, and after that the
				// largest sizeY wins, so matches with 60 and 75 leave sizeY at 75.
				if (sizeZ == -1567540405 * entry.sizeZ && sizeX == entry.sizeX * -1775077055 && (flags == 0 || entry.flags * 1807452933 == flags) && (!found || 1718970613 * entry.sizeY > sizeY)) {
					found = true;
					sizeY = entry.sizeY * 1718970613;
				}
			}
			// Nothing matched, so sizeY is still 0 and null is returned.
			if (!found) {
				return null;
			}
		}
		Frame frame = new Frame("Acme Full Screen");
		// The frame is made non-resizable before the display host applies the mode to it.
		frame.setResizable(false);
		finalDisplay.applyFullScreenModeWithIndex(frame, sizeZ, sizeX, sizeY, flags, -1876987207);
		return frame;
	}

	/**
	 * Same decoding as parseDisplayModes, with a different value passed to getDisplayModesAsArray.
	 */
	public static ScriptHelpers2[] parseDisplayModes3(DisplayHost display) {
		int[] data = display.getDisplayModesAsArray(375953981);

		ScriptHelpers2[] modes = new ScriptHelpers2[data.length >> 2];
		for (int i = 0; i < modes.length; i++) {
			ScriptHelpers2 entry = (modes[i] = new ScriptHelpers2());
			entry.sizeZ = data[i << 2] * 857011811;
			entry.sizeX = data[(i << 2) + 1] * 751244993;
			entry.sizeY = data[2 + (i << 2)] * -807009443;
			entry.flags = data[3 + (i << 2)] * -1686337075;
		}
		return modes;
	}

	/**
	 * Same search and frame setup as createFullScreenFrame except for the last value passed to
	 * applyFullScreenModeWithIndex.
	 */
	public static Frame createFullScreenFrame2(DisplayHost display, int sizeZ, int sizeX, int sizeY, int flags) {
		if (sizeY == 0) {
			ScriptHelpers2[] modes = SceneHelpers.decodeRects(display, -1633064530);
			if (modes == null) {
				return null;
			}
			boolean found = false;
			for (int i = 0; i < modes.length; i++) {
				ScriptHelpers2 entry = modes[i];
				if (sizeZ == -1567540405 * entry.sizeZ && sizeX == entry.sizeX * -1775077055 && (flags == 0 || entry.flags * 1807452933 == flags) && (!found || 1718970613 * entry.sizeY > sizeY)) {
					found = true;
					sizeY = entry.sizeY * 1718970613;
				}
			}
			if (!found) {
				return null;
			}
		}
		Frame frame = new Frame("Acme Full Screen");
		frame.setResizable(false);
		display.applyFullScreenModeWithIndex(frame, sizeZ, sizeX, sizeY, flags, -816562645);
		return frame;
	}

	/**
	 * Same steps and order as closeFrame.
	 */
	public static void closeFrame2(DisplayHost display, Frame frame) {
		display.restoreDisplayMode(1490063989);
		frame.setVisible(false);
		frame.dispose();
	}

	/**
	 * Returns null when the archive has no bytes for the file; otherwise the whole byte array goes
	 * to the Font3 constructor.
	 */
	public static Font3 loadArchiveFile(Archive arc, int file, int crc) {
		byte[] data = arc.getFile(file, 2028895127);
		if (data == null) {
			return null;
		}
		return new Font3(data);
	}

	/**
	 * Returns 0 unless configId equals the id of ComponentType.TYPE_9; for that id the low bit of
	 * configValue decides, so 6 gives 1 and 7 gives 2.
	 */
	static byte computeConfigFlag(int configId, int configValue, int configBitOffset) {
		if (-1642219389 * ComponentType.TYPE_9.id != configId) {
			return 0;
		}
		if ((configValue & 0x1) == 0) {
			return 1;
		}
		return 2;
	}

	public static MessageEntry getCacheEntrySprite(int cacheId, int entryId, byte b) {
		// The cast requires the entry under cacheId in ScriptOps6.entries to be a CacheEntry2; any
		// other type throws ClassCastException.
		CacheEntry2 cache = (CacheEntry2) ScriptOps6.entries.get(cacheId);
		return cache.getEntry(entryId, (byte) -123);
	}

	// Pops two ints and pushes 1 when the selected frame contains the pair
	static final void executeMapCheck(ScriptState script, int flag) {
		script.intStackSize -= -1140365234;
		// x comes from the lower of the two popped slots and y from the slot above it, so y is the
		// value that was pushed last.
		int x = script.intStack[2028895127 * script.intStackSize];
		int y = script.intStack[1 + script.intStackSize * 2028895127];
		ScriptFrame arrayNameTable;
		// useAltFrame picks which frame is searched.
		if (script.useAltFrame) {
			arrayNameTable = script.altFrame;
		} else {
			arrayNameTable = script.frame;
		}
		// The result lands in the slot x occupied, leaving one value where there were two; a y of
		// -1 gives 0 without calling contains.
		script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = y != -1 && arrayNameTable.contains(x, y, (byte) 5) ? 1 : 0;
	}

	public static void markEntityUpdated(Widget widget, int flag) {
		// Only a widget whose cachedRecordF matches client.activeGroupId is marked, at the index
		// given by its cachedRecordI; widgets of other groups leave redrawFlags untouched.
		if (client.activeGroupId * 1624134817 == widget.cachedRecordF * -2069430231) {
			client.redrawFlags[widget.cachedRecordI * 2039741993] = true;
		}
	}

	static void queueOutgoingPacket(int i, int j, byte b) {
		// Looks up the record keyed by 1 and i, schedules it, and then stores j as its
		// primaryValue.
		ScheduledUpdate msg = ScheduledUpdate.findOrCreate(1, i);
		msg.scheduleDeferred((byte) -99);
		msg.primaryValue = 889228231 * j;
	}

	public static void reportError(String description, Throwable error, int flag) {
		try {
			// With both arguments the report reads "<throwable text> | <description>"; with only a
			// description it is that text alone; with neither it stays empty.
			String errorReport = "";
			if (error != null) {
				errorReport = AdjustableModeSetting.describeThrowable(error, 1737678342);
			}
			if (description != null) {
				if (error == null) {
					errorReport += description;
				} else {
					errorReport += " | " + description;
				}
			}
			ModeEnum2.printError(errorReport, -1410624699);
			// The report is printed before URL encoding, so the log shows it raw while the query
			// carries the encoded form.
			errorReport = ClickMode.urlEncode(errorReport, 632627067);
			// The report is sent only when an applet is set; otherwise printing is the only
			// effect.
			if (AppletReference.applet != null) {
				String javaVendor = "Unknown";
				String javaVersion = "1.1";
				// The defaults stay if reading either system property throws, as a
				// SecurityException can under a restricted applet.
				try {
					javaVendor = System.getProperty("java.vendor");
					javaVersion = System.getProperty("java.version");
				} catch (Exception ex) {
				}
				// The u parameter is the encoded userName when one is set, otherwise userLong
				// written as a decimal string; the path resolves against the applet's code base.
				URL url = new URL(AppletReference.applet.getCodeBase(), "clienterror.ws?c=" + 521557007 * WrappedException.errorCode + "&cs=" + ModelLoader2.sequence * 1094588909 + "&u=" + (WrappedException.userName != null ? ClickMode.urlEncode(WrappedException.userName, 632627067) : "" + WrappedException.userLong * -485527343823823469L) + "&v1=" + ClickMode.urlEncode(javaVendor, 632627067) + "&v2=" + ClickMode.urlEncode(javaVersion, 632627067) + "&e=" + errorReport);
				DataInputStream stream = new DataInputStream(url.openStream());
				try {
					// openStream issues the request; one byte is read and discarded, and finally
					// closes the stream even when read throws.
					stream.read();
				} finally {
					stream.close();
				}
			}
		} catch (Exception ex) {
			// Any Exception, such as a malformed URL or a network failure, is printed and
			// swallowed, so reporting never throws an Exception back to its caller.
			ex.printStackTrace();
		}
	}

	static final void pushPlayerNames(ScriptState script, int flag) {
		// Pops an index, which is used only when clientMode is nonzero and the index is below
		// chatOverlayCount.
		int sceneEntIndex = script.intStack[(script.intStackSize -= 1577301031) * 2028895127];
		if (client.clientMode * -619401357 != 0 && sceneEntIndex < 1288363451 * client.chatOverlayCount) {
			ChatOverlayRenderer entity = client.chatOverlayRenderers[sceneEntIndex];
			script.objectStack[(script.objectStackSize += 1803340247) * -443336217 - 1] = entity.name;
			// Two strings are pushed on this path, name and then secondaryName or an empty string,
			// so the caller can pop a fixed pair.
			if (entity.secondaryName != null) {
				script.objectStack[(script.objectStackSize += 1803340247) * -443336217 - 1] = entity.secondaryName;
			} else {
				script.objectStack[(script.objectStackSize += 1803340247) * -443336217 - 1] = "";
			}
		} else {
			// When the check fails, two empty strings keep the same stack shape as the success
			// path.
			script.objectStack[(script.objectStackSize += 1803340247) * -443336217 - 1] = "";
			script.objectStack[(script.objectStackSize += 1803340247) * -443336217 - 1] = "";
		}
	}
}
