/**
 * A fixed set of ten SlotState instances, built from the values 0 to 9 during class initialisation
 * and given named aliases. Several aliases share an instance: STARTED and READY, FADING and
 * LOADING, PENDING and QUEUED, and FINISHED and FREE. A reference comparison cannot tell those
 * pairs apart. The class also holds helpers to search menu entries by key, start a background
 * loader thread, and unlink queued nodes by group.
 */
public class SlotState {

	static SlotState STATE_0 = new SlotState(0);
	public static SlotState STATE_1 = new SlotState(1);
	public static SlotState STATE_2 = new SlotState(2);
	public static SlotState STATE_5;
	static SlotState STATE_4;
	public static SlotState STATE_6;
	public static SlotState STATE_3 = new SlotState(3);
	public static SlotState STATE_7;
	public static SlotState STATE_9;
	public static int lastIndex;
	static SlotState STATE_8;
	public int id;

	static {
		// The aliases below come after this block in the source, so static initialisation has
		// already set every instance they read.
		STATE_9 = new SlotState(9);
		STATE_8 = new SlotState(8);
		STATE_7 = new SlotState(7);
		STATE_4 = new SlotState(4);
		STATE_5 = new SlotState(5);
		STATE_6 = new SlotState(6);
	}

	static final SlotState IDLE = STATE_0;
	static final SlotState PLAYING = STATE_1;
	static final SlotState FADING = STATE_2;
	static final SlotState PENDING = STATE_3;
	static final SlotState STARTED = STATE_4;
	static final SlotState READY = STATE_4;
	static final SlotState PAUSED = STATE_5;
	static final SlotState STOPPING = STATE_6;
	static final SlotState STOPPED = STATE_7;
	static final SlotState FAILED = STATE_8;
	static final SlotState FINISHED = STATE_9;
	static final SlotState FREE = STATE_9;
	static final SlotState LOADING = STATE_2;
	static final SlotState QUEUED = STATE_3;

	SlotState(int value) {
		// The id is stored multiplied by a constant, not as the raw value.
		this.id = value * -1978117995;
	}

	/**
	 * Walks ClientFlags.entryList from the start. Returns true at the first entry that passes
	 * CallbackPump.isWidgetType and whose timestamp equals key, with key widened to long for that
	 * comparison.
	 */
	public static boolean hasEntryWithKey(int key, int dummy) {
		for (MenuEntry entry = (MenuEntry) ClientFlags.entryList.firstFromNext(1954005983); entry != null; entry = (MenuEntry) ClientFlags.entryList
				.stepCursorNext(-1243396247))
			if (CallbackPump.isWidgetType(entry.worldId * -2030053585, -1498552080) && (long) key == entry.timestamp * 1716149103369217093L)
				return true;
		return false;
	}

	/**
	 * Does nothing without a current format. Otherwise it builds a ComponentOpener from the start
	 * time, the loading text in the current language and the format's flags, then runs it on a new
	 * thread held in PixelBuffer.loadThread.
	 */
	static void startWorldLoader(int dummy) {
		if (StageState.currentFormat != null) {
			TextBoxRenderer.opener = new ComponentOpener();
			TextBoxRenderer.opener.setTrack(786127422331182419L * ClientLoader.startTime, StageState.currentFormat.loadingText.getText(Language.currentLanguage, 813766298), 791923337 * StageState.currentFormat.bindFlags,
					StageState.currentFormat, (byte) 78);
			PixelBuffer.loadThread = new Thread(TextBoxRenderer.opener, "");
			PixelBuffer.loadThread.start();
		}
	}

	static void dispatchQueuedEvents(int group, short dummy) {
		// The mask after the 48-bit shift makes the group unsigned, so a key with its top bit set
		// gives a group up to 65535, never a negative one. For example, top bits 0x0003 match
		// group 3.
		for (LinkedNode2 node = client.nodeTable.startNodeScan(-2109106619); node != null; node = client.nodeTable.nextNodeInBuckets(580326002))
			// the top 16 bits of the key hold the group
			if ((3401098856066297101L * node.key >> 48 & 65535L) == group)
				node.unlink((byte) -107);
	}
}
