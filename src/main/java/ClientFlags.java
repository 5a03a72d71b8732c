/**
 * Holds shared client state as static fields: menu and group lists, node caches, viewport and
 * projection values, and text colours. Several fields start as the same object, because static
 * initializers run in order. messageList, pendingEntries, pendingRequests and worldList start as
 * entryList. slotList and slots start as groupList, and groupTable starts as cacheByName. runSubOp
 * pops two ints from a script's int stack and stores them in a widget's per-slot arrays, creating
 * those arrays on first use.
 */
public class ClientFlags {

	static PlayerFlagType FLAG_B;
	static boolean active;
	static MenuEntry activeEntry;
	static MenuGroup activeGroup;
	static Object activeTooltip;
	static boolean altCameraEnabled;
	static boolean altLayout;
	static boolean blocked;
	static NodeHashTable cacheByName = new NodeHashTable(512);
	static boolean cacheDisabled;
	static int cameraOffset;
	static int clickState;
	static int createdCount;
	static boolean enabled;
	static LinkedNodeList entryList = new LinkedNodeList();
	static int fadeLevel;
	static NodeCache flagCache = new NodeCache(64);
	static int flagValue;
	static int flags;
	static LinkedNodeList2 groupList = new LinkedNodeList2();
	static NodeHashTable groupTable = cacheByName;
	static boolean hideUsernames;
	static boolean listMode;
	static int menuEntryCount;
	static LinkedNodeList messageList = entryList;
	static boolean namesHidden;
	static boolean needsRefresh;
	static Object pending;
	static LinkedNodeList pendingEntries = entryList;
	static MenuGroup pendingHead;
	static LinkedNodeList pendingRequests = entryList;
	static boolean pointerMode;
	static float[] projectedCoords = new float[4];
	static Matrix4 projectionMatrix;
	static boolean queueLocked;
	static boolean resetOnChange;
	// Menu rows stand one line of the menu font apart.
	static int rowSpacing = 16 * -255050919;
	static NodeCache secondaryCache = new NodeCache(64);
	static boolean showTitle;
	static LinkedNodeList2 slotList = groupList;
	static LinkedNodeList2 slots = groupList;
	static boolean suspended;
	static Widget targetTextWidget;
	static int textColor;
	static int textShadowColor;
	static NodeCache textureCache = new NodeCache(64);
	static boolean tooltipsEnabled;
	static boolean useGroups;
	static Matrix4 viewport = new Matrix4();
	static int viewportHeight;
	static int viewportWidth;
	static int viewportX;
	static int viewportY;
	static LinkedNodeList worldList = entryList;

	/**
	 * The other half of an option's key slot (BrowserLauncher.setCacheData keeps its key bytes):
	 * pops two ints, the slot's size then its flag; a positive flag keeps the widget marked.
	 */
	static final void runSubOp(Widget widget, int index, ScriptState state, int unused) {
		// The stack size shrinks by two slots, so the two values just below the old top are read
		// as size, then flag.
		state.intStackSize -= -1140365234;
		int size = state.intStack[state.intStackSize * 2028895127];
		int flag = state.intStack[1 + state.intStackSize * 2028895127];
		// All four arrays are created together with 11 entries, so index must be between 0 and 10.
		if (widget.cacheData == null) {
			widget.cacheData = new byte[11][];
			widget.cacheExtra = new byte[11][];
			widget.cacheSizes = new int[11];
			widget.cacheFlags = new int[11];
		}
		widget.cacheSizes[index] = size;
		widget.cacheFlags[index] = flag;
		// A positive flag sets hasCache at once. Otherwise hasCache is recomputed by scanning
		// every slot for data or a positive flag.
		if (flag > 0)
			widget.hasCache = true;
		else {
			widget.hasCache = false;
			for (int slot = 0; slot < widget.cacheData.length; slot++) {
				if (widget.cacheData[slot] != null || widget.cacheFlags[slot] > 0) {
					widget.hasCache = true;
					break;
				}
			}
		}
	}

}
