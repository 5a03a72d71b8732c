/*
 * Chooses and applies graphics presets, measures candidate rendering modes, keeps preferences on
 * disk, and runs a few script-stack helpers. buildPlatformInfoBuffer picks candidate modes from
 * the OS name and the two disable flags, tries each by writing overridableModePrimary and timing
 * frames, records flags and rates in a SyncedBitFlagBuffer, then hands the faster weighted rate to
 * AbstractScriptOp.applyPlayerState. The writeSlot and writeDefaultSlot methods map a level or a
 * drawing benchmark to one of four tiers, apply that tier, settle the mode preference, save, and
 * store the tier with setThreshold. The applyStatesProfile methods write fixed values into the
 * shared PreferencesHolder.preferences, then send flags, refresh the settings panel and set
 * client.settingsChanged. loadCachedArchive and saveArchiveToDisk read and write the encoded
 * preferences through PreferencesStore.
 */
import java.io.IOException;

public class PlatformSettings {
	static IntMapTable intMaps = new IntMapTable();
	/**
	 * Multiplies the measured rate of the probe whose flag is tryDirect3D in
	 * buildPlatformInfoBuffer; the other probe's rate is multiplied by LARGE_SCALE.
	 */
	static final float SMALL_SCALE = 1.1F;
	/**
	 * Equals the literal 503 that the writeDefaultSlot methods use as their second draw-time
	 * cut-off.
	 */
	static final int MEDIUM_LIMIT = 503;
	static final float LARGE_SCALE = 1.3F;
	/**
	 * Lower bound, exclusive, of tier 3 in the writeSlotSelection methods.
	 */
	static final int XXLARGE_LIMIT = 10009;
	/**
	 * Lower bound, exclusive, of tier 4 in the writeSlotSelection methods, so a level of exactly
	 * 20010 still gets tier 3.
	 */
	static final int HUGE_LIMIT = 20010;
	/**
	 * Lower bound, exclusive, of tier 2 in the writeSlotSelection methods; a level at or below it
	 * gets tier 1.
	 */
	static final int XLARGE_LIMIT = 5039;
	/**
	 * Equals the literal 104 that the writeDefaultSlot methods use as their first draw-time
	 * cut-off.
	 */
	static final int SMALL_LIMIT = 104;
	/**
	 * Equals the literal 1001 that the writeDefaultSlot methods use as their last draw-time
	 * cut-off.
	 */
	static final int LARGE_LIMIT = 1001;
	/**
	 * Equals the version bound that device type 4318 is checked against in
	 * buildPlatformInfoBuffer.
	 */
	static final long THRESHOLD_A = 64425238954L;
	/**
	 * Equals the version bound that device type 4098 is checked against in
	 * buildPlatformInfoBuffer.
	 */
	static final long THRESHOLD_B = 60129613779L;
	/**
	 * When set, buildPlatformInfoBuffer adds flag 16 and skips the probe tracked by tryDirect3D.
	 */
	public static boolean disableFlagA = false;
	/**
	 * When set, buildPlatformInfoBuffer adds flag 32 and skips the probe tracked by tryOpenGL.
	 */
	public static boolean disableFlagB = false;
	public static Archive archive;
	public static DefinitionCache3 definitionCache;

	/**
	 * Picks a tier by comparing level against the three limits with strict greater-than, applies
	 * that tier's preset, then makes slot the mode. For example, level 6000 passes only the
	 * XLARGE_LIMIT test (6000 > 5039) and gives tier 2, and level 20010 gives tier 3. The tier
	 * number reaches the buffer last, through setThreshold, after the save.
	 */
	static void writeSlotSelection(SyncedBitFlagBuffer buffer, int slot, int level) {
		// Records the requested slot in the buffer before any settings change, so the buffer holds
		// it even though the tier comes later.
		buffer.setBaseDelay(slot, -1827768180);
		int value;
		if (level > HUGE_LIMIT) {
			// Tier 4 uses the fullest preset in this class; tiers 3 to 1 go to presets held
			// elsewhere.
			PlatformSettings.applyStatesProfileA();
			value = 4;
		} else if (level > XXLARGE_LIMIT) {
			ModeType.refreshSettings((short) -4263);
			value = 3;
		} else if (level > XLARGE_LIMIT) {
			SpawnInfo.resetSettings(-1764399455);
			value = 2;
		} else {
			client.applyLowestSettings(true, 1775390551);
			value = 1;
		}
		// Only a slot that differs from the current secondary mode leads to a write to the primary
		// mode and a toolkit switch; a matching slot just gets its flag set and refreshed.
		if (PreferencesHolder.preferences.overridableModeSecondary
				.getValue(-2072920705) != slot) {
			PreferencesHolder.preferences.applySetting(
					PreferencesHolder.preferences.overridableModePrimary,
					slot, -1474686830);
			ToolkitManager.switchToolkit(slot, false, -2124177216);
		} else
			PreferencesHolder.preferences.setFlagAndRefresh(
					PreferencesHolder.preferences.overridableModeSecondary,
					true, -1993971859);
		// Runs after both the preset and the mode change, so it sees their final values.
		TaggedTextRenderer.writeSaveFile(1338164479);
		buffer.setThreshold(value, (byte) -122);
	}

	/**
	 * Follows the same shape as writeSlotSelection but always uses slot 0 and picks the tier from
	 * a drawing benchmark. A lower draw time gives a higher tier: 90 gives tier 4, 400 gives tier
	 * 3, exactly 1001 still gives tier 2 because the tests use <=, and 1500 gives tier 1.
	 */
	static void writeDefaultSlot(SyncedBitFlagBuffer buffer) {
		buffer.setBaseDelay(0, -1404287701);
		int value;
		// When this memory check fails, the benchmark never runs; the lowest tier is forced and
		// flag 64 marks the buffer.
		if (-197065905 * AppletClientBase.maxMemoryMb >= 96) {
			int drawTime = AbstractFlagged.benchmarkDrawing((byte) -33);
			if (drawTime <= 104) {
				PlatformSettings.applyStatesProfileA();
				value = 4;
			} else if (drawTime <= 503) {
				ModeType.refreshSettings((short) 8176);
				value = 3;
			} else if (drawTime <= 1001) {
				SpawnInfo.resetSettings(1651479855);
				value = 2;
			} else {
				client.applyLowestSettings(true, 2116769224);
				value = 1;
			}
			// The measured draw time is stored under config key 0 only on this branch, where the
			// benchmark actually ran.
			buffer.setConfigValue(0, drawTime, -1384023465);
		} else {
			client.applyLowestSettings(true, 1879106887);
			value = 1;
			buffer.addFlagsB(64, (byte) 27);
		}
		// Slot 0 is compared here in the same way that writeSlotSelection compares its slot
		// argument.
		if (PreferencesHolder.preferences.overridableModeSecondary
				.getValue(453024060) != 0) {
			PreferencesHolder.preferences.applySetting(
					PreferencesHolder.preferences.overridableModePrimary, 0,
					-1552185414);
			ToolkitManager.switchToolkit(0, false, 1422025651);
		} else
			PreferencesHolder.preferences.setFlagAndRefresh(
					PreferencesHolder.preferences.overridableModeSecondary,
					true, -2120462847);
		TaggedTextRenderer.writeSaveFile(1338164479);
		buffer.setThreshold(value, (byte) -41);
	}

	/**
	 * Performs the same steps as writeSlotSelection with the same tier limits; only the extra call
	 * arguments differ.
	 */
	static void writeSlotSelectionAlt(SyncedBitFlagBuffer buffer, int slot, int level) {
		buffer.setBaseDelay(slot, -1159519075);
		int value;
		if (level > HUGE_LIMIT) {
			PlatformSettings.applyStatesProfileA();
			value = 4;
		} else if (level > XXLARGE_LIMIT) {
			ModeType.refreshSettings((short) -2751);
			value = 3;
		} else if (level > XLARGE_LIMIT) {
			SpawnInfo.resetSettings(-1876632460);
			value = 2;
		} else {
			client.applyLowestSettings(true, 1958494402);
			value = 1;
		}
		if (PreferencesHolder.preferences.overridableModeSecondary
				.getValue(1902950082) != slot) {
			PreferencesHolder.preferences.applySetting(
					PreferencesHolder.preferences.overridableModePrimary,
					slot, -1629473255);
			ToolkitManager.switchToolkit(slot, false, 1653774260);
		} else
			PreferencesHolder.preferences.setFlagAndRefresh(
					PreferencesHolder.preferences.overridableModeSecondary,
					true, -2003222188);
		TaggedTextRenderer.writeSaveFile(1338164479);
		buffer.setThreshold(value, (byte) -119);
	}

	/**
	 * Returns settings parsed from the stored preferences, or defaults built from
	 * client.gameConfig when anything fails. The default is created before the try, so an
	 * exception at any step (opening, reading, parsing) leaves it as the result.
	 */
	static ClientSettings loadCachedArchive() {
		ArchiveStream stream = null;
		ClientSettings components = new ClientSettings(client.gameConfig, 0);
		try {
			// The false argument opens the store for reading, whereas saveArchiveToDisk passes
			// true.
			stream = PreferencesStore.openPreferences("",
					client.gameConfig.internalName, false, (byte) -47);
			// The buffer is sized to the whole stream, so one parse later sees every stored byte.
			byte[] data = new byte[(int) stream.length(149032995)];
			int count;
			// A read may return fewer bytes than asked for, so the loop keeps advancing offset by
			// count until the buffer is full.
			for (int offset = 0; offset < data.length; offset += count) {
				count = stream.read(data, offset, data.length - offset,
						2129372035);
				// A -1 count means the stream ended before its reported length; the IOException
				// sends control to the catch below, which keeps the defaults.
				if (count == -1)
					throw new IOException();
			}
			// Reached only after a full read; a zero-length store skips the loop and passes an
			// empty buffer here, and any exception from that parse also keeps the defaults.
			components = new ClientSettings(new PacketBuffer(data),
					client.gameConfig, 0);
		} catch (Exception exception) {
			// keep the default preferences
		}
		// Because the catch above takes every Exception, this close runs after both success and
		// failure; stream is still null when the open call itself failed.
		try {
			if (stream != null)
				stream.close((byte) -82);
		} catch (Exception exception) {
			// closing failures are ignored
		}
		return components;
	}

	/**
	 * Builds a fresh probe buffer, so each call switches modes and measures frame rates again,
	 * then passes the buffer to flushToClient and returns what getSizeAt reports.
	 */
	public static int computeBufferChecksum() {
		SyncedBitFlagBuffer buffer = buildPlatformInfoBuffer();
		ScriptCommandTable.flushToClient(buffer, 16777215);
		return buffer.getSizeAt(-93312717);
	}

	/**
	 * Decides which of two rendering modes to use by timing each one. Candidates come from the OS
	 * name and the disable flags; the tryOpenGL probe runs first because its device check can
	 * clear tryDirect3D. Each probe writes its mode to the primary preference, saves, and
	 * measures; the primary mode is put back to 0 afterwards. Raw rates go to config keys 3 and 1,
	 * and the larger weighted rate wins.
	 */
	static SyncedBitFlagBuffer buildPlatformInfoBuffer() {
		SyncedBitFlagBuffer buffer = new SyncedBitFlagBuffer();
		boolean tryDirect3D = false;
		boolean tryOpenGL = false;
		// startsWith is case-sensitive, so only a name beginning with lowercase win enables both
		// probes; every other OS tries only the tryDirect3D mode.
		if (AppletClientBase.osName.startsWith("win")) {
			tryOpenGL = true;
			tryDirect3D = true;
		} else
			tryDirect3D = true;
		if (disableFlagA) {
			buffer.addFlagsB(16, (byte) 108);
			tryDirect3D = false;
		}
		if (disableFlagB) {
			buffer.addFlagsB(32, (byte) 36);
			tryOpenGL = false;
		}
		// With no candidate left, the buffer gets the display-mode update and is returned without
		// any preference being touched.
		if (!tryDirect3D && !tryOpenGL) {
			ScriptState.updateDisplayMode(buffer, (byte) -121);
			return buffer;
		}
		// -1 marks a rate that was never measured, either because the probe was skipped or because
		// it threw before assigning a value.
		int direct3DRate = -1;
		int openGLRate = -1;
		if (tryOpenGL) {
			try {
				// Mode 3 is written and saved before timing, so the measurement runs in that mode.
				PreferencesHolder.preferences.applySetting(
						PreferencesHolder.preferences.overridableModePrimary, 3,
						1797336050);
				TaggedTextRenderer.writeSaveFile(1338164479);
				openGLRate = BoxRenderable.measureFrameRate(3, 1000, (byte) 0);
				// Reading 3 back from the secondary mode shows the switch took effect; only then
				// is flag 4 set and the device checked.
				if (PreferencesHolder.preferences.overridableModeSecondary
						.getValue(-2118275327) == 3) {
					buffer.addFlagsB(4, (byte) 99);
					ScriptCommandTable deviceInfo = ScriptUtils.toolkit
							.getDeviceInfo();
					// The product is masked to its low 48 bits before it is compared with the
					// bounds below.
					long version = deviceInfo.timestamp * 4701298338918313193L
							& 0xffffffffffffL;
					// Device type 4098 is held to THRESHOLD_B and type 4318 to THRESHOLD_A; any
					// other type leaves tryDirect3D as it was.
					switch (deviceInfo.type * 350841811) {
					case 4098: {
						boolean supported = version >= 60129613779L;
						// &= can only turn the other probe off, never on, so a probe already
						// disabled by disableFlagA stays disabled.
						tryDirect3D &= supported;
						if (!supported)
							buffer.addFlagsB(512, (byte) 82);
						break;
					}
					case 4318: {
						boolean supported = version >= 64425238954L;
						tryDirect3D &= supported;
						if (!supported)
							buffer.addFlagsB(256, (byte) 32);
						break;
					}
					default:
						break;
					}
				}
			} catch (Exception exception) {
				// Flag 4096 records a failed probe. If the failure comes after measureFrameRate
				// returned, for example while reading device info, openGLRate keeps its measured
				// value.
				buffer.addFlagsB(4096, (byte) 24);
			}
		}
		if (tryDirect3D) {
			try {
				// Mode 4 is written and saved, but the rate is measured with argument 1, and a
				// secondary mode of 1 is what sets flag 2.
				PreferencesHolder.preferences.applySetting(
						PreferencesHolder.preferences.overridableModePrimary, 4,
						-330987886);
				TaggedTextRenderer.writeSaveFile(1338164479);
				direct3DRate = BoxRenderable.measureFrameRate(1, 1000, (byte) 0);
				if (PreferencesHolder.preferences.overridableModeSecondary
						.getValue(-1843174400) == 1)
					buffer.addFlagsB(2, (byte) 30);
			} catch (Exception exception) {
				// Flag 2048 records a failed probe; direct3DRate stays -1 unless the exception
				// came after the measurement.
				buffer.addFlagsB(2048, (byte) 16);
			}
		}
		// Runs before either early return below, so neither probe's mode is left in the primary
		// preference.
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.overridableModePrimary, 0,
				-1133534260);
		// Both probes produced nothing, so no mode is chosen and the buffer takes the display-mode
		// path instead.
		if (-1 == direct3DRate && -1 == openGLRate) {
			ScriptState.updateDisplayMode(buffer, (byte) -2);
			return buffer;
		}
		// The unscaled rates are stored, including -1 for a probe that did not run.
		buffer.setConfigValue(3, openGLRate, -1210193158);
		buffer.setConfigValue(1, direct3DRate, -1745857191);
		// The weights favour the first mode: rates of 50 and 58 become 65 and 63 (58 × 1.1 = 63.8,
		// truncated), so mode 3 wins. An unmeasured -1 becomes -1 after the cast (−1.3 truncates
		// to −1), and a tie goes to mode 1.
		openGLRate = (int) ((float) openGLRate * LARGE_SCALE);
		direct3DRate = (int) ((float) direct3DRate * SMALL_SCALE);
		if (openGLRate > direct3DRate)
			AbstractScriptOp.applyPlayerState(buffer, 3, openGLRate, -2080920142);
		else
			AbstractScriptOp.applyPlayerState(buffer, 1, direct3DRate, 1642234484);
		return buffer;
	}

	/**
	 * Performs the same probing and choice as buildPlatformInfoBuffer; only the extra call
	 * arguments differ.
	 */
	static SyncedBitFlagBuffer buildPlatformInfoBufferV2() {
		SyncedBitFlagBuffer buffer = new SyncedBitFlagBuffer();
		boolean tryDirect3D = false;
		boolean tryOpenGL = false;
		if (AppletClientBase.osName.startsWith("win")) {
			tryOpenGL = true;
			tryDirect3D = true;
		} else
			tryDirect3D = true;
		if (disableFlagA) {
			buffer.addFlagsB(16, (byte) 125);
			tryDirect3D = false;
		}
		if (disableFlagB) {
			buffer.addFlagsB(32, (byte) 76);
			tryOpenGL = false;
		}
		if (!tryDirect3D && !tryOpenGL) {
			ScriptState.updateDisplayMode(buffer, (byte) -20);
			return buffer;
		}
		int direct3DRate = -1;
		int openGLRate = -1;
		if (tryOpenGL) {
			try {
				PreferencesHolder.preferences.applySetting(
						PreferencesHolder.preferences.overridableModePrimary, 3,
						-1664661761);
				TaggedTextRenderer.writeSaveFile(1338164479);
				openGLRate = BoxRenderable.measureFrameRate(3, 1000, (byte) 0);
				if (PreferencesHolder.preferences.overridableModeSecondary
						.getValue(842614038) == 3) {
					buffer.addFlagsB(4, (byte) 57);
					ScriptCommandTable deviceInfo = ScriptUtils.toolkit
							.getDeviceInfo();
					long version = deviceInfo.timestamp * 4701298338918313193L
							& 0xffffffffffffL;
					switch (deviceInfo.type * 350841811) {
					case 4098: {
						boolean supported = version >= 60129613779L;
						tryDirect3D &= supported;
						if (!supported)
							buffer.addFlagsB(512, (byte) 97);
						break;
					}
					case 4318: {
						boolean supported = version >= 64425238954L;
						tryDirect3D &= supported;
						if (!supported)
							buffer.addFlagsB(256, (byte) 78);
						break;
					}
					default:
						break;
					}
				}
			} catch (Exception exception) {
				buffer.addFlagsB(4096, (byte) 79);
			}
		}
		if (tryDirect3D) {
			try {
				PreferencesHolder.preferences.applySetting(
						PreferencesHolder.preferences.overridableModePrimary, 4,
						-710403639);
				TaggedTextRenderer.writeSaveFile(1338164479);
				direct3DRate = BoxRenderable.measureFrameRate(1, 1000, (byte) 0);
				if (PreferencesHolder.preferences.overridableModeSecondary
						.getValue(-1449491137) == 1)
					buffer.addFlagsB(2, (byte) 106);
			} catch (Exception exception) {
				buffer.addFlagsB(2048, (byte) 65);
			}
		}
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.overridableModePrimary, 0,
				-376205404);
		if (-1 == direct3DRate && -1 == openGLRate) {
			ScriptState.updateDisplayMode(buffer, (byte) -40);
			return buffer;
		}
		buffer.setConfigValue(3, openGLRate, -604637434);
		buffer.setConfigValue(1, direct3DRate, -1837018301);
		openGLRate = (int) ((float) openGLRate * LARGE_SCALE);
		direct3DRate = (int) ((float) direct3DRate * SMALL_SCALE);
		if (openGLRate > direct3DRate)
			AbstractScriptOp.applyPlayerState(buffer, 3, openGLRate, 769011256);
		else
			AbstractScriptOp.applyPlayerState(buffer, 1, direct3DRate, -2127110286);
		return buffer;
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	PlatformSettings() throws Throwable {
		throw new Error();
	}

	/**
	 * Encodes the shared preferences and writes them to the store opened for writing; any failure
	 * is ignored, which leaves whatever the store holds.
	 */
	public static void saveArchiveToDisk() {
		ArchiveStream stream = null;
		try {
			stream = PreferencesStore.openPreferences("",
					client.gameConfig.internalName, true, (byte) 44);
			PacketBuffer encoded = PreferencesHolder.preferences
					.encodeComponents(-1112435680);
			// Writes from offset 0, with the count argument derived from encoded.position.
			stream.write(encoded.data, 0,
					encoded.position * -1961774223, -1681916216);
		} catch (Exception exception) {
			// saving is best effort
		}
		// Runs on both success and failure, as in loadCachedArchive; stream is null if the open
		// failed.
		try {
			if (stream != null)
				stream.close((byte) -25);
		} catch (Exception exception) {
			// closing failures are ignored
		}
	}

	/**
	 * Sets lowValueSetting to 4 when the product of processorCount and the constant exceeds 1, and
	 * to 2 otherwise.
	 */
	static void sendSessionMode() {
		if (1217222285 * AppletClientBase.processorCount > 1)
			PreferencesHolder.preferences.applySetting(
					PreferencesHolder.preferences.lowValueSetting, 4,
					-1164220917);
		else
			PreferencesHolder.preferences.applySetting(
					PreferencesHolder.preferences.lowValueSetting, 2,
					-1305545978);
	}

	/**
	 * Performs the same steps as writeSlotSelection with the same tier limits; only the extra call
	 * arguments differ.
	 */
	static void writeSlotSelectionB(SyncedBitFlagBuffer buffer, int slot, int level) {
		buffer.setBaseDelay(slot, 1424587374);
		int value;
		if (level > HUGE_LIMIT) {
			PlatformSettings.applyStatesProfileA();
			value = 4;
		} else if (level > XXLARGE_LIMIT) {
			ModeType.refreshSettings((short) -2250);
			value = 3;
		} else if (level > XLARGE_LIMIT) {
			SpawnInfo.resetSettings(756705386);
			value = 2;
		} else {
			client.applyLowestSettings(true, 1513142818);
			value = 1;
		}
		if (PreferencesHolder.preferences.overridableModeSecondary
				.getValue(-425686153) != slot) {
			PreferencesHolder.preferences.applySetting(
					PreferencesHolder.preferences.overridableModePrimary,
					slot, -1810932073);
			ToolkitManager.switchToolkit(slot, false, 213841863);
		} else
			PreferencesHolder.preferences.setFlagAndRefresh(
					PreferencesHolder.preferences.overridableModeSecondary,
					true, -1992058490);
		TaggedTextRenderer.writeSaveFile(1338164479);
		buffer.setThreshold(value, (byte) -36);
	}

	/**
	 * Performs the same steps as writeDefaultSlot, with the memory check, the draw-time cut-offs
	 * and the flag 64 fallback unchanged.
	 */
	static void writeDefaultSlotB(SyncedBitFlagBuffer buffer) {
		buffer.setBaseDelay(0, -19704446);
		int value;
		if (-197065905 * AppletClientBase.maxMemoryMb >= 96) {
			int drawTime = AbstractFlagged.benchmarkDrawing((byte) -43);
			if (drawTime <= 104) {
				PlatformSettings.applyStatesProfileA();
				value = 4;
			} else if (drawTime <= 503) {
				ModeType.refreshSettings((short) 8910);
				value = 3;
			} else if (drawTime <= 1001) {
				SpawnInfo.resetSettings(-1923155063);
				value = 2;
			} else {
				client.applyLowestSettings(true, 1790099598);
				value = 1;
			}
			buffer.setConfigValue(0, drawTime, -1130372077);
		} else {
			client.applyLowestSettings(true, 1299884131);
			value = 1;
			buffer.addFlagsB(64, (byte) 81);
		}
		if (PreferencesHolder.preferences.overridableModeSecondary
				.getValue(1000966462) != 0) {
			PreferencesHolder.preferences.applySetting(
					PreferencesHolder.preferences.overridableModePrimary, 0,
					-1084452313);
			ToolkitManager.switchToolkit(0, false, -2108366507);
		} else
			PreferencesHolder.preferences.setFlagAndRefresh(
					PreferencesHolder.preferences.overridableModeSecondary,
					true, -1933477309);
		TaggedTextRenderer.writeSaveFile(1338164479);
		buffer.setThreshold(value, (byte) -11);
	}

	/**
	 * Writes the tier 4 preset used by the writeSlot methods: the most 2 values (texture, terrain,
	 * shadow quality, anti-aliasing, draw distance), animation quality 4 and idle animations 0.
	 * Each setting is applied one by one. The closing three steps send the settings flags, refresh
	 * the settings panel and set client.settingsChanged, so observers see the new values once all
	 * writes are done.
	 */
	public static void applyStatesProfileA() {
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.textureQuality, 2,
				830373611);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.terrainQuality, 2,
				2079659828);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.lightingDetail, 1,
				49365415);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.particles, 1,
				1570744678);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.waterDetail, 1,
				238335811);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.groundBlending, 1,
				714622473);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.fog, 1,
				2014166144);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.shadows, 1,
				1071310411);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.shadowQuality, 2,
				-1755358801);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.groundDecoration, 1,
				-766036616);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.antiAliasing, 2,
				165005066);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.bloom, 1,
				-180324918);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.ambientOcclusion, 0,
				2006672892);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.depthOfField, 0,
				-1358634443);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.drawDistance, 2,
				-996016262);
		// The direction setting takes the product of DIR_0's code and the constant, not the raw
		// code.
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.direction,
				Direction.DIR_0.code * 161529995, -1429775042);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.frameLimit, 0,
				1784649546);
		// The toolkit is checked for null first because it may not exist yet. The feature is
		// reset only when it is both supported and enabled.
		if (ScriptUtils.toolkit != null
				&& ScriptUtils.toolkit.supportsFeature()
				&& ScriptUtils.toolkit.isFeatureEnabled())
			ScriptUtils.toolkit.resetFeature();
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.spotShadows, 1,
				-451724094);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.characterShadows, 1,
				25371736);
		// Sent between the shadow settings and the animation settings; each profile makes this
		// call at the same point, with its own byte argument.
		TargetEffect.sendPingMode((byte) 59);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.idleAnimations, 0,
				-1808858415);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.animationQuality, 4,
				1427799558);
		SocketConnector.sendSettingsFlags((byte) 0);
		client.interfaceManager.getSettingsPanel(-745588254)
				.refresh(1450313929);
		// Set last, after the panel refresh, marking that the client's settings changed.
		client.settingsChanged = true;
	}

	/**
	 * Steps down from applyStatesProfileA: shadow quality 1, anti-aliasing 0, draw distance 1,
	 * idle animations 1 and animation quality 3; everything else matches.
	 */
	public static void applyStatesProfileB() {
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.textureQuality, 2,
				-1141910669);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.terrainQuality, 2,
				-1259876742);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.lightingDetail, 1,
				1732015998);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.particles, 1,
				-130426385);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.waterDetail, 1,
				1133231208);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.groundBlending, 1,
				1652517638);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.fog, 1,
				26673424);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.shadows, 1,
				1409496083);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.shadowQuality, 1,
				-415842412);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.groundDecoration, 1,
				-1463650958);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.antiAliasing, 0,
				-1242831839);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.bloom, 1,
				1915074770);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.ambientOcclusion, 0,
				-1930051396);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.depthOfField, 0,
				998764934);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.drawDistance, 1,
				-1442746854);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.direction,
				161529995 * Direction.DIR_0.code, 2045596121);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.frameLimit, 0,
				-1652790929);
		if (ScriptUtils.toolkit != null
				&& ScriptUtils.toolkit.supportsFeature()
				&& ScriptUtils.toolkit.isFeatureEnabled())
			ScriptUtils.toolkit.resetFeature();
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.spotShadows, 1,
				-1441782440);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.characterShadows, 1,
				1013006137);
		TargetEffect.sendPingMode((byte) 64);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.idleAnimations, 1,
				-906035161);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.animationQuality, 3,
				-1376644333);
		SocketConnector.sendSettingsFlags((byte) 0);
		client.interfaceManager.getSettingsPanel(-745588254)
				.refresh(1450313929);
		client.settingsChanged = true;
	}

	/**
	 * Writes the same setting values as applyStatesProfileB; only the byte passed to sendPingMode
	 * and the extra call arguments differ.
	 */
	public static void applyStatesProfileC() {
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.textureQuality, 2,
				1911329615);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.terrainQuality, 2,
				-1790847866);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.lightingDetail, 1,
				1199994379);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.particles, 1,
				-2119569193);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.waterDetail, 1,
				-1523764192);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.groundBlending, 1,
				1398231515);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.fog, 1,
				666693924);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.shadows, 1,
				-1225360960);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.shadowQuality, 1,
				-818220846);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.groundDecoration, 1,
				-1305244700);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.antiAliasing, 0,
				766596190);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.bloom, 1,
				-1354755424);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.ambientOcclusion, 0,
				-926458691);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.depthOfField, 0,
				-1797434853);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.drawDistance, 1,
				-1422294534);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.direction,
				161529995 * Direction.DIR_0.code, 528939032);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.frameLimit, 0,
				-801525882);
		if (ScriptUtils.toolkit != null
				&& ScriptUtils.toolkit.supportsFeature()
				&& ScriptUtils.toolkit.isFeatureEnabled())
			ScriptUtils.toolkit.resetFeature();
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.spotShadows, 1,
				-1941505846);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.characterShadows, 1,
				-1997212283);
		TargetEffect.sendPingMode((byte) 79);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.idleAnimations, 1,
				863529117);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.animationQuality, 3,
				-2130641117);
		SocketConnector.sendSettingsFlags((byte) 0);
		client.interfaceManager.getSettingsPanel(-745588254)
				.refresh(1450313929);
		client.settingsChanged = true;
	}

	/**
	 * Writes the reduced values: texture, terrain, lighting and particles at 1, the remaining
	 * effects and draw distance at 0, idle animations 2 and animation quality 2. Unlike the higher
	 * profiles, shadow quality is written before shadows.
	 */
	public static void applyStatesProfileD() {
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.textureQuality, 1,
				1045177101);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.terrainQuality, 1,
				776510942);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.lightingDetail, 1,
				1245646447);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.particles, 1,
				691255772);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.waterDetail, 0,
				2128530636);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.groundBlending, 0,
				1463547701);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.fog, 0,
				288795043);
		// Shadow quality comes before shadows here, the reverse of the order in profiles A to C.
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.shadowQuality, 0,
				-2115739578);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.shadows, 0,
				-99904317);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.groundDecoration, 0,
				-1155570427);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.antiAliasing, 0,
				497744410);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.bloom, 0,
				-208437431);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.ambientOcclusion, 0,
				2055030398);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.depthOfField, 0,
				-605828064);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.drawDistance, 0,
				600435078);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.direction,
				161529995 * Direction.DIR_0.code, 1428613659);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.frameLimit, 0,
				-1524128683);
		if (ScriptUtils.toolkit != null
				&& ScriptUtils.toolkit.supportsFeature()
				&& ScriptUtils.toolkit.isFeatureEnabled())
			ScriptUtils.toolkit.resetFeature();
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.spotShadows, 0,
				1795910818);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.characterShadows, 0,
				-2047806102);
		TargetEffect.sendPingMode((byte) 108);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.idleAnimations, 2,
				2026779714);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.animationQuality, 2,
				1874948468);
		SocketConnector.sendSettingsFlags((byte) 0);
		client.interfaceManager.getSettingsPanel(-745588254)
				.refresh(1450313929);
		client.settingsChanged = true;
	}

	/**
	 * Writes the same setting values as applyStatesProfileD, in the same order; only the
	 * sendPingMode byte and extra call arguments differ.
	 */
	public static void applyStatesProfileE() {
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.textureQuality, 1,
				1713110011);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.terrainQuality, 1,
				880662810);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.lightingDetail, 1,
				-549688426);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.particles, 1,
				-1531593772);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.waterDetail, 0,
				1635385066);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.groundBlending, 0,
				-1286965322);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.fog, 0,
				-1902177733);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.shadowQuality, 0,
				1949591106);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.shadows, 0,
				1838506875);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.groundDecoration, 0,
				-1761868238);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.antiAliasing, 0,
				1337612456);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.bloom, 0,
				1594487381);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.ambientOcclusion, 0,
				-1756407024);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.depthOfField, 0,
				-380799663);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.drawDistance, 0,
				2022872998);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.direction,
				161529995 * Direction.DIR_0.code, -1259959686);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.frameLimit, 0,
				964785236);
		if (ScriptUtils.toolkit != null
				&& ScriptUtils.toolkit.supportsFeature()
				&& ScriptUtils.toolkit.isFeatureEnabled())
			ScriptUtils.toolkit.resetFeature();
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.spotShadows, 0,
				-1602413660);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.characterShadows, 0,
				-250934711);
		TargetEffect.sendPingMode((byte) 66);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.idleAnimations, 2,
				1824279532);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.animationQuality, 2,
				713946440);
		SocketConnector.sendSettingsFlags((byte) 0);
		client.interfaceManager.getSettingsPanel(-745588254)
				.refresh(1450313929);
		client.settingsChanged = true;
	}

	/**
	 * Writes the same setting values as applyStatesProfileD and applyStatesProfileE; only the
	 * sendPingMode byte and extra call arguments differ.
	 */
	public static void applyStatesProfileF() {
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.textureQuality, 1,
				-1291477106);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.terrainQuality, 1,
				1122093049);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.lightingDetail, 1,
				1255985332);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.particles, 1,
				1172403513);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.waterDetail, 0,
				1305092418);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.groundBlending, 0,
				1265696363);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.fog, 0,
				360577453);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.shadowQuality, 0,
				-431114554);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.shadows, 0,
				1339925698);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.groundDecoration, 0,
				-1969394777);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.antiAliasing, 0,
				88995969);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.bloom, 0,
				-1692024354);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.ambientOcclusion, 0,
				1812839393);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.depthOfField, 0,
				257562627);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.drawDistance, 0,
				-1396794965);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.direction,
				161529995 * Direction.DIR_0.code, -1224524353);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.frameLimit, 0,
				760770625);
		if (ScriptUtils.toolkit != null
				&& ScriptUtils.toolkit.supportsFeature()
				&& ScriptUtils.toolkit.isFeatureEnabled())
			ScriptUtils.toolkit.resetFeature();
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.spotShadows, 0,
				-1490464731);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.characterShadows, 0,
				1034931829);
		TargetEffect.sendPingMode((byte) 50);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.idleAnimations, 2,
				1276971768);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.animationQuality, 2,
				-1737134763);
		SocketConnector.sendSettingsFlags((byte) 0);
		client.interfaceManager.getSettingsPanel(-745588254)
				.refresh(1450313929);
		client.settingsChanged = true;
	}

	/**
	 * Writes the lowest values in this class: texture and terrain at 1, lighting, bloom and
	 * particles at 0 as well, and animation quality 1. Bloom is written right after lighting,
	 * earlier than in the other profiles.
	 */
	public static void applyStatesProfileG(boolean flag) {
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.textureQuality, 1,
				990043907);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.terrainQuality, 1,
				1646360315);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.lightingDetail, 0,
				-1089004186);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.bloom, 0,
				1100638815);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.particles, 0,
				688359397);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.waterDetail, 0,
				-913019866);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.groundBlending, 0,
				1312003642);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.fog, 0,
				1789056114);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.shadowQuality, 0,
				-278282143);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.shadows, 0,
				432196016);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.groundDecoration, 0,
				-1077076497);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.antiAliasing, 0,
				448968815);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.ambientOcclusion, 0,
				-1577866659);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.depthOfField, 0,
				509048871);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.drawDistance, 0,
				-536707497);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.direction,
				161529995 * Direction.DIR_0.code, 502066443);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.frameLimit, 0,
				1754418705);
		if (ScriptUtils.toolkit != null
				&& ScriptUtils.toolkit.supportsFeature()
				&& ScriptUtils.toolkit.isFeatureEnabled())
			ScriptUtils.toolkit.resetFeature();
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.spotShadows, 0,
				-531826975);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.characterShadows, 0,
				-1971618672);
		TargetEffect.sendPingMode((byte) 28);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.idleAnimations, 2,
				1997831367);
		PreferencesHolder.preferences.applySetting(
				PreferencesHolder.preferences.animationQuality, 1,
				-1437723647);
		SocketConnector.sendSettingsFlags((byte) 0);
		client.interfaceManager.getSettingsPanel(-745588254)
				.refresh(1450313929);
		client.settingsChanged = true;
	}

	/**
	 * Performs the same steps as writeDefaultSlot, with the memory check, the draw-time cut-offs
	 * and the flag 64 fallback unchanged.
	 */
	static void writeDefaultSlotC(SyncedBitFlagBuffer buffer) {
		buffer.setBaseDelay(0, 946399137);
		int value;
		if (-197065905 * AppletClientBase.maxMemoryMb >= 96) {
			int drawTime = AbstractFlagged.benchmarkDrawing((byte) -59);
			if (drawTime <= 104) {
				PlatformSettings.applyStatesProfileA();
				value = 4;
			} else if (drawTime <= 503) {
				ModeType.refreshSettings((short) -17273);
				value = 3;
			} else if (drawTime <= 1001) {
				SpawnInfo.resetSettings(-103313978);
				value = 2;
			} else {
				client.applyLowestSettings(true, 1649335266);
				value = 1;
			}
			buffer.setConfigValue(0, drawTime, -1982341466);
		} else {
			client.applyLowestSettings(true, 1005705071);
			value = 1;
			buffer.addFlagsB(64, (byte) 53);
		}
		if (PreferencesHolder.preferences.overridableModeSecondary
				.getValue(-1532646229) != 0) {
			PreferencesHolder.preferences.applySetting(
					PreferencesHolder.preferences.overridableModePrimary, 0,
					-144639469);
			ToolkitManager.switchToolkit(0, false, -551470369);
		} else
			PreferencesHolder.preferences.setFlagAndRefresh(
					PreferencesHolder.preferences.overridableModeSecondary,
					true, -1923261387);
		TaggedTextRenderer.writeSaveFile(1338164479);
		buffer.setThreshold(value, (byte) -71);
	}

	/**
	 * Stores a value into a script-local int array chosen by the current instruction's operand.
	 * Two int stack entries are popped: the lower one is the index and the one above it is the
	 * value.
	 */
	static final void setIntArrayElement(ScriptState state, short dummy) {
		int id = state.intOperands[-800229703 * state.pc];
		state.intStackSize -= -1140365234;
		int index = state.intStack[state.intStackSize * 2028895127];
		// Bounds are checked against the recorded length for this array, for example index 5
		// against a length of 5 fails. The stack has already been popped when the exception is
		// thrown, and nothing is written.
		if (index < 0 || index >= state.arrayLengths[id])
			throw new RuntimeException();
		state.localIntArrays[id][index] = state.intStack[1
				+ state.intStackSize * 2028895127];
	}

	/**
	 * Pops a component id, finds the loaded widget and its parent group, and lets
	 * setComponentTextFromStack read the rest of its operands from the same state.
	 */
	static final void executeScriptCommand(ScriptState state, int dummy) {
		int id = state.intStack[(state.intStackSize -= 1577301031)
				* 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(id,
				180054122);
		// The group index is the id's upper bits, so id 0x00030007 selects widgetArrays[3].
		WidgetArray parent = Widget.widgetArrays[id >> 16];
		ClientHelpers.setComponentTextFromStack(widget, parent, state, -1938352843);
	}

	/**
	 * Builds an argument array for a script call from the three typed stacks, as format describes.
	 * Slot 0 receives the script id and slots 1 to n receive the arguments in format order.
	 */
	static final Object[] popScriptArguments(String format,
	                                           ScriptState state, byte dummy) {
		Object[] objects = new Object[format.length() + 1];
		// Fills from the last slot down, because the last argument sits on top of the stacks;
		// format "is" first pops an object into slot 2, then an int into slot 1.
		for (int i = objects.length - 1; i >= 1; i--)
			if (format.charAt(i - 1) == 's')
				objects[i] = state.objectStack[(state.objectStackSize -= 1803340247)
						* -443336217];
			else if (format.charAt(i - 1) == '\u00a7') {
				// The section-sign character reads from the long stack; every character other than
				// 's' and this one reads from the int stack.
				objects[i] = new Long(state.longStack[(state.longStackSize -= -761681595)
						* 317358477]);
			} else
				objects[i] = new Integer(state.intStack[(state.intStackSize -= 1577301031)
						* 2028895127]);
		// The script id sits below all the arguments, so it is popped last; an empty format pops
		// only this value.
		int scriptId = state.intStack[(state.intStackSize -= 1577301031)
				* 2028895127];
		// An id of -1 makes the result null even though the arguments have already been popped off
		// the stacks.
		if (-1 != scriptId)
			objects[0] = new Integer(scriptId);
		else
			objects = null;
		return objects;
	}
}
