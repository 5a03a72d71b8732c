/*
 * Drives client startup through an ordered list of stages in stages, with StageState.currentFormat
 * naming the active one. Each call to advanceLoadStage does the work of the active stage. It
 * returns a progress number while that stage waits, and otherwise calls advanceStage to step
 * forward. updateProgress compares the stage before and after a step and builds status text and a
 * percent from the result. It hands these to the ComponentOpener that runs on
 * PixelBuffer.loadThread and starts the loading-screen tasks one after another. The reset methods
 * clear stages so that loading starts over, and a finished run logs in once when needsReport is
 * set.
 */
import java.awt.Container;
import java.awt.Insets;

/**
 * Holds only static state and methods; the constructor always throws, so the class is used only
 * through its static members.
 */
public class ClientLoader {

	/**
	 * Returns the tick count kept by the opener, so TextBoxRenderer.opener must be non-null;
	 * completeStage and finishedStage set it to null, and a call after that throws
	 * NullPointerException.
	 */
	public static int getLoadProgress() {
		return TextBoxRenderer.opener.getTickCount(1961800065);
	}

	/**
	 * Returns the loading sprites archive's file count that bootStoresStage stored in cachedTotal;
	 * before that stage has run, cachedTotal still holds its default of 0, so this returns 0.
	 */
	public static int getTotalProgress() {
		return cachedTotal * -1496405565;
	}

	/**
	 * Stops the opener, then waits for the load thread to end. Each InterruptedException is
	 * dropped and join is retried, so the call returns only after the thread has died, and the
	 * caught interrupt is not passed on. Either field may be null, and each step is skipped on its
	 * own.
	 */
	public static void stopLoadThread() {
		if (TextBoxRenderer.opener != null) {
			TextBoxRenderer.opener.stop(1876661505);
		}
		if (PixelBuffer.loadThread != null) {
			while (true) {
				try {
					PixelBuffer.loadThread.join();
					break;
				} catch (InterruptedException interruptedexception) {
				}
			}
		}
	}

	/**
	 * Set in bootStoresStage from the loading sprites archive's file count and returned by
	 * getTotalProgress.
	 */
	static int cachedTotal;
	/**
	 * All stages in order, from SurfaceFormat.allTypes; null means not built yet. updateProgress
	 * fills it on first use and the reset methods clear it. advanceStage uses a stage's id as its
	 * position in this array.
	 */
	static SurfaceFormat[] stages;
	/**
	 * When true, reaching finishedStage triggers one login with the saved name and password and
	 * then clears this flag; the reset methods set it and the static block clears it.
	 */
	static boolean needsReport;
	/**
	 * Moment the current stage's progress timing began, taken from TimeClock when stages is first
	 * built and again when a stage change involves an interpolating stage; it is passed to the
	 * opener with every update.
	 */
	static long startTime;
	/**
	 * Text sent with the last update; updateProgress rebuilds it on each call except on reaching
	 * finishedStage, where it keeps its previous value and no update is sent.
	 */
	static String statusText;
	/**
	 * Marks the last loading-screen task that was started; updateProgress may start only the task
	 * right after it, and bumps it by 1081620879 for each start.
	 */
	static int pendingIndex;
	/**
	 * Store total captured the first time storeProgressStage reports, so that stage's bar starts
	 * from zero; a negative reading means no base has been captured yet.
	 */
	static int baseProgress;
	/**
	 * Each archive's share of the store progress, indexed the same way as Clock.stores.
	 */
	static int[] stageWeights;

	/**
	 * Returns loading to its start. needsReport is set so the next finishedStage logs in again,
	 * and the default name and password become the credentials for that login. stages is cleared
	 * so updateProgress rebuilds it and begins at stages[0], and the index cache is dropped so
	 * indexCacheStage creates a new one. The game state is then set to 10.
	 */
	public static void resetLoadState() {
		needsReport = true;
		CounterHolder.savedName = LoginState.defaultName;
		ColorChannelSource.savedPassword = LoginState.defaultPassword;
		ClientTick.setActive(false, -162031330);
		ClientConstants.resetCounters((byte) 4);
		stages = null;
		ChannelStatus.indexCache = null;
		ThreadedOutputBuffer.setGameState(10, -1491487677);
	}

	/**
	 * Creates a new opener and primes it with the start time, the current stage's loading text and
	 * the stage's bindFlags value as the starting percent. It then runs the opener on a new thread
	 * stored in PixelBuffer.loadThread. Nothing happens when no stage is current, so stages must
	 * be built first, as updateProgress does.
	 */
	static void startLoadThread() {
		if (StageState.currentFormat != null) {
			TextBoxRenderer.opener = new ComponentOpener();
			TextBoxRenderer.opener.setTrack(startTime * 786127422331182419L,
					StageState.currentFormat.loadingText.getText(
							Language.currentLanguage, 673648085),
					StageState.currentFormat.bindFlags * 791923337,
					StageState.currentFormat, (byte) 4);
			// The opener itself is the thread's Runnable, so its run method executes on this new
			// thread.
			PixelBuffer.loadThread = new Thread(TextBoxRenderer.opener, "");
			PixelBuffer.loadThread.start();
		}
	}

	/**
	 * Reads a stream of one-byte opcodes until opcode 0. Opcode 1 is followed by an unsigned short
	 * that overwrites ConfigBundle.configValue, so with repeats the last one wins. Any other
	 * opcode consumes only its own byte. For example, opcode 1, short 5, opcode 0 sets configValue
	 * from 5 and returns.
	 */
	static void readSettings(byte[] data) {
		PacketBuffer reader = new PacketBuffer(data);
		while (true) {
			int opcode = reader.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				ConfigBundle.configValue = reader.readUnsignedShort((byte) -4) * -1937848099;
			}
		}
	}

	static {
		// weight of each archive in the overall store progress
		int[] weights = new int[41];
		// Only the indexes set below carry weight; 22, 32 to 35 and 37 to 40 stay 0, so those
		// stores add nothing. The weights set here sum to exactly 100, which is the total
		// storeProgressStage waits for.
		weights[0] = 4;
		weights[1] = 4;
		weights[2] = 1;
		weights[3] = 2;
		weights[4] = 6;
		weights[5] = 4;
		weights[6] = 2;
		// Store 7 carries 44 of the 100 points, so at 50 percent it alone adds 44 * 50 / 100 = 22
		// to the total.
		weights[7] = 44;
		weights[8] = 2;
		weights[9] = 2;
		weights[10] = 2;
		weights[11] = 2;
		weights[12] = 2;
		weights[13] = 1;
		weights[14] = 3;
		weights[15] = 2;
		weights[16] = 2;
		weights[17] = 1;
		weights[18] = 1;
		weights[19] = 1;
		weights[20] = 1;
		weights[21] = 1;
		weights[23] = 1;
		weights[24] = 1;
		weights[25] = 1;
		weights[26] = 1;
		weights[27] = 1;
		weights[28] = 1;
		weights[29] = 1;
		weights[30] = 1;
		weights[31] = 1;
		weights[36] = 1;
		stageWeights = weights;
		// In low memory mode the weights of 14 and 40 move into 0, which keeps the sum at 100.
		// Weight 40 is already 0, so only the 3 points of 14 move, and weight 0 becomes 7.
		if (PoolUtils.lowMemory) {
			stageWeights[0] += stageWeights[14];
			stageWeights[14] = 0;
			stageWeights[0] += stageWeights[40];
			stageWeights[40] = 0;
		}
		// pendingIndex and baseProgress get their start values only here; none of the reset
		// methods touch either one.
		pendingIndex = -1081620879;
		needsReport = false;
		baseProgress = 979584773;
	}

	/**
	 * Uses the same opcode layout as readSettings, but each opcode 1 carries an id that is
	 * reserved in MemoryState.memoryCache. The cache must therefore exist first, and configStage
	 * creates it just before calling this. Several opcode 1 entries reserve several ids.
	 */
	static void applyConfig(byte[] data) {
		PacketBuffer reader = new PacketBuffer(data);
		while (true) {
			int opcode = reader.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			if (1 == opcode) {
				int id = reader.readUnsignedShort((byte) -125);
				MemoryState.memoryCache.reserve(id, -1767489960);
			}
		}
	}

	/**
	 * Parses exactly as readSettings does; only the constant passed to readUnsignedShort differs.
	 */
	static void readSettingsB(byte[] data) {
		PacketBuffer reader = new PacketBuffer(data);
		while (true) {
			int opcode = reader.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				ConfigBundle.configValue = reader.readUnsignedShort((byte) -44) * -1937848099;
			}
		}
	}

	/**
	 * Builds stages on first use and runs one stage step through processLoadingStage. It then sets
	 * status text and percent by comparing the stage before and after that step, passes them to
	 * the opener, and starts any queued loading-screen task that is due.
	 */
	public static void updateProgress() {
		if (stages == null) {
			// On the first call after a reset the list is built, its first stage becomes current
			// and the start time is taken, so timing begins with stage 0.
			stages = SurfaceFormat.allTypes(-1037249407);
			StageState.currentFormat = stages[0];
			startTime = TimeClock.getAdjustedTimeAt(845666062)
					* -8331714447190921509L;
		}
		if (TextBoxRenderer.opener == null) {
			SlotState.startWorldLoader(-1714759557);
		}
		// previous is captured before the step so that a stage change made during it can be
		// detected below.
		SurfaceFormat previous = StageState.currentFormat;
		// The returned progress feeds the interpolation below; for steps run by advanceLoadStage
		// it is the stage's own percent, or 100 when the stage moved on.
		int progress = UpdateLoopTask.processLoadingStage((byte) 22);
		// Same stage as before the step: the status text is the stage's loading text.
		if (StageState.currentFormat == previous) {
			statusText = StageState.currentFormat.loadingText.getText(
					Language.currentLanguage, 336228357);
			// An interpolating stage moves the percent linearly from its bindFlags value to its
			// usage value by progress. For example, bindFlags 20, usage 40 and progress 50 give 20
			// + (40 - 20) * 50 / 100 = 30.
			if (StageState.currentFormat.interpolate) {
				ChatBuffer.percent = (791923337 * StageState.currentFormat.bindFlags + (654114601
						* StageState.currentFormat.usage - StageState.currentFormat.bindFlags * 791923337)
						* progress / 100)
						* 930651261;
			}
			// The percent appended is whatever ChatBuffer.percent holds; for a stage that does not
			// interpolate it is left over from an earlier update.
			if (StageState.currentFormat.showPercent) {
				statusText = (statusText + ChatBuffer.percent * -1681736491 + "%");
			}
		} else if (StageState.currentFormat == SurfaceFormat.finishedStage) {
			// Loading finished: the opener reference is dropped, so the opener block at the end is
			// skipped, and the game state becomes 17. needsReport is cleared before logging in, so
			// the login runs at most once per reset.
			TextBoxRenderer.opener = null;
			ThreadedOutputBuffer.setGameState(17, 1201570603);
			if (needsReport) {
				needsReport = false;
				ChatPanelRenderer.loginWithCredentials(CounterHolder.savedName,
						ColorChannelSource.savedPassword, 955913049);
			}
		} else {
			// The stage changed: the text is the completion text of the stage just left, and the
			// percent is that stage's usage value, so the bar lands on that stage's end point.
			statusText = previous.completeText.getText(
					Language.currentLanguage, -259534469);
			// Whether a percent is appended depends on the new stage's showPercent, while the
			// number comes from the previous stage.
			if (StageState.currentFormat.showPercent) {
				statusText = (statusText + 654114601 * previous.usage + "%");
			}
			ChatBuffer.percent = previous.usage * -1623354619;
			// startTime restarts when either side of the change interpolates, so timing for the
			// new stage begins at the switch.
			if (StageState.currentFormat.interpolate || previous.interpolate) {
				startTime = (TimeClock.getAdjustedTimeAt(1881486459)
						* -8331714447190921509L);
			}
		}
		// Only while an opener exists does this push the update and look for the next
		// loading-screen task to start.
		if (TextBoxRenderer.opener != null) {
			TextBoxRenderer.opener.setTrack(startTime * 786127422331182419L,
					statusText, ChatBuffer.percent * -1681736491,
					StageState.currentFormat, (byte) 21);
			if (ListenerRemover.loadTasks != null) {
				// The loop starts just past pendingIndex and re-checks i - 1 against it on each
				// pass. After one task starts and pendingIndex is bumped, a later task that is
				// already complete can start in the same call.
				for (int i = 1 + pendingIndex * -1389574801; i < ListenerRemover.loadTasks.length; i++) {
					// A task starts only when all of these hold: it reports 100 percent, it is the
					// one right after pendingIndex, the game state does not read 10 (the number
					// the reset methods pass to setGameState), and the opener reports ready.
					if (ListenerRemover.loadTasks[i]
							.getLoadPercentage(1291773967) >= 100
							&& i - 1 == pendingIndex * -1389574801
							&& 10 != client.gameState * 906940163
							&& TextBoxRenderer.opener.isReady(226155685)) {
						try {
							ListenerRemover.loadTasks[i].startAll(701554852);
						} catch (Exception ex) {
							ListenerRemover.loadTasks = null;
							return;
						}
						// The opener's output is switched to the task that just started.
						TextBoxRenderer.opener.switchOutput(
								ListenerRemover.loadTasks[i], 1465369962);
						pendingIndex += 1081620879;
						// After the last task starts, and only when there are at least two,
						// pendingIndex is rewound for another cycle. With the overlay loader's
						// fallback flag set it becomes 0, so task 1 is next and task 0 is not
						// restarted; otherwise it is set from -1.
						if (pendingIndex * -1389574801 >= (ListenerRemover.loadTasks.length - 1)
								&& ListenerRemover.loadTasks.length > 1) {
							pendingIndex = ((OverlayHolder.overlayLoader
									.isFallbackSet((byte) 5) ? 0 : -1) * 1081620879);
						}
					}
				}
			}
		}
	}

	/**
	 * Same steps as resetLoadState; only the trailing constants passed to setActive and
	 * setGameState differ.
	 */
	public static void resetLoadStateC() {
		needsReport = true;
		CounterHolder.savedName = LoginState.defaultName;
		ColorChannelSource.savedPassword = LoginState.defaultPassword;
		ClientTick.setActive(false, -1403638204);
		ClientConstants.resetCounters((byte) 4);
		stages = null;
		ChannelStatus.indexCache = null;
		ThreadedOutputBuffer.setGameState(10, -939016143);
	}

	/**
	 * Starts the world loader when no opener exists. Then, only for a true argument, it calls
	 * requestFadeB on the opener; a false argument does nothing beyond that start.
	 */
	public static void setPausedA(boolean paused) {
		if (TextBoxRenderer.opener == null) {
			SlotState.startWorldLoader(-1714759557);
		}
		if (paused) {
			TextBoxRenderer.opener.requestFadeB(-620206910);
		}
	}

	/**
	 * Returns the loading screens archive's file count that bootStoresStage stores in
	 * GroupCounts.secondaryGroupCount.
	 */
	public static int getLoadFlag() {
		return -1663730023 * GroupCounts.secondaryGroupCount;
	}

	/**
	 * Same steps as resetLoadState; only the trailing constants passed to setActive and
	 * setGameState differ.
	 */
	public static void resetLoadStateB() {
		needsReport = true;
		CounterHolder.savedName = LoginState.defaultName;
		ColorChannelSource.savedPassword = LoginState.defaultPassword;
		ClientTick.setActive(false, -2062568771);
		ClientConstants.resetCounters((byte) 4);
		stages = null;
		ChannelStatus.indexCache = null;
		ThreadedOutputBuffer.setGameState(10, -5274899);
	}

	/**
	 * Runs the same steps as updateProgress; only the trailing constant arguments of the calls
	 * differ.
	 */
	public static void updateProgressB() {
		if (stages == null) {
			stages = SurfaceFormat.allTypes(-1037249407);
			StageState.currentFormat = stages[0];
			startTime = TimeClock.getAdjustedTimeAt(-26023827)
					* -8331714447190921509L;
		}
		if (TextBoxRenderer.opener == null) {
			SlotState.startWorldLoader(-1714759557);
		}
		SurfaceFormat previous = StageState.currentFormat;
		int progress = UpdateLoopTask.processLoadingStage((byte) -98);
		if (StageState.currentFormat == previous) {
			statusText = StageState.currentFormat.loadingText.getText(
					Language.currentLanguage, -308461816);
			if (StageState.currentFormat.interpolate) {
				ChatBuffer.percent = (791923337 * StageState.currentFormat.bindFlags + (654114601
						* StageState.currentFormat.usage - StageState.currentFormat.bindFlags * 791923337)
						* progress / 100)
						* 930651261;
			}
			if (StageState.currentFormat.showPercent) {
				statusText = (statusText + ChatBuffer.percent * -1681736491 + "%");
			}
		} else if (StageState.currentFormat == SurfaceFormat.finishedStage) {
			TextBoxRenderer.opener = null;
			ThreadedOutputBuffer.setGameState(17, 1461521584);
			if (needsReport) {
				needsReport = false;
				ChatPanelRenderer.loginWithCredentials(CounterHolder.savedName,
						ColorChannelSource.savedPassword, 2100897790);
			}
		} else {
			statusText = previous.completeText.getText(
					Language.currentLanguage, -75828482);
			if (StageState.currentFormat.showPercent) {
				statusText = (statusText + 654114601 * previous.usage + "%");
			}
			ChatBuffer.percent = previous.usage * -1623354619;
			if (StageState.currentFormat.interpolate || previous.interpolate) {
				startTime = (TimeClock.getAdjustedTimeAt(589397964)
						* -8331714447190921509L);
			}
		}
		if (TextBoxRenderer.opener != null) {
			TextBoxRenderer.opener.setTrack(startTime * 786127422331182419L,
					statusText, ChatBuffer.percent * -1681736491,
					StageState.currentFormat, (byte) 80);
			if (ListenerRemover.loadTasks != null) {
				for (int i = 1 + pendingIndex * -1389574801; i < ListenerRemover.loadTasks.length; i++) {
					if (ListenerRemover.loadTasks[i]
							.getLoadPercentage(1291773967) >= 100
							&& i - 1 == pendingIndex * -1389574801
							&& 10 != client.gameState * 906940163
							&& TextBoxRenderer.opener.isReady(1084529030)) {
						try {
							ListenerRemover.loadTasks[i].startAll(701554852);
						} catch (Exception ex) {
							ListenerRemover.loadTasks = null;
							return;
						}
						TextBoxRenderer.opener.switchOutput(
								ListenerRemover.loadTasks[i], 1807482243);
						pendingIndex += 1081620879;
						if (pendingIndex * -1389574801 >= (ListenerRemover.loadTasks.length - 1)
								&& ListenerRemover.loadTasks.length > 1) {
							pendingIndex = ((OverlayHolder.overlayLoader
									.isFallbackSet((byte) 5) ? 0 : -1) * 1081620879);
						}
					}
				}
			}
		}
	}

	/**
	 * Same as setPausedA except for the constant passed to requestFadeB.
	 */
	public static void setPausedB(boolean paused) {
		if (TextBoxRenderer.opener == null) {
			SlotState.startWorldLoader(-1714759557);
		}
		if (paused) {
			TextBoxRenderer.opener.requestFadeB(1420178185);
		}
	}

	/**
	 * Same as getLoadFlag.
	 */
	public static int getLoadFlagB() {
		return -1663730023 * GroupCounts.secondaryGroupCount;
	}

	/**
	 * Same as setPausedA except for the constant passed to requestFadeB.
	 */
	public static void setPausedC(boolean paused) {
		if (TextBoxRenderer.opener == null) {
			SlotState.startWorldLoader(-1714759557);
		}
		if (paused) {
			TextBoxRenderer.opener.requestFadeB(-1796206617);
		}
	}

	/**
	 * Parses exactly as readSettings does; only the constant passed to readUnsignedShort differs.
	 */
	static void readSettingsC(byte[] data) {
		PacketBuffer reader = new PacketBuffer(data);
		while (true) {
			int opcode = reader.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				ConfigBundle.configValue = reader.readUnsignedShort((byte) -24) * -1937848099;
			}
		}
	}

	/**
	 * Same as startLoadThread except for the trailing constants passed to getText and setTrack.
	 */
	static void startLoadThreadB() {
		if (StageState.currentFormat != null) {
			TextBoxRenderer.opener = new ComponentOpener();
			TextBoxRenderer.opener.setTrack(
					startTime * 786127422331182419L,
					StageState.currentFormat.loadingText.getText(
							Language.currentLanguage, -1289540646),
					StageState.currentFormat.bindFlags * 791923337,
					StageState.currentFormat, (byte) 22);
			PixelBuffer.loadThread = new Thread(TextBoxRenderer.opener, "");
			PixelBuffer.loadThread.start();
		}
	}

	/**
	 * Same steps as resetLoadState; only the trailing constants passed to setActive and
	 * setGameState differ.
	 */
	public static void resetLoadStateD() {
		needsReport = true;
		CounterHolder.savedName = LoginState.defaultName;
		ColorChannelSource.savedPassword = LoginState.defaultPassword;
		ClientTick.setActive(false, -1944079668);
		ClientConstants.resetCounters((byte) 4);
		stages = null;
		ChannelStatus.indexCache = null;
		ThreadedOutputBuffer.setGameState(10, 976930218);
	}

	/**
	 * Moves to the stage after the current one, using the current stage's id as its position in
	 * stages, and always returns 100 so the step that just ended reports full progress. On the
	 * last stage it stays put. stages must already be built, or this throws NullPointerException.
	 */
	static int advanceStage() {
		int index = -1743160273 * StageState.currentFormat.id;
		if (index < stages.length - 1) {
			StageState.currentFormat = stages[index + 1];
		}
		return 100;
	}

	/**
	 * Same steps as resetLoadState; only the trailing constants passed to setActive and
	 * setGameState differ.
	 */
	public static void resetLoadStateE() {
		needsReport = true;
		CounterHolder.savedName = LoginState.defaultName;
		ColorChannelSource.savedPassword = LoginState.defaultPassword;
		ClientTick.setActive(false, -260133131);
		ClientConstants.resetCounters((byte) 4);
		stages = null;
		ChannelStatus.indexCache = null;
		ThreadedOutputBuffer.setGameState(10, -893346012);
	}

	/**
	 * Runs the work of the current loading stage and returns a progress
	 * percentage (0-100) for it.
	 */
	static int advanceLoadStage() {
		// Each stage block below compares against StageState.currentFormat, which this method does
		// not reassign before advanceStage. A block that returns early keeps the current stage for
		// the next call. Falling out of the blocks reaches advanceStage, which moves on and
		// returns 100.
		if (PreferencesHolder.preferences.validatedStateSetting
				.getState(270001848) == 0) {
			// While the validated-state setting is 0, an s or S among the pending key events sets
			// it to 1, records startupKeyPressed and dispatches the keyTriggered setup. The scan
			// stops at the first match, and completeStage later reads this setting as its safe
			// mode switch.
			for (int i = 0; i < client.keyEventCount * -632181357; i++) {
				if (client.keyEvents[i].getKeyChar(455399331) == 's'
						|| (client.keyEvents[i]
								.getKeyChar(1184251238) == 'S')) {
					PreferencesHolder.preferences.applySetting(
							PreferencesHolder.preferences.validatedStateSetting,
							1, 972035769);
					client.startupKeyPressed = true;
					Font3
							.dispatchSetup(ObjectType2.keyTriggered, -1678415001);
					break;
				}
			}
		}
		// The index cache is built once and kept across calls, and this stage returns 0 until
		// tryLoadIndexAlt reports success. The reset methods null the cache, so a reset builds a
		// fresh one.
		if (SurfaceFormat.indexCacheStage == StageState.currentFormat) {
			if (ChannelStatus.indexCache == null) {
				ChannelStatus.indexCache = new ResourceIndexCache(
						TimeClock.requestQueue, GameUtil.mapTileFetcher,
						NameHasher.asyncLoader, ChecksumKeys.checksumModulus,
						ChecksumKeys.checksumExponent);
			}
			if (!ChannelStatus.indexCache.tryLoadIndexAlt(1589523017)) {
				return 0;
			}
			NamedNodeTable.initDisplay(0, null, true, -1426669674);
			// The HD variant of the loading sprites is chosen when checkAvailable returns false;
			// the same flag picks which store bootStoresStage reads progress from.
			StartupFlags.useHdLoadingSprites = !BundleLoader.checkAvailable((byte) 104);
			LoadingScreenArchives.loadingSpritesArchive = LocationDefinition.createStreamLoader(
					(StartupFlags.useHdLoadingSprites ? VariantType.PRIMARY_ALT
							: VariantType.PRIMARY), false, 1, true, true,
					2144834316);
			LoadingScreenData.loadingScreensArchive = LocationDefinition.createStreamLoader(
					VariantType.SECONDARY, false, 1, true, true, 2144834316);
			FontStore.fontMetricsArchive = LocationDefinition.createStreamLoader(
					VariantType.AUX, false, 1, true, true, 2144834316);
		}
		// Progress is the mean of four percentages: the SECONDARY store, the sprite store, the AUX
		// store, and the loading screens index, which counts as 100 once ready. Only a total of
		// exactly 400 ends the wait; for example, 100 + 100 + 50 + 50 = 300 returns 75.
		if (SurfaceFormat.bootStoresStage == StageState.currentFormat) {
			boolean ready = LoadingScreenData.loadingScreensArchive.isIndexReady((byte) 1);
			int i = Clock.stores[VariantType.SECONDARY
					.getOrdinal((byte) -71)]
					.getLoadPercentAt(-974736992);
			i += (Clock.stores[((StartupFlags.useHdLoadingSprites ? VariantType.PRIMARY_ALT
					.getOrdinal((byte) -48)
					: VariantType.PRIMARY.getOrdinal((byte) -45)))]
					.getLoadPercentAt(-1428157545));
			i += (Clock.stores[VariantType.AUX.getOrdinal((byte) -54)]
					.getLoadPercentAt(5431762));
			i += (ready ? 100 : LoadingScreenData.loadingScreensArchive
					.getIndexProgress((byte) 42));
			if (i != 400) {
				return i / 4;
			}
			// Both file counts are recorded before the overlay loader is built from the loading
			// screens archive.
			cachedTotal = (LoadingScreenArchives.loadingSpritesArchive.getFileCount(-948441972)) * -949973269;
			GroupCounts.secondaryGroupCount = (LoadingScreenData.loadingScreensArchive
					.getFileCount(-948441972)) * 1870656937;
			GameBuild.loadSpriteSettings(LoadingScreenArchives.loadingSpritesArchive, -432472763);
			int seed = (PreferencesHolder.preferences.seedOption
					.getValue(216908655));
			OverlayHolder.overlayLoader = (new OverlayLoader(
					client.gameConfig, Language.currentLanguage,
					LoadingScreenData.loadingScreensArchive));
			// The loading-screen entries are shuffled with the seed stored in preferences, and if
			// that gives none, seed 0 is tried once. If the result is still empty, loadTasks is
			// not replaced, so later stages keep whatever list it held before, possibly none.
			TileFlagEntry[] entries = (OverlayHolder.overlayLoader
					.getShuffledVariantsSeeded(seed, 808288228));
			if (entries.length == 0) {
				entries = (OverlayHolder.overlayLoader
						.getShuffledVariantsSeeded(0, 1273314000));
			}
			// One factory over the sprite and font archives is shared by every ResourceLoader
			// built below. Each loader comes from one entry's definition, version and flags, in
			// shuffled order.
			WrapperFactory factory = (new WrapperFactory(
					LoadingScreenArchives.loadingSpritesArchive, FontStore.fontMetricsArchive));
			if (entries.length > 0) {
				ListenerRemover.loadTasks = (new ProgressReporter[entries.length]);
				for (int index = 0; index < ListenerRemover.loadTasks.length; index++) {
					ListenerRemover.loadTasks[index] = (new ResourceLoader(
							OverlayHolder.overlayLoader
									.loadDefinition((1411467253 * entries[index].recordId),
											-768779486),
							(1544408589 * entries[index].recordVersion),
							(513511353 * entries[index].recordFlags), factory));
				}
			}
		}
		// This stage does no waiting: the holder is created from the loading sprites and the same
		// call advances.
		if (StageState.currentFormat == SurfaceFormat.windowHolderStage) {
			WindowState.windowHolder = (new WindowHolder(
					LoadingScreenArchives.loadingSpritesArchive, FontStore.fontMetricsArchive,
					Renderer.currentType((byte) -88)));
		}
		// Returns the share of windows loaded; for example, 3 of 12 gives 25. When the loaded
		// count is not below the total, including a total of 0, the stage advances without
		// dividing.
		if (StageState.currentFormat == SurfaceFormat.windowProgressStage) {
			int i = WindowState.windowHolder.getLoadedCount(-1981200042);
			int total = WindowState.windowHolder.getTotalCount(-741851069);
			if (i < total) {
				return 100 * i / total;
			}
		}
		// Waits for task 0 to finish, and also for task 1 when a second task exists and the
		// overlay loader's fallback flag is set. Without a task list the stage goes straight on.
		// The same flag decides where updateProgress restarts the task cycle.
		if (SurfaceFormat.loadTasksStage == StageState.currentFormat) {
			if (ListenerRemover.loadTasks != null
					&& ListenerRemover.loadTasks.length > 0) {
				if (ListenerRemover.loadTasks[0]
						.getLoadPercentage(1291773967) < 100) {
					return 0;
				}
				if (ListenerRemover.loadTasks.length > 1
						&& (OverlayHolder.overlayLoader
								.isFallbackSet((byte) 5))
						&& (ListenerRemover.loadTasks[1]
								.getLoadPercentage(1291773967) < 100)) {
					return 0;
				}
			}
			// After the wait, the window holder loads into the window context, the toolkit's
			// archives load and the game state becomes 5.
			WindowState.windowHolder.load(client.windowContext,
					-2123655837);
			ConnectionType.loadArchives(ScriptUtils.toolkit, 1588328019);
			ThreadedOutputBuffer.setGameState(5, 1408669428);
		}
		// Opens every content store in one call without waiting; storeProgressStage measures their
		// progress through Clock.stores. In low memory mode the UPDATES and SECTORS stores are not
		// opened, and their fields keep their earlier values.
		if (SurfaceFormat.openStoresStage == StageState.currentFormat) {
			ArchiveRegistry.modelArchive = LocationDefinition
					.createStreamLoader(VariantType.MODELS, false, 1,
							false, true, 2144834316);
			WorldStore.worldDataArchive = LocationDefinition.createStreamLoader(
					VariantType.ARCHIVE_INDEX, false, 1, false, true, 2144834316);
			DefaultsGroup.worldExtrasArchive = LocationDefinition
					.createStreamLoader(VariantType.ARCHIVE_EXTRA, false, 1,
							false, true, 2144834316);
			ConfigCache.configStore = LocationDefinition.createStreamLoader(
					VariantType.CONFIG, false, 1, true, true, 2144834316);
			InterfaceStore.interfacesArchive = LocationDefinition
					.createStreamLoader(VariantType.WINDOW_DATA, false, 1,
							true, true, 2144834316);
			AuxiliaryStores.auxiliaryStore = LocationDefinition
					.createStreamLoader(VariantType.AUXILIARY, false, 1,
							false, true, 2144834316);
			SoundEffectStore.soundEffectsArchive = LocationDefinition.createStreamLoader(
					VariantType.MENUS, true, 1, false, true, 2144834316);
			MusicStore.musicArchive = LocationDefinition
					.createStreamLoader(VariantType.TEXTURES, true, 1,
							false, true, 2144834316);
			BufferedStoreSub.imageStore = LocationDefinition
					.createStreamLoader(VariantType.IMAGES, false, 1,
							false, true, 2144834316);
			CounterHolder.imageIndexStore = LocationDefinition
					.createStreamLoader(VariantType.IMAGE_INDEX, true, 1,
							false, true, 2144834316);
			ConfigCache.imageDataStore = LocationDefinition.createStreamLoader(
					VariantType.IMAGE_DATA, true, 1, false, true, 2144834316);
			BinaryStore.binaryArchive = LocationDefinition.createStreamLoader(
					VariantType.BINARY, false, 1, false, true, 2144834316);
			ScriptStore.scriptsArchive = LocationDefinition.createStreamLoader(
					VariantType.PAGES, false, 1, false, true, 2144834316);
			AnimationStore.animationsArchive = LocationDefinition.createStreamLoader(
					VariantType.BUILD, false, 1, true, true, 2144834316);
			if (!PoolUtils.lowMemory) {
				AudioStreamStore.audioStreamsArchive = (LocationDefinition
						.createStreamLoader(VariantType.UPDATES, true, 1,
								false, false, 2144834316));
				SectorStore.sectorStore = (LocationDefinition
						.createStreamLoader(VariantType.SECTORS, true, 1,
								false, false, 2144834316));
			}
			RegionStore.regionsArchive = (LocationDefinition
					.createStreamLoader(VariantType.NODES, false, 1,
							false, true, 2144834316));
			TableStores.tableStore = (LocationDefinition.createStreamLoader(
					VariantType.TABLES, false, 1, true, true, 2144834316));
			ChatXOffset.cacheStore = (LocationDefinition
					.createStreamLoader(VariantType.CACHES, false, 1,
							true, true, 2144834316));
			ListStores.listStore = (LocationDefinition
					.createStreamLoader(VariantType.LISTS, false, 1,
							true, true, 2144834316));
			ChatLogCache.objectStore = (LocationDefinition
					.createStreamLoader(VariantType.OBJECTS, false, 1,
							true, true, 2144834316));
			ClientConstants2.archiveDataStore = (LocationDefinition
					.createStreamLoader(VariantType.ARCHIVE_DATA, false, 1,
							true, true, 2144834316));
			QuestStore.questsArchive = (LocationDefinition
					.createStreamLoader(VariantType.OBJECT_CACHE, false, 1,
							true, true, 2144834316));
			IndexedStores.indexedStore = (LocationDefinition.createStreamLoader(
					VariantType.INDEXED, false, 1, true, true, 2144834316));
			EntityStore.entitiesArchive = LocationDefinition
					.createStreamLoader(VariantType.ENTITIES, true, 1,
							false, true, 2144834316);
			ParticleStore.particlesArchive = LocationDefinition.createStreamLoader(
					VariantType.TEXT_INDEX, false, 1, true, true, 2144834316);
			ParticleEmitterStore.particleEmittersArchive = LocationDefinition
					.createStreamLoader(VariantType.TEXT_DATA, false, 1,
							true, true, 2144834316);
			GlyphStore.glyphsArchive = LocationDefinition.createStreamLoader(
					VariantType.LOOP, true, 1, true, true, 2144834316);
			ClientCaches2.stateStore = LocationDefinition
					.createStreamLoader(VariantType.STATE, false, 1,
							true, true, 2144834316);
			DefinitionStores.definitionStore = LocationDefinition
					.createStreamLoader(VariantType.DEFINITIONS, true, 1, true,
							true, 2144834316);
			WorldMapStore.worldMapArchive = LocationDefinition
					.createStreamLoader(VariantType.GLOBAL, false, 1,
							true, true, 2144834316);
			ResourceStores.resourceStore = LocationDefinition.createStreamLoader(
					VariantType.RESOURCES, true, 1, false, true, 2144834316);
			PoolIndex.poolStore = LocationDefinition.createStreamLoader(
					VariantType.POOL, true, 1, false, true, 2144834316);
			SceneLocation.sceneStore = LocationDefinition
					.createStreamLoader(VariantType.SCENE, true, 1, true,
							true, 2144834316);
			TypefaceStore.typefacesArchive = LocationDefinition
					.createStreamLoader(VariantType.PLATFORM, true, 2,
							false, true, 2144834316);
		}
		// Sums each open store's load percentage scaled by its weight, with integer division per
		// store. A weight-3 store at 50 percent therefore adds only 1. The total reaches 100 when
		// every weighted store reports 100.
		if (StageState.currentFormat == SurfaceFormat.storeProgressStage) {
			int i = 0;
			for (int index = 0; index < Clock.stores.length; index++) {
				if (Clock.stores[index] != null) {
					i += (Clock.stores[index].getLoadPercentAt(5404861)
							* stageWeights[index] / 100);
				}
			}
			// The first total seen becomes the base, so this stage's bar starts at 0. With a base
			// of 40, a total of 70 gives (70 - 40) * 100 / (100 - 40) = 50. The base is never
			// cleared by the reset methods, so a later run measures from the first run's base.
			if (i != 100) {
				if (-564620749 * baseProgress < 0) {
					baseProgress = i * -979584773;
				}
				return (i - baseProgress * -564620749) * 100
						/ (100 - baseProgress * -564620749);
			}
			// Once all stores are done, icon ids are read from the model archive. The window
			// holder is then rebuilt over the model and font archives, replacing the one made from
			// the loading sprites.
			SpriteCache.loadIconIds(ArchiveRegistry.modelArchive);
			WindowState.windowHolder = (new WindowHolder(
					ArchiveRegistry.modelArchive, (FontStore.fontMetricsArchive),
					Renderer.currentType((byte) -80)));
		}
		// Returns 0 until the settings file is available from the definitions store. A memory
		// cache is then made, with allocate called unless in low memory mode. The file's opcodes
		// reserve ids in the cache through applyConfig, and the game state becomes 4.
		if (SurfaceFormat.configStage == StageState.currentFormat) {
			byte[] data = DefinitionStores.definitionStore.getFile(-168396725
					* ObjectCategory.settingsEntry.ordinal, 2028895127);
			if (data == null) {
				return 0;
			}
			MemoryState.memoryCache = new MemoryCache();
			if (!PoolUtils.lowMemory) {
				MemoryState.memoryCache.allocate(50, 7340032, -1407487013);
			}
			applyConfig(data);
			ThreadedOutputBuffer.setGameState(4, 1553594961);
		}
		// Pool data is created and handed to LibraryLoader only while none exists; the stage never
		// waits.
		if (StageState.currentFormat == SurfaceFormat.poolDataStage
				&& DefinitionCache.poolData == null) {
			DefinitionCache.poolData = (new PoolData(PoolIndex.poolStore));
			LibraryLoader.setPoolData(DefinitionCache.poolData, (byte) 1);
		}
		// Passes LibraryLoader progress straight through while it is below 100. It then parses the
		// boot entry and builds the scenic definition and the tables that later stages read.
		if (StageState.currentFormat == SurfaceFormat.definitionsStage) {
			int i = LibraryLoader.getProgress((short) 19127);
			if (i < 100) {
				return i;
			}
			ComponentDefinition.parseConfigTable(DefinitionStores.definitionStore
					.getFile(ObjectCategory.bootEntry.ordinal
							* -168396725, 2028895127), -1742576604);
			ColorSource.scenicDefinition = (new ScenicDefinition(
					DefinitionStores.definitionStore));
			WidgetArray.recolourSources = (ColorSource.scenicDefinition.tileTypes);
			LinkNode.recolourTargets = (ColorSource.scenicDefinition.tileOverlays);
			// The canvas size is overridden only when both scenic offsets are set, that is, when
			// neither reads -1.
			if (-1 != -632719445 * ColorSource.scenicDefinition.offsetX
					&& -1 != -1245627191 * ColorSource.scenicDefinition.offsetY) {
				client.canvasWidth = -562178261 * ColorSource.scenicDefinition.offsetX;
				client.canvasHeight = (484034503 * ColorSource.scenicDefinition.offsetY);
			}
			LocationHolder.locations = (new LocationDefinition(
					DefinitionStores.definitionStore));
			QuestStore.screenData = (new EntryTable(
					DefinitionStores.definitionStore));
			DisplayDefaultsState.displayDefaults = (new WidgetDefinition(
					DefinitionStores.definitionStore));
			IconHolder.icons = (new IconDefinition(
					DefinitionStores.definitionStore));
		}
		// Returns 99 rather than 0 while the scenic model file is not ready in the image store, so
		// an interpolating bar stays near this stage's end point. A model id of -1 skips the
		// check.
		if (StageState.currentFormat == SurfaceFormat.cachesStage) {
			if ((-1 != -2143281993 * ColorSource.scenicDefinition.modelId)
					&& !BufferedStoreSub.imageStore
							.isFileReady(
									ColorSource.scenicDefinition.modelId
											* -2143281993, 0, 2037526640)) {
				return 99;
			}
			// Everything below reads stores opened in openStoresStage and the locations and screen
			// data built in definitionsStage, so this stage must come after both.
			EventQueueUtil.clientLoop = new ClientLoop(
					GlyphStore.glyphsArchive);
			ImageLoaderHolder.imageLoader = (new ImageArchiveLoader(
					CounterHolder.imageIndexStore, ConfigCache.imageDataStore));
			BaseObjectState.baseObjects = (new ComponentEvents(client.gameConfig,
					Language.currentLanguage, ConfigCache.configStore));
			GlobalRegistry.resourceCache = (new ResourceCache(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore,
					LocationHolder.locations));
			CacheHolder4.definitionCache4 = (new DefinitionCache4(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore, ArchiveRegistry.modelArchive));
			client.enums = (new EnumDefinitions(client.gameConfig,
					Language.currentLanguage,
					ChatXOffset.cacheStore));
			ClientUpdateQueue.collisionMapLoader = (new CollisionMapLoader(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore));
			DefinitionCacheHolder.definitionCache = (new DefinitionCache(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore));
			CacheHolder2.definitionCache2 = (new DefinitionCache2(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore, ArchiveRegistry.modelArchive));
			CacheManagerHolder.cacheManager = (new CacheManager(client.gameConfig,
					Language.currentLanguage,
					ConfigCache.configStore, ArchiveRegistry.modelArchive));
			MusicHolder.musicState = (new MusicState(client.gameConfig,
					Language.currentLanguage,
					ConfigCache.configStore,
					BufferedStoreSub.imageStore));
			PlatformSettings.definitionCache = (new DefinitionCache3(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore));
			ScriptAnimationState.sharedCodec = (new SharedCodec(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore));
			StringPair.configCache = (new ConfigCache(client.gameConfig,
					Language.currentLanguage, true,
					TableStores.tableStore,
					BufferedStoreSub.imageStore));
			// The config cache is registered with the client's cache registry. TableRegistry
			// receives a second, separate ConfigCache built from the same arguments, not this
			// instance.
			client.cacheRegistry.addTable(StringPair.configCache,
					1409454175);
			TableRegistry.tables
					.add(
							(new ConfigCache(client.gameConfig,
									Language.currentLanguage, true,
									TableStores.tableStore,
									(BufferedStoreSub.imageStore))),
							390201368);
			WorldMap.objectDefinitions = (new DualCacheDefinitionLoader(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore, ArchiveRegistry.modelArchive));
			ExtraDefinitionHolder.extraDefinitions = (new ExtraDefinitions(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore, ArchiveRegistry.modelArchive));
			ChannelStatus.listDefinitions = (new NpcDefinitionLoader(client.gameConfig,
					Language.currentLanguage, true,
					ListStores.listStore,
					BufferedStoreSub.imageStore));
			ObjectLoaderHolder.objectDefinitionLoader = (new ObjectDefinitionLoader(
					client.gameConfig, Language.currentLanguage,
					true, BaseObjectState.baseObjects, ChatLogCache.objectStore,
					BufferedStoreSub.imageStore));
			// Several holders are set to the same object, such as cacheSlot and
			// objectDefinitionLoader, requirementSets and requirementStore, and later
			// ScopeKind.filterA and resourceIndex. Reassigning one field later does not change the
			// other.
			CacheHolder.cacheSlot = ObjectLoaderHolder.objectDefinitionLoader;
			EntryTableHolder.entryTable2 = (new EntryTable2(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore, true));
			BaseSceneSub1.requirementSets = EntryTableHolder.entryTable2;
			BaseSceneSub1.requirementStore = EntryTableHolder.entryTable2;
			// The definition loader is built before CacheArchiveLoader because that loader takes
			// it as an argument.
			SocketConnector.definitionLoader = (new DefinitionLoader(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore));
			ArchiveLoaderHolder.cacheArchiveLoader = (new CacheArchiveLoader(
					client.gameConfig, Language.currentLanguage,
					ClientConstants2.archiveDataStore, WorldStore.worldDataArchive,
					DefaultsGroup.worldExtrasArchive,
					SocketConnector.definitionLoader));
			ItemList.sequenceDefs = ArchiveLoaderHolder.cacheArchiveLoader;
			CacheRegistry.stringTableLoader = new StringTableLoader(ConfigCache.configStore);
			ParamHolder.paramTables = new ParamHolderLoader(ConfigCache.configStore);
			ModelLoaderHolder.modelLoader2 = (new ModelLoader2(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore));
			InventoryState.inventories = (new InventoryDefinitions(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore));
			AnimatedModelState.objectCache = (new ObjectCache(
					client.gameConfig, Language.currentLanguage,
					QuestStore.questsArchive,
					BufferedStoreSub.imageStore));
			WorldStore.mapAreas = (new EntryTable2(client.gameConfig,
					Language.currentLanguage,
					IndexedStores.indexedStore, true));
			RecordHolder.primaryRecords = (new RecordSet(
					client.gameConfig, RecordKind.primaryKind,
					Language.currentLanguage, ConfigCache.configStore));
			KeyedRecordHolder.keyedRecords = (new KeyedRecordSet(
					client.gameConfig, RecordKind.keyedKind,
					Language.currentLanguage, ConfigCache.configStore));
			ConfigRegistry.registry = KeyedRecordHolder.keyedRecords;
			SurfaceFormat.surfaceRecords = (new RecordSet(
					client.gameConfig, RecordKind.surfaceKind,
					Language.currentLanguage, ConfigCache.configStore));
			LocCache.locRecords = (new RecordSet(
					client.gameConfig, RecordKind.locKind,
					(Language.currentLanguage),
					ConfigCache.configStore));
			ExtraRecordHolder.extraRecords = (new RecordSet(
					client.gameConfig, RecordKind.extraKind,
					Language.currentLanguage, ConfigCache.configStore));
			// The map is built from all five record sets. The bit loader below needs it, and
			// ResourceIndex2 needs the keyed records plus the entry table from definitionsStage,
			// so these lines must come after the record sets.
			StringHolder.recordMap = SpotAnimScripts.indexByKey(new BaseRecordSet[] {
					RecordHolder.primaryRecords,
					KeyedRecordHolder.keyedRecords,
					SurfaceFormat.surfaceRecords,
					LocCache.locRecords,
					ExtraRecordHolder.extraRecords },
					(short) 8076);
			TextureCache2.mappedRecords = (new ComponentBindingLoader(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore, StringHolder.recordMap));
			HandlerHolder.handler = (new DefaultHandler());
			ClientWindow.initialize(InterfaceStore.interfacesArchive,
					BufferedStoreSub.imageStore,
					ArchiveRegistry.modelArchive, FontStore.fontMetricsArchive,
					-417771769);
			ClientSessionOps.setGlobalSource(WorldMapStore.worldMapArchive,
					(byte) 42);
			ParticleState.particles = (new ParticleDefinitions(
					Language.currentLanguage, ParticleStore.particlesArchive,
					ParticleEmitterStore.particleEmittersArchive));
			TextLoaderHolder.archiveLoader = (new ArchiveLoader(
					Language.currentLanguage, ParticleStore.particlesArchive,
					ParticleEmitterStore.particleEmittersArchive,
					new ParamTextResolver()));
			IndexHolder.resourceIndex = new ResourceIndex2(
					KeyedRecordHolder.keyedRecords,
					TextureCache2.mappedRecords,
					QuestStore.screenData.getEntryCount(-1910866952));
			ScopeKind.filterA = IndexHolder.resourceIndex;
			SocketConnector.sendSettingsFlags((byte) 0);
			ThreadedOutputBuffer.setActiveLayer(ArchiveLoaderHolder.cacheArchiveLoader,
					(byte) 1);
			ComponentDefinition2.initState(
					(ClientCaches2.stateStore), 1429822082);
			PropertyTable.setSharedResources(BufferedStoreSub.imageStore,
					EventQueueUtil.clientLoop, ImageLoaderHolder.imageLoader,
					226315304);
			// The Huffman table is read by name from the binary archive and installed in TextCodec
			// before finalizeStoresStage switches that archive to discard mode.
			HuffmanCodec codec = new HuffmanCodec(
					(BinaryStore.binaryArchive.getFileByName("huffman", "",
							307311456)));
			TextCodec.setHuffman(codec, 1936451063);
			ClockHolder.preferredClock = RequirementProgress
					.createPreferredInstance((byte) 2);
			WindowStateHolder.windowState = new WindowState(true);
		}
		// Progress counts enabled flags from the model archive plus ready windows, against a fixed
		// size plus the window total; for example, 30 of 120 gives 25. A count at or above the
		// total advances.
		if (StageState.currentFormat == SurfaceFormat.spriteProgressStage) {
			int i = LoginClient.countEnabledFlags(ArchiveRegistry.modelArchive,
					(byte) 69)
					+ WindowState.windowHolder.getReadyCount(true, -1558626481);
			int total = (ComponentType.getFixedSize(1196320390)
					+ WindowState.windowHolder.getTotalCount(-741851069));
			if (i < total) {
				return i * 100 / total;
			}
		}
		// Loads entities in one call without waiting; resourceIndex is passed for two parameters.
		if (StageState.currentFormat == SurfaceFormat.entitiesStage) {
			EntityLoader.loadEntities(EntityStore.entitiesArchive,
					ClientUpdateQueue.collisionMapLoader, DefinitionCacheHolder.definitionCache,
					client.cacheRegistry.getTable(-16777216),
					WorldMap.objectDefinitions, ExtraDefinitionHolder.extraDefinitions,
					IndexHolder.resourceIndex, IndexHolder.resourceIndex);
		}
		// Creates the record accessor that submitRequest uses, so submitRequest needs this stage
		// to have run. Five archives are switched to discard mode, the sound effect archive with a
		// false first flag where the others pass true. storesFinalized is then set.
		if (SurfaceFormat.finalizeStoresStage == StageState.currentFormat) {
			RecordAccessorHolder.recordAccessor = (new DelegatingRecordAccessor(
					RecordHolder.primaryRecords));
			ConnectionType.sendRequest((byte) 77);
			SoundEffectStore.soundEffectsArchive.setDiscardMode(false, true, (byte) 0);
			MusicStore.musicArchive.setDiscardMode(true, true, (byte) 0);
			ArchiveRegistry.modelArchive.setDiscardMode(true, true, (byte) 0);
			FontStore.fontMetricsArchive.setDiscardMode(true, true, (byte) 0);
			BinaryStore.binaryArchive.setDiscardMode(true, true, (byte) 0);
			client.storesFinalized = true;
		}
		// Applies only when the scenic translateX does not read -1; otherwise the stage advances
		// at once. It returns 0 until that cache entry loads, then until the model file of each
		// type-5 widget with a model id in that widget array is ready.
		if ((StageState.currentFormat == SurfaceFormat.widgetModelsStage)
				&& (-1 != (ColorSource.scenicDefinition.translateX) * 191544363)) {
			if (!(SceneLocation.loadCacheEntry(
					(ColorSource.scenicDefinition.translateX) * 191544363,
					null, 1155228238))) {
				return 0;
			}
			// The loop does not stop at the first missing model, so isFileReady is called for
			// every listed model on each pass.
			boolean allLoaded = true;
			for (int i = 0; i < (Widget.widgetArrays[((ColorSource.scenicDefinition.translateX)) * 191544363].widgets.length); i++) {
				Widget widget = (Widget.widgetArrays[((ColorSource.scenicDefinition.translateX)) * 191544363].widgets[i]);
				if ((5 == 636438009 * widget.type)
						&& (-1 != (-1078121329 * widget.modelFileId))
						&& !(ArchiveRegistry.modelArchive.isFileReady(
								(-1078121329 * widget.modelFileId), 0, 1635751793))) {
					allLoaded = false;
				}
			}
			if (!allLoaded) {
				return 0;
			}
		}
		if (StageState.currentFormat == SurfaceFormat.sceneSetupStage) {
			ChunkData.resetGameState(true, (byte) 1);
		}
		// Stops the opener and waits for its thread. If the wait is interrupted the method returns
		// 0 without advancing, so the next call stops and joins again. After the join, the
		// references used only by the loading screen are cleared.
		if (StageState.currentFormat == SurfaceFormat.completeStage) {
			TextBoxRenderer.opener.stop(1876661505);
			try {
				PixelBuffer.loadThread.join();
			} catch (InterruptedException interruptedexception) {
				return 0;
			}
			TextBoxRenderer.opener = null;
			PixelBuffer.loadThread = null;
			LoadingScreenArchives.loadingSpritesArchive = null;
			LoadingScreenData.loadingScreensArchive = null;
			OverlayHolder.overlayLoader = null;
			ListenerRemover.loadTasks = null;
			RouteData.clearStaticCache(-1984650416);
			// Safe mode is on when the validated-state setting is 1, which the startup key scan
			// sets; the setting is then written as 1 whatever it held.
			client.safeMode = (PreferencesHolder.preferences.validatedStateSetting
					.getState(1487828758) == 1);
			PreferencesHolder.preferences
					.applySetting(
							PreferencesHolder.preferences.validatedStateSetting,
							1, 399976003);
			// Safe mode forces the primary mode to 0. Otherwise it is also forced to 0 when an
			// override is active and the window state capacity reads between 1 and 511. For
			// example, 256 forces 0, while 0 or 512 leave the mode as it is.
			if (client.safeMode) {
				PreferencesHolder.preferences
						.applySetting(
								PreferencesHolder.preferences.overridableModePrimary,
								0, -375998873);
			} else if ((PreferencesHolder.preferences.overridableModePrimary.overrideActive)
					&& ((1409635001 * (WindowStateHolder.windowState.capacity)) < 512)
					&& ((1409635001 * (WindowStateHolder.windowState.capacity)) != 0)) {
				PreferencesHolder.preferences
						.applySetting(
								PreferencesHolder.preferences.overridableModePrimary,
								0, 110721272);
			}
			// The save file is written after the mode changes above and before the toolkit switch
			// below.
			TaggedTextRenderer.writeSaveFile(1338164479);
			// Safe mode switches to toolkit 0 and dispatches the safeMode setup unless the startup
			// key was pressed. Otherwise the toolkit follows the primary mode index, and index 0
			// dispatches the noDetail setup.
			if (client.safeMode) {
				ToolkitManager.switchToolkit(0, false, 879228498);
				if (!client.startupKeyPressed) {
					Font3.dispatchSetup(ObjectType2.safeMode,
							-40986694);
				}
			} else {
				ToolkitManager
						.switchToolkit(
								((PreferencesHolder.preferences.overridableModePrimary)
										.getModeIndex(1119034414)),
								false, -1607703020);
				if ((PreferencesHolder.preferences.overridableModePrimary)
						.getModeIndex(-1728893811) == 0) {
					Font3.dispatchSetup(ObjectType2.noDetail,
							-120346611);
				}
			}
			// With the toolkit chosen, the request is prepared, then the window holder, the
			// toolkit's archives and the model archive are loaded for it.
			LinkedNodeList2.prepareRequest(
					(PreferencesHolder.preferences.clampedModePrimary)
							.getModeValue(-354350724),
					-1, -1, false, (byte) 32);
			WindowState.windowHolder.load(client.windowContext,
					-2123655837);
			ConnectionType.loadArchives(ScriptUtils.toolkit, 372335253);
			WidgetActionType
					.loadModelArchive(ScriptUtils.toolkit,
							ArchiveRegistry.modelArchive,
							(short) 18151);
			ModeType.setEntries(StartupFlags.entries,
					(byte) -93);
		}
		// Reached by every stage that did not return early, including stages with no block above.
		return ClientLoader.advanceStage();
	}

	/**
	 * Opens the preferences stream named "2" for the game's internal name and submits it through
	 * the record accessor, which finalizeStoresStage creates; before that stage has run there is
	 * no accessor from this class to submit to.
	 */
	static void submitRequest() {
		ArchiveStream request = PreferencesStore.openPreferences("2", client.gameConfig.internalName, false, (byte) 2);
		RecordAccessorHolder.recordAccessor.submit(request, 1642774649);
	}

	/**
	 * Same as submitRequest except for the trailing constants passed to openPreferences and
	 * submit.
	 */
	static void submitRequestB() {
		ArchiveStream request = PreferencesStore.openPreferences("2", client.gameConfig.internalName, false, (byte) 12);
		RecordAccessorHolder.recordAccessor.submit(request, 1700694008);
	}

	/**
	 * Runs the work of the current loading stage and returns a progress
	 * percentage (0-100) for it.
	 */
	static int advanceLoadStageB() {
		// Repeats advanceLoadStage step for step; only trailing constant arguments of the calls
		// differ, so the stage rules described there hold here too.
		if (PreferencesHolder.preferences.validatedStateSetting
				.getState(617534017) == 0) {
			for (int i = 0; i < client.keyEventCount * -632181357; i++) {
				if (client.keyEvents[i].getKeyChar(1548153078) == 's'
						|| (client.keyEvents[i]
								.getKeyChar(449667146) == 'S')) {
					PreferencesHolder.preferences.applySetting(
							PreferencesHolder.preferences.validatedStateSetting,
							1, 1458926340);
					client.startupKeyPressed = true;
					Font3
							.dispatchSetup(ObjectType2.keyTriggered, -1755006060);
					break;
				}
			}
		}
		if (SurfaceFormat.indexCacheStage == StageState.currentFormat) {
			if (ChannelStatus.indexCache == null) {
				ChannelStatus.indexCache = new ResourceIndexCache(
						TimeClock.requestQueue, GameUtil.mapTileFetcher,
						NameHasher.asyncLoader, ChecksumKeys.checksumModulus,
						ChecksumKeys.checksumExponent);
			}
			if (!ChannelStatus.indexCache.tryLoadIndexAlt(1881167866)) {
				return 0;
			}
			NamedNodeTable.initDisplay(0, null, true, 822362833);
			StartupFlags.useHdLoadingSprites = !BundleLoader.checkAvailable((byte) 99);
			LoadingScreenArchives.loadingSpritesArchive = LocationDefinition.createStreamLoader(
					(StartupFlags.useHdLoadingSprites ? VariantType.PRIMARY_ALT
							: VariantType.PRIMARY), false, 1, true, true,
					2144834316);
			LoadingScreenData.loadingScreensArchive = LocationDefinition.createStreamLoader(
					VariantType.SECONDARY, false, 1, true, true, 2144834316);
			FontStore.fontMetricsArchive = LocationDefinition.createStreamLoader(
					VariantType.AUX, false, 1, true, true, 2144834316);
		}
		if (SurfaceFormat.bootStoresStage == StageState.currentFormat) {
			boolean ready = LoadingScreenData.loadingScreensArchive.isIndexReady((byte) 1);
			int i = Clock.stores[VariantType.SECONDARY
					.getOrdinal((byte) -99)]
					.getLoadPercentAt(-325335175);
			i += (Clock.stores[((StartupFlags.useHdLoadingSprites ? VariantType.PRIMARY_ALT
					.getOrdinal((byte) -114)
					: VariantType.PRIMARY.getOrdinal((byte) -82)))]
					.getLoadPercentAt(-1762178945));
			i += (Clock.stores[VariantType.AUX.getOrdinal((byte) -11)]
					.getLoadPercentAt(-9596430));
			i += (ready ? 100 : LoadingScreenData.loadingScreensArchive
					.getIndexProgress((byte) 59));
			// Each of the four parts counts up to 100, which is why 400 is the target and the
			// shortfall result is divided by 4.
			if (i != 400) {
				return i / 4;
			}
			cachedTotal = (LoadingScreenArchives.loadingSpritesArchive.getFileCount(-948441972)) * -949973269;
			GroupCounts.secondaryGroupCount = (LoadingScreenData.loadingScreensArchive
					.getFileCount(-948441972)) * 1870656937;
			GameBuild.loadSpriteSettings(LoadingScreenArchives.loadingSpritesArchive, -432472763);
			int seed = (PreferencesHolder.preferences.seedOption
					.getValue(-24692320));
			OverlayHolder.overlayLoader = (new OverlayLoader(
					client.gameConfig, Language.currentLanguage,
					LoadingScreenData.loadingScreensArchive));
			TileFlagEntry[] entries = (OverlayHolder.overlayLoader
					.getShuffledVariantsSeeded(seed, 1134369783));
			if (entries.length == 0) {
				entries = (OverlayHolder.overlayLoader
						.getShuffledVariantsSeeded(0, 1368888582));
			}
			WrapperFactory factory = (new WrapperFactory(
					LoadingScreenArchives.loadingSpritesArchive, FontStore.fontMetricsArchive));
			if (entries.length > 0) {
				ListenerRemover.loadTasks = (new ProgressReporter[entries.length]);
				for (int index = 0; index < ListenerRemover.loadTasks.length; index++) {
					ListenerRemover.loadTasks[index] = (new ResourceLoader(
							OverlayHolder.overlayLoader
									.loadDefinition((1411467253 * entries[index].recordId),
											-768779486),
							(1544408589 * entries[index].recordVersion),
							(513511353 * entries[index].recordFlags), factory));
				}
			}
		}
		if (StageState.currentFormat == SurfaceFormat.windowHolderStage) {
			WindowState.windowHolder = (new WindowHolder(
					LoadingScreenArchives.loadingSpritesArchive, FontStore.fontMetricsArchive,
					Renderer.currentType((byte) -101)));
		}
		if (StageState.currentFormat == SurfaceFormat.windowProgressStage) {
			int i = WindowState.windowHolder.getLoadedCount(-2008575653);
			int total = WindowState.windowHolder.getTotalCount(-741851069);
			if (i < total) {
				return 100 * i / total;
			}
		}
		if (SurfaceFormat.loadTasksStage == StageState.currentFormat) {
			if (ListenerRemover.loadTasks != null
					&& ListenerRemover.loadTasks.length > 0) {
				if (ListenerRemover.loadTasks[0]
						.getLoadPercentage(1291773967) < 100) {
					return 0;
				}
				if (ListenerRemover.loadTasks.length > 1
						&& (OverlayHolder.overlayLoader
								.isFallbackSet((byte) 5))
						&& (ListenerRemover.loadTasks[1]
								.getLoadPercentage(1291773967) < 100)) {
					return 0;
				}
			}
			WindowState.windowHolder.load(client.windowContext,
					-2123655837);
			ConnectionType.loadArchives(ScriptUtils.toolkit, 2035260353);
			ThreadedOutputBuffer.setGameState(5, -50120513);
		}
		if (SurfaceFormat.openStoresStage == StageState.currentFormat) {
			ArchiveRegistry.modelArchive = LocationDefinition
					.createStreamLoader(VariantType.MODELS, false, 1,
							false, true, 2144834316);
			WorldStore.worldDataArchive = LocationDefinition.createStreamLoader(
					VariantType.ARCHIVE_INDEX, false, 1, false, true, 2144834316);
			DefaultsGroup.worldExtrasArchive = LocationDefinition
					.createStreamLoader(VariantType.ARCHIVE_EXTRA, false, 1,
							false, true, 2144834316);
			ConfigCache.configStore = LocationDefinition.createStreamLoader(
					VariantType.CONFIG, false, 1, true, true, 2144834316);
			InterfaceStore.interfacesArchive = LocationDefinition
					.createStreamLoader(VariantType.WINDOW_DATA, false, 1,
							true, true, 2144834316);
			AuxiliaryStores.auxiliaryStore = LocationDefinition
					.createStreamLoader(VariantType.AUXILIARY, false, 1,
							false, true, 2144834316);
			SoundEffectStore.soundEffectsArchive = LocationDefinition.createStreamLoader(
					VariantType.MENUS, true, 1, false, true, 2144834316);
			MusicStore.musicArchive = LocationDefinition
					.createStreamLoader(VariantType.TEXTURES, true, 1,
							false, true, 2144834316);
			BufferedStoreSub.imageStore = LocationDefinition
					.createStreamLoader(VariantType.IMAGES, false, 1,
							false, true, 2144834316);
			CounterHolder.imageIndexStore = LocationDefinition
					.createStreamLoader(VariantType.IMAGE_INDEX, true, 1,
							false, true, 2144834316);
			ConfigCache.imageDataStore = LocationDefinition.createStreamLoader(
					VariantType.IMAGE_DATA, true, 1, false, true, 2144834316);
			BinaryStore.binaryArchive = LocationDefinition.createStreamLoader(
					VariantType.BINARY, false, 1, false, true, 2144834316);
			ScriptStore.scriptsArchive = LocationDefinition.createStreamLoader(
					VariantType.PAGES, false, 1, false, true, 2144834316);
			AnimationStore.animationsArchive = LocationDefinition.createStreamLoader(
					VariantType.BUILD, false, 1, true, true, 2144834316);
			if (!PoolUtils.lowMemory) {
				AudioStreamStore.audioStreamsArchive = (LocationDefinition
						.createStreamLoader(VariantType.UPDATES, true, 1,
								false, false, 2144834316));
				SectorStore.sectorStore = (LocationDefinition
						.createStreamLoader(VariantType.SECTORS, true, 1,
								false, false, 2144834316));
			}
			RegionStore.regionsArchive = (LocationDefinition
					.createStreamLoader(VariantType.NODES, false, 1,
							false, true, 2144834316));
			TableStores.tableStore = (LocationDefinition.createStreamLoader(
					VariantType.TABLES, false, 1, true, true, 2144834316));
			ChatXOffset.cacheStore = (LocationDefinition
					.createStreamLoader(VariantType.CACHES, false, 1,
							true, true, 2144834316));
			ListStores.listStore = (LocationDefinition
					.createStreamLoader(VariantType.LISTS, false, 1,
							true, true, 2144834316));
			ChatLogCache.objectStore = (LocationDefinition
					.createStreamLoader(VariantType.OBJECTS, false, 1,
							true, true, 2144834316));
			ClientConstants2.archiveDataStore = (LocationDefinition
					.createStreamLoader(VariantType.ARCHIVE_DATA, false, 1,
							true, true, 2144834316));
			QuestStore.questsArchive = (LocationDefinition
					.createStreamLoader(VariantType.OBJECT_CACHE, false, 1,
							true, true, 2144834316));
			IndexedStores.indexedStore = (LocationDefinition.createStreamLoader(
					VariantType.INDEXED, false, 1, true, true, 2144834316));
			EntityStore.entitiesArchive = LocationDefinition
					.createStreamLoader(VariantType.ENTITIES, true, 1,
							false, true, 2144834316);
			ParticleStore.particlesArchive = LocationDefinition.createStreamLoader(
					VariantType.TEXT_INDEX, false, 1, true, true, 2144834316);
			ParticleEmitterStore.particleEmittersArchive = LocationDefinition
					.createStreamLoader(VariantType.TEXT_DATA, false, 1,
							true, true, 2144834316);
			GlyphStore.glyphsArchive = LocationDefinition.createStreamLoader(
					VariantType.LOOP, true, 1, true, true, 2144834316);
			ClientCaches2.stateStore = LocationDefinition
					.createStreamLoader(VariantType.STATE, false, 1,
							true, true, 2144834316);
			DefinitionStores.definitionStore = LocationDefinition
					.createStreamLoader(VariantType.DEFINITIONS, true, 1, true,
							true, 2144834316);
			WorldMapStore.worldMapArchive = LocationDefinition
					.createStreamLoader(VariantType.GLOBAL, false, 1,
							true, true, 2144834316);
			ResourceStores.resourceStore = LocationDefinition.createStreamLoader(
					VariantType.RESOURCES, true, 1, false, true, 2144834316);
			PoolIndex.poolStore = LocationDefinition.createStreamLoader(
					VariantType.POOL, true, 1, false, true, 2144834316);
			SceneLocation.sceneStore = LocationDefinition
					.createStreamLoader(VariantType.SCENE, true, 1, true,
							true, 2144834316);
			TypefaceStore.typefacesArchive = LocationDefinition
					.createStreamLoader(VariantType.PLATFORM, true, 2,
							false, true, 2144834316);
		}
		if (StageState.currentFormat == SurfaceFormat.storeProgressStage) {
			int i = 0;
			for (int index = 0; index < Clock.stores.length; index++) {
				if (Clock.stores[index] != null) {
					i += (Clock.stores[index].getLoadPercentAt(-616725134)
							* stageWeights[index] / 100);
				}
			}
			// The divisor 100 - base cannot be 0 here, because a base is captured only on a call
			// where the total is not 100.
			if (i != 100) {
				if (-564620749 * baseProgress < 0) {
					baseProgress = i * -979584773;
				}
				return (i - baseProgress * -564620749) * 100
						/ (100 - baseProgress * -564620749);
			}
			SpriteCache.loadIconIds(ArchiveRegistry.modelArchive);
			WindowState.windowHolder = (new WindowHolder(
					ArchiveRegistry.modelArchive, (FontStore.fontMetricsArchive),
					Renderer.currentType((byte) -123)));
		}
		if (SurfaceFormat.configStage == StageState.currentFormat) {
			byte[] data = DefinitionStores.definitionStore.getFile(-168396725
					* ObjectCategory.settingsEntry.ordinal, 2028895127);
			if (data == null) {
				return 0;
			}
			MemoryState.memoryCache = new MemoryCache();
			if (!PoolUtils.lowMemory) {
				MemoryState.memoryCache.allocate(50, 7340032, -1407487013);
			}
			applyConfig(data);
			ThreadedOutputBuffer.setGameState(4, 1282054113);
		}
		if (StageState.currentFormat == SurfaceFormat.poolDataStage
				&& DefinitionCache.poolData == null) {
			DefinitionCache.poolData = (new PoolData(PoolIndex.poolStore));
			LibraryLoader.setPoolData(DefinitionCache.poolData, (byte) 1);
		}
		if (StageState.currentFormat == SurfaceFormat.definitionsStage) {
			int i = LibraryLoader.getProgress((short) 13405);
			if (i < 100) {
				return i;
			}
			ComponentDefinition.parseConfigTable(DefinitionStores.definitionStore
					.getFile(ObjectCategory.bootEntry.ordinal
							* -168396725, 2028895127), -1742576604);
			ColorSource.scenicDefinition = (new ScenicDefinition(
					DefinitionStores.definitionStore));
			WidgetArray.recolourSources = (ColorSource.scenicDefinition.tileTypes);
			LinkNode.recolourTargets = (ColorSource.scenicDefinition.tileOverlays);
			if (-1 != -632719445 * ColorSource.scenicDefinition.offsetX
					&& -1 != -1245627191 * ColorSource.scenicDefinition.offsetY) {
				client.canvasWidth = -562178261 * ColorSource.scenicDefinition.offsetX;
				client.canvasHeight = (484034503 * ColorSource.scenicDefinition.offsetY);
			}
			LocationHolder.locations = (new LocationDefinition(
					DefinitionStores.definitionStore));
			QuestStore.screenData = (new EntryTable(
					DefinitionStores.definitionStore));
			DisplayDefaultsState.displayDefaults = (new WidgetDefinition(
					DefinitionStores.definitionStore));
			IconHolder.icons = (new IconDefinition(
					DefinitionStores.definitionStore));
		}
		if (StageState.currentFormat == SurfaceFormat.cachesStage) {
			if ((-1 != -2143281993 * ColorSource.scenicDefinition.modelId)
					&& !BufferedStoreSub.imageStore
							.isFileReady(
									ColorSource.scenicDefinition.modelId
											* -2143281993, 0, 1590714650)) {
				return 99;
			}
			EventQueueUtil.clientLoop = new ClientLoop(
					GlyphStore.glyphsArchive);
			ImageLoaderHolder.imageLoader = (new ImageArchiveLoader(
					CounterHolder.imageIndexStore, ConfigCache.imageDataStore));
			BaseObjectState.baseObjects = (new ComponentEvents(client.gameConfig,
					Language.currentLanguage, ConfigCache.configStore));
			GlobalRegistry.resourceCache = (new ResourceCache(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore,
					LocationHolder.locations));
			CacheHolder4.definitionCache4 = (new DefinitionCache4(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore, ArchiveRegistry.modelArchive));
			client.enums = (new EnumDefinitions(client.gameConfig,
					Language.currentLanguage,
					ChatXOffset.cacheStore));
			ClientUpdateQueue.collisionMapLoader = (new CollisionMapLoader(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore));
			DefinitionCacheHolder.definitionCache = (new DefinitionCache(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore));
			CacheHolder2.definitionCache2 = (new DefinitionCache2(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore, ArchiveRegistry.modelArchive));
			CacheManagerHolder.cacheManager = (new CacheManager(client.gameConfig,
					Language.currentLanguage,
					ConfigCache.configStore, ArchiveRegistry.modelArchive));
			MusicHolder.musicState = (new MusicState(client.gameConfig,
					Language.currentLanguage,
					ConfigCache.configStore,
					BufferedStoreSub.imageStore));
			PlatformSettings.definitionCache = (new DefinitionCache3(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore));
			ScriptAnimationState.sharedCodec = (new SharedCodec(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore));
			StringPair.configCache = (new ConfigCache(client.gameConfig,
					Language.currentLanguage, true,
					TableStores.tableStore,
					BufferedStoreSub.imageStore));
			client.cacheRegistry.addTable(StringPair.configCache,
					31669963);
			TableRegistry.tables
					.add(
							(new ConfigCache(client.gameConfig,
									Language.currentLanguage, true,
									TableStores.tableStore,
									(BufferedStoreSub.imageStore))),
							1825237519);
			WorldMap.objectDefinitions = (new DualCacheDefinitionLoader(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore, ArchiveRegistry.modelArchive));
			ExtraDefinitionHolder.extraDefinitions = (new ExtraDefinitions(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore, ArchiveRegistry.modelArchive));
			ChannelStatus.listDefinitions = (new NpcDefinitionLoader(client.gameConfig,
					Language.currentLanguage, true,
					ListStores.listStore,
					BufferedStoreSub.imageStore));
			ObjectLoaderHolder.objectDefinitionLoader = (new ObjectDefinitionLoader(
					client.gameConfig, Language.currentLanguage,
					true, BaseObjectState.baseObjects, ChatLogCache.objectStore,
					BufferedStoreSub.imageStore));
			CacheHolder.cacheSlot = ObjectLoaderHolder.objectDefinitionLoader;
			EntryTableHolder.entryTable2 = (new EntryTable2(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore, true));
			BaseSceneSub1.requirementSets = EntryTableHolder.entryTable2;
			BaseSceneSub1.requirementStore = EntryTableHolder.entryTable2;
			SocketConnector.definitionLoader = (new DefinitionLoader(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore));
			ArchiveLoaderHolder.cacheArchiveLoader = (new CacheArchiveLoader(
					client.gameConfig, Language.currentLanguage,
					ClientConstants2.archiveDataStore, WorldStore.worldDataArchive,
					DefaultsGroup.worldExtrasArchive,
					SocketConnector.definitionLoader));
			ItemList.sequenceDefs = ArchiveLoaderHolder.cacheArchiveLoader;
			CacheRegistry.stringTableLoader = new StringTableLoader(ConfigCache.configStore);
			ParamHolder.paramTables = new ParamHolderLoader(ConfigCache.configStore);
			ModelLoaderHolder.modelLoader2 = (new ModelLoader2(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore));
			InventoryState.inventories = (new InventoryDefinitions(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore));
			AnimatedModelState.objectCache = (new ObjectCache(
					client.gameConfig, Language.currentLanguage,
					QuestStore.questsArchive,
					BufferedStoreSub.imageStore));
			WorldStore.mapAreas = (new EntryTable2(client.gameConfig,
					Language.currentLanguage,
					IndexedStores.indexedStore, true));
			RecordHolder.primaryRecords = (new RecordSet(
					client.gameConfig, RecordKind.primaryKind,
					Language.currentLanguage, ConfigCache.configStore));
			KeyedRecordHolder.keyedRecords = (new KeyedRecordSet(
					client.gameConfig, RecordKind.keyedKind,
					Language.currentLanguage, ConfigCache.configStore));
			ConfigRegistry.registry = KeyedRecordHolder.keyedRecords;
			SurfaceFormat.surfaceRecords = (new RecordSet(
					client.gameConfig, RecordKind.surfaceKind,
					Language.currentLanguage, ConfigCache.configStore));
			LocCache.locRecords = (new RecordSet(
					client.gameConfig, RecordKind.locKind,
					(Language.currentLanguage),
					ConfigCache.configStore));
			ExtraRecordHolder.extraRecords = (new RecordSet(
					client.gameConfig, RecordKind.extraKind,
					Language.currentLanguage, ConfigCache.configStore));
			StringHolder.recordMap = SpotAnimScripts.indexByKey(new BaseRecordSet[] {
					RecordHolder.primaryRecords,
					KeyedRecordHolder.keyedRecords,
					SurfaceFormat.surfaceRecords,
					LocCache.locRecords,
					ExtraRecordHolder.extraRecords },
					(short) 13603);
			TextureCache2.mappedRecords = (new ComponentBindingLoader(
					client.gameConfig, Language.currentLanguage,
					ConfigCache.configStore, StringHolder.recordMap));
			HandlerHolder.handler = (new DefaultHandler());
			ClientWindow.initialize(InterfaceStore.interfacesArchive,
					BufferedStoreSub.imageStore,
					ArchiveRegistry.modelArchive, FontStore.fontMetricsArchive,
					-1952841300);
			ClientSessionOps.setGlobalSource(WorldMapStore.worldMapArchive,
					(byte) 81);
			ParticleState.particles = (new ParticleDefinitions(
					Language.currentLanguage, ParticleStore.particlesArchive,
					ParticleEmitterStore.particleEmittersArchive));
			TextLoaderHolder.archiveLoader = (new ArchiveLoader(
					Language.currentLanguage, ParticleStore.particlesArchive,
					ParticleEmitterStore.particleEmittersArchive,
					new ParamTextResolver()));
			IndexHolder.resourceIndex = new ResourceIndex2(
					KeyedRecordHolder.keyedRecords,
					TextureCache2.mappedRecords,
					QuestStore.screenData.getEntryCount(-1440370645));
			ScopeKind.filterA = IndexHolder.resourceIndex;
			SocketConnector.sendSettingsFlags((byte) 0);
			ThreadedOutputBuffer.setActiveLayer(ArchiveLoaderHolder.cacheArchiveLoader,
					(byte) 1);
			ComponentDefinition2.initState(
					(ClientCaches2.stateStore), 1429822082);
			PropertyTable.setSharedResources(BufferedStoreSub.imageStore,
					EventQueueUtil.clientLoop, ImageLoaderHolder.imageLoader,
					1964711055);
			HuffmanCodec codec = new HuffmanCodec(
					(BinaryStore.binaryArchive.getFileByName("huffman", "",
							-264130854)));
			TextCodec.setHuffman(codec, 1936451063);
			ClockHolder.preferredClock = RequirementProgress
					.createPreferredInstance((byte) 2);
			WindowStateHolder.windowState = new WindowState(true);
		}
		if (StageState.currentFormat == SurfaceFormat.spriteProgressStage) {
			int i = LoginClient.countEnabledFlags(ArchiveRegistry.modelArchive,
					(byte) -44)
					+ WindowState.windowHolder.getReadyCount(true, -1558626481);
			int total = (ComponentType.getFixedSize(1204516968)
					+ WindowState.windowHolder.getTotalCount(-741851069));
			if (i < total) {
				return i * 100 / total;
			}
		}
		if (StageState.currentFormat == SurfaceFormat.entitiesStage) {
			EntityLoader.loadEntities(EntityStore.entitiesArchive,
					ClientUpdateQueue.collisionMapLoader, DefinitionCacheHolder.definitionCache,
					client.cacheRegistry.getTable(-16777216),
					WorldMap.objectDefinitions, ExtraDefinitionHolder.extraDefinitions,
					IndexHolder.resourceIndex, IndexHolder.resourceIndex);
		}
		if (SurfaceFormat.finalizeStoresStage == StageState.currentFormat) {
			RecordAccessorHolder.recordAccessor = (new DelegatingRecordAccessor(
					RecordHolder.primaryRecords));
			ConnectionType.sendRequest((byte) 97);
			SoundEffectStore.soundEffectsArchive.setDiscardMode(false, true, (byte) 0);
			MusicStore.musicArchive.setDiscardMode(true, true, (byte) 0);
			ArchiveRegistry.modelArchive.setDiscardMode(true, true, (byte) 0);
			FontStore.fontMetricsArchive.setDiscardMode(true, true, (byte) 0);
			BinaryStore.binaryArchive.setDiscardMode(true, true, (byte) 0);
			client.storesFinalized = true;
		}
		if ((StageState.currentFormat == SurfaceFormat.widgetModelsStage)
				&& (-1 != (ColorSource.scenicDefinition.translateX) * 191544363)) {
			if (!(SceneLocation.loadCacheEntry(
					(ColorSource.scenicDefinition.translateX) * 191544363,
					null, 28417366))) {
				return 0;
			}
			boolean allLoaded = true;
			for (int i = 0; i < (Widget.widgetArrays[((ColorSource.scenicDefinition.translateX)) * 191544363].widgets.length); i++) {
				Widget widget = (Widget.widgetArrays[((ColorSource.scenicDefinition.translateX)) * 191544363].widgets[i]);
				if ((5 == 636438009 * widget.type)
						&& (-1 != (-1078121329 * widget.modelFileId))
						&& !(ArchiveRegistry.modelArchive.isFileReady(
								(-1078121329 * widget.modelFileId), 0, 2038358914))) {
					allLoaded = false;
				}
			}
			if (!allLoaded) {
				return 0;
			}
		}
		if (StageState.currentFormat == SurfaceFormat.sceneSetupStage) {
			ChunkData.resetGameState(true, (byte) 1);
		}
		if (StageState.currentFormat == SurfaceFormat.completeStage) {
			TextBoxRenderer.opener.stop(1876661505);
			try {
				// The join has no timeout, so this stage blocks until the opener's thread ends
				// after the stop request.
				PixelBuffer.loadThread.join();
			} catch (InterruptedException interruptedexception) {
				return 0;
			}
			TextBoxRenderer.opener = null;
			PixelBuffer.loadThread = null;
			LoadingScreenArchives.loadingSpritesArchive = null;
			LoadingScreenData.loadingScreensArchive = null;
			OverlayHolder.overlayLoader = null;
			ListenerRemover.loadTasks = null;
			RouteData.clearStaticCache(-2128427761);
			client.safeMode = (PreferencesHolder.preferences.validatedStateSetting
					.getState(347168301) == 1);
			PreferencesHolder.preferences
					.applySetting(
							PreferencesHolder.preferences.validatedStateSetting,
							1, -1995182285);
			if (client.safeMode) {
				PreferencesHolder.preferences
						.applySetting(
								PreferencesHolder.preferences.overridableModePrimary,
								0, 851170814);
			} else if ((PreferencesHolder.preferences.overridableModePrimary.overrideActive)
					&& ((1409635001 * (WindowStateHolder.windowState.capacity)) < 512)
					&& ((1409635001 * (WindowStateHolder.windowState.capacity)) != 0)) {
				PreferencesHolder.preferences
						.applySetting(
								PreferencesHolder.preferences.overridableModePrimary,
								0, -1796075039);
			}
			TaggedTextRenderer.writeSaveFile(1338164479);
			if (client.safeMode) {
				ToolkitManager.switchToolkit(0, false, -167438050);
				if (!client.startupKeyPressed) {
					Font3.dispatchSetup(ObjectType2.safeMode,
							-331387921);
				}
			} else {
				ToolkitManager
						.switchToolkit(
								((PreferencesHolder.preferences.overridableModePrimary)
										.getModeIndex(-1849823288)),
								false, 1015198277);
				if ((PreferencesHolder.preferences.overridableModePrimary)
						.getModeIndex(-1225655233) == 0) {
					Font3.dispatchSetup(ObjectType2.noDetail,
							571383767);
				}
			}
			LinkedNodeList2.prepareRequest(
					(PreferencesHolder.preferences.clampedModePrimary)
							.getModeValue(1130256877),
					-1, -1, false, (byte) 81);
			WindowState.windowHolder.load(client.windowContext,
					-2123655837);
			ConnectionType.loadArchives(ScriptUtils.toolkit, 143427923);
			WidgetActionType
					.loadModelArchive(ScriptUtils.toolkit,
							ArchiveRegistry.modelArchive,
							(short) 11931);
			ModeType.setEntries(StartupFlags.entries,
					(byte) -44);
		}
		return ClientLoader.advanceStage();
	}

	/**
	 * Same as stopLoadThread.
	 */
	public static void stopLoadThreadB() {
		if (TextBoxRenderer.opener != null) {
			TextBoxRenderer.opener.stop(1876661505);
		}
		if (PixelBuffer.loadThread != null) {
			while (true) {
				try {
					PixelBuffer.loadThread.join();
					break;
				} catch (InterruptedException interruptedexception) {
				}
			}
		}
	}

	/**
	 * Same as getLoadFlag.
	 */
	public static int getLoadFlagC() {
		return -1663730023 * GroupCounts.secondaryGroupCount;
	}

	/**
	 * Same as getLoadFlag.
	 */
	public static int getLoadFlagD() {
		return -1663730023 * GroupCounts.secondaryGroupCount;
	}

	/**
	 * Picks the alternate frame when useAltFrame is set, else the main frame, and applies the
	 * script string to that frame's widget and widget array.
	 */
	static final void runTargetScript(ScriptState context, int i) {
		ScriptFrame target = context.useAltFrame ? context.altFrame : context.frame;
		Widget widget = target.widget;
		WidgetArray parent = target.widgetArray;
		// Frame form of StringPair.applyScriptString (sets the widget script arguments); its stack form is in SystemInfo.
		StringPair.applyScriptString(widget, parent, context, (byte) 117);
	}

	/**
	 * Returns OFF or ON when id equals that constant's value, and null for any other id, so
	 * callers must handle null.
	 */
	public static ToggleState forId(int id, int key) {
		if (id == 57475389 * ToggleState.OFF.value) {
			return ToggleState.OFF;
		}
		if (id == ToggleState.ON.value * 57475389) {
			return ToggleState.ON;
		}
		return null;
	}

	// pushes the three tracked values onto the script stack and resets them
	static final void pushLoginStats(ScriptState context, int i) {
		// Values are pushed in the order first, second, third, so thirdStat ends on top; each push
		// grows intStackSize before writing just below the new size.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -391464249 * LoginState.firstStat;
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 217728331 * LoginState.secondStat;
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = LoginState.thirdStat * 601293935;
		// The three fields are set back to fixed values after being pushed.
		LoginState.firstStat = 1952199186;
		LoginState.secondStat = -67705955;
		LoginState.thirdStat = -1271061135;
	}

	/**
	 * Sizes and places the game canvas inside its container while holding the
	 * ClientHolder.instance lock. It acts only when ClientWindow.frame is null and a container
	 * exists.
	 */
	public static void layoutCanvas(int i) {
		synchronized (ClientHolder.instance) {
			if (ClientWindow.frame == null) {
				Container container = AppletClientBase.getContainer((short) 16323);
				if (container != null) {
					// edgeCount and frameHeight take the container's size, less the frame insets
					// when the container is the WindowHolder frame; a result of 0 or less is
					// replaced with a fixed fallback.
					SceneEdgeData.edgeCount = container.getSize().width * -1605981229;
					FrameHeightHolder.frameHeight = container.getSize().height * -927227589;
					if (container == WindowHolder.frame) {
						Insets insets = WindowHolder.frame.getInsets();
						SceneEdgeData.edgeCount -= (insets.left + insets.right) * -1605981229;
						FrameHeightHolder.frameHeight -= (insets.top + insets.bottom) * -927227589;
					}
					if (SceneEdgeData.edgeCount * 136569947 <= 0) {
						SceneEdgeData.edgeCount = -1605981229;
					}
					if (FrameHeightHolder.frameHeight * -417165325 <= 0) {
						FrameHeightHolder.frameHeight = -927227589;
					}
					// Display mode 1 keeps the canvas at the client's canvasWidth and
					// canvasHeight, centered horizontally at the top. A container 1000 wide and a
					// canvas 765 wide give canvasX = (1000 - 765) / 2 = 117. Other modes call
					// updateViewportSize instead.
					if (TextEffect.getDisplayMode((byte) 34) != 1) {
						AnimatedModelState.updateViewportSize(1715230383);
					} else {
						ScriptHelpers.pendingCount = -1540012923 * client.canvasWidth;
						client.canvasX = 1371613455
								* ((SceneEdgeData.edgeCount * 136569947 - client.canvasWidth * 581607809) / 2);
						Direction.maxSize = -1217536697 * client.canvasHeight;
						client.canvasY = 0;
					}
					if (ArchiveLoader.osType != OsType.defaultType && ScriptHelpers.pendingCount * -334452787 < 1024) {
						int canvasHeight = Direction.maxSize;
					}
					// The canvas and, when present, the toolkit are resized to the same width and
					// height.
					ScoredItemComparator.canvas.setSize(-334452787 * ScriptHelpers.pendingCount, Direction.maxSize * -322515687);
					if (ScriptUtils.toolkit != null) {
						ScriptUtils.toolkit.resize(ScoredItemComparator.canvas, -334452787 * ScriptHelpers.pendingCount,
								Direction.maxSize * -322515687, (short) 217);
					}
					// Inside the frame, the position is shifted by the left and top insets,
					// because AWT frame coordinates include the border area.
					if (container == WindowHolder.frame) {
						Insets insets = WindowHolder.frame.getInsets();
						ScoredItemComparator.canvas.setLocation(insets.left + -1215519249 * client.canvasX,
								client.canvasY * -1338383441 + insets.top);
					} else {
						ScoredItemComparator.canvas.setLocation(client.canvasX * -1215519249, client.canvasY * -1338383441);
					}
					// The new size is then sent, the viewport is refreshed when a scene is set
					// (scene id not -1), and FrameNotifier is told of the resize.
					DualCacheDefinitionLoader.sendWindowSize(350437757);
					if (-1 != -659987771 * client.currentSceneId) {
						Mode.refreshViewport(true, (byte) -60);
					}
					FrameNotifier.notifyResize(-1872238489);
				}
			}
		}
	}

	/**
	 * Always throws, so no instance is ever created.
	 */
	ClientLoader() throws Throwable {
		throw new Error();
	}
}
