/*
 * Turns AWT key and focus events from one attached component into a queue of input nodes, and on
 * demand into a filtered list that callers read one node at a time. Key callbacks map AWT key
 * codes through keyCodeMap and append nodes to eventQueue, and focus-loss callbacks append a node
 * of type -1. flush, reset and setSpeed drain eventQueue into stateList, using keyStates to track
 * which internal codes are held, so repeated presses, unmatched releases and keys held at focus
 * loss are resolved. Attaching always detaches first, and detaching clears keyStates and both
 * lists.
 */
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public final class AwtKeyboard extends ScriptOpcodes2 implements KeyListener, FocusListener {
	/**
	 * Held flag per internal key code, indexed 0 to keyStateCount - 1; set and cleared only while
	 * draining eventQueue, and wiped on detach.
	 */
	boolean[] keyStates;
	/**
	 * Output of the last drain; each drain clears it first, so nodes not polled before the next
	 * flush, reset or setSpeed are lost.
	 */
	LinkedNodeList stateList;
	static final int keyCodeLimit = 128;
	/**
	 * Raw nodes appended by the listener callbacks in arrival order; emptied by a drain or a
	 * detach.
	 */
	LinkedNodeList eventQueue;
	/**
	 * Length of keyStates, and the bound that isActive, isEnabled and hasSlotRange check before
	 * indexing.
	 */
	static final int keyStateCount = 112;
	/**
	 * The component whose listeners point at this object, or null once detached; the detach
	 * methods do nothing while it is null.
	 */
	Component component;
	/**
	 * Indexed by AWT key code, and a zero entry means the key is ignored; 521 slots so the index
	 * 520 entry fits.
	 */
	static int[] keyCodeMap;

	static {
		// AWT key code -> internal key code; bit 0x80 marks keys whose press is ignored
		int[] table = new int[521];
		// Example: AWT code 8 maps to 85, which lacks the 0x80 bit, so both its press and its
		// release are queued as 85.
		table[8] = 85;
		table[9] = 80;
		table[10] = 84;
		table[12] = 91;
		table[16] = 81;
		table[17] = 82;
		table[18] = 86;
		table[27] = 13;
		table[32] = 83;
		table[33] = 104;
		table[34] = 105;
		table[35] = 103;
		table[36] = 102;
		table[37] = 96;
		table[38] = 98;
		table[39] = 97;
		table[40] = 99;
		table[48] = 25;
		table[49] = 16;
		table[50] = 17;
		table[51] = 18;
		table[52] = 19;
		table[53] = 20;
		table[54] = 21;
		table[55] = 22;
		table[56] = 23;
		table[57] = 24;
		table[65] = 48;
		table[66] = 68;
		table[67] = 66;
		table[68] = 50;
		table[69] = 34;
		table[70] = 51;
		table[71] = 52;
		table[72] = 53;
		table[73] = 39;
		table[74] = 54;
		table[75] = 55;
		table[76] = 56;
		table[77] = 70;
		table[78] = 69;
		table[79] = 40;
		table[80] = 41;
		table[81] = 32;
		table[82] = 35;
		table[83] = 49;
		table[84] = 36;
		table[85] = 38;
		table[86] = 67;
		table[87] = 33;
		table[88] = 65;
		table[89] = 37;
		table[90] = 64;
		// Entries from here to index 105 carry the 0x80 flag: AWT code 96 maps to 228, its press
		// is dropped, and its release is queued as 228 & ~128 = 100.
		table[96] = 228;
		table[97] = 231;
		table[98] = 227;
		table[99] = 233;
		table[100] = 224;
		table[101] = 219;
		table[102] = 225;
		table[103] = 230;
		table[104] = 226;
		table[105] = 232;
		table[106] = 89;
		table[107] = 87;
		table[109] = 88;
		table[110] = 229;
		table[111] = 90;
		table[112] = 1;
		table[113] = 2;
		table[114] = 3;
		table[115] = 4;
		table[116] = 5;
		table[117] = 6;
		table[118] = 7;
		table[119] = 8;
		table[120] = 9;
		table[121] = 10;
		table[122] = 11;
		table[123] = 12;
		table[127] = 101;
		// Entries 128 to 162 map to themselves and all carry the flag; 128 masks down to 0, so
		// that key is dropped on release as well as on press.
		table[128] = 128;
		table[129] = 129;
		table[130] = 130;
		table[131] = 131;
		table[132] = 132;
		table[133] = 133;
		table[134] = 134;
		table[135] = 135;
		table[136] = 136;
		table[137] = 137;
		table[138] = 138;
		table[139] = 139;
		table[140] = 140;
		table[141] = 141;
		table[142] = 142;
		table[143] = 143;
		table[150] = 150;
		table[151] = 151;
		table[152] = 152;
		table[153] = 153;
		table[155] = 100;
		table[160] = 160;
		table[161] = 161;
		table[162] = 162;
		keyCodeMap = table;
	}

	/**
	 * Adds twelve unflagged entries to the shared static table, so both press and release of those
	 * keys are queued; since keyCodeMap is static, this affects every instance.
	 */
	static void initOemKeyCodes() {
		keyCodeMap[44] = 71;
		keyCodeMap[45] = 26;
		keyCodeMap[46] = 72;
		keyCodeMap[47] = 73;
		keyCodeMap[59] = 57;
		keyCodeMap[61] = 27;
		keyCodeMap[91] = 42;
		keyCodeMap[92] = 74;
		keyCodeMap[93] = 43;
		keyCodeMap[192] = 28;
		keyCodeMap[222] = 58;
		keyCodeMap[520] = 59;
	}

	/**
	 * Detaches from any earlier component first, so listeners never stay on two components and
	 * held keys from the old one are forgotten. A null target throws NullPointerException at
	 * addKeyListener after the old component has already been released. The check argument is not
	 * read.
	 */
	void attachToComponent(Component target, int check) {
		this.releaseComponent(-1899065685);
		this.component = target;
		this.component.addKeyListener(this);
		this.component.addFocusListener(this);
	}

	/**
	 * Does nothing when no component is attached, so repeated calls change nothing. Otherwise it
	 * removes both listeners, forgets every held key and discards pending and drained nodes, so no
	 * releases are reported for keys held at that moment.
	 */
	synchronized void releaseComponent(int check) {
		if (this.component != null) {
			this.component.removeKeyListener(this);
			this.component.removeFocusListener(this);
			this.component = null;

			for (int key = 0; key < keyStateCount; ++key) {
				this.keyStates[key] = false;
			}

			this.stateList.removeAllNodes(-958355883);
			this.eventQueue.removeAllNodes(115570636);
		}

	}

	/**
	 * Detaches completely; receiving events again needs one of the attach methods with a
	 * component.
	 */
	@Override
	public void pause() {
		this.releaseComponent(1100463503);
	}

	@Override
	public boolean hasSlotRange(int key, int check) {
		// Negative or too-large codes read as not held instead of throwing.
		return key >= 0 && key < keyStateCount ? this.keyStates[key] : false;
	}

	public void onFocusIn(FocusEvent event) {
	}

	/**
	 * Same detach-then-attach sequence as attachToComponent.
	 */
	void reattachToComponent(Component target) {
		this.releaseComponent(-193038603);
		this.component = target;
		this.component.addKeyListener(this);
		this.component.addFocusListener(this);
	}

	/**
	 * Builds a bit mask from held keys: internal code 81 gives 1, 86 gives 2 and 82 gives 4, so
	 * with 81 and 82 held the result is 5.
	 */
	int getModifierMask(byte check) {
		int mask = 0;
		if (this.keyStates[81]) {
			mask |= 1;
		}

		if (this.keyStates[82]) {
			// The drain loops pass -65, -61 and -81, all below -1, so from them this throw is not
			// reached; any caller passing -1 or more gets IllegalStateException whenever code 82
			// is held.
			if (check >= -1) {
				throw new IllegalStateException();
			}

			mask |= 4;
		}

		if (this.keyStates[86]) {
			mask |= 2;
		}

		return mask;
	}

	@Override
	public void setActiveSlot(int check) {
		this.releaseComponent(-393415221);
	}

	void handleKeyEvent(KeyEvent event, int type, byte check) {
		int code = event.getKeyCode();
		if (code != 0) {
			// Codes below 0 or of 521 and above would fall outside keyCodeMap, so they are treated
			// as unmapped.
			if (code >= 0 && code < keyCodeMap.length) {
				code = keyCodeMap[code];
				// flagged keys are dropped on press and reported without the flag otherwise
				if (type == 0 && (code & 128) != 0) {
					code = 0;
				} else {
					code &= -129;
				}
			} else {
				code = 0;
			}
		} else {
			code = 0;
		}

		if (code != 0) {
			this.enqueueKeyEvent(type, (char)'\uffff', code, 920556956);
			// The event is marked consumed only when a node was actually queued.
			event.consume();
		}

	}

	/**
	 * Synchronized because it appends to eventQueue, which the drain methods empty under the same
	 * lock.
	 */
	@Override
	public synchronized void keyPressed(KeyEvent event) {
		this.handleKeyEvent(event, 0, (byte)79);
	}

	@Override
	public synchronized void keyReleased(KeyEvent event) {
		this.handleKeyEvent(event, 1, (byte)16);
	}

	@Override
	public synchronized void keyTyped(KeyEvent event) {
		char typed = event.getKeyChar();
		// 65535 is AWT's undefined-character value; other characters are queued only if
		// ObjectCategory.isPrintableChar accepts them, as type 3 nodes with key code -1.
		if (typed != 65535 && ObjectCategory.isPrintableChar(typed, 35149400)) {
			this.enqueueKeyEvent(3, typed, -1, 2066809161);
			event.consume();
		}

	}

	@Override
	public void focusGained(FocusEvent event) {
	}

	@Override
	public CharacterInput getDefaultState() {
		// Removes and returns the oldest drained node, or null when stateList is empty, as the
		// drain loops rely on; read it after a drain.
		return (CharacterInput)this.stateList.pollFirst(679897438);
	}

	public void onFocusOut(FocusEvent event) {
	}

	public void onFocusCycle(FocusEvent event) {
	}

	@Override
	public CharacterInput getCurrentState() {
		// Same removal as getDefaultState.
		return (CharacterInput)this.stateList.pollFirst(1043901916);
	}

	/**
	 * Same detach-then-attach sequence as attachToComponent.
	 */
	void rebindComponent(Component target) {
		this.releaseComponent(1870339518);
		this.component = target;
		this.component.addKeyListener(this);
		this.component.addFocusListener(this);
	}

	public synchronized void queueFocusLoss(FocusEvent event) {
		// Queues a type -1 node with code 0, so the next drain emits a release for every held key.
		this.enqueueKeyEvent(-1, (char)0, 0, 776073656);
	}

	/**
	 * Same teardown as releaseComponent.
	 */
	synchronized void clearComponentState() {
		if (this.component != null) {
			this.component.removeKeyListener(this);
			this.component.removeFocusListener(this);
			this.component = null;

			for (int key = 0; key < keyStateCount; ++key) {
				this.keyStates[key] = false;
			}

			this.stateList.removeAllNodes(-368618049);
			this.eventQueue.removeAllNodes(1550909439);
		}

	}

	public synchronized void queueFocusReset(FocusEvent event) {
		this.enqueueKeyEvent(-1, (char)0, 0, 1182754003);
	}

	/**
	 * Same drain as flush, except the held-key scan bounds the loop with the literal 112, equal to
	 * keyStateCount.
	 */
	@Override
	public synchronized void setSpeed(short check) {
		this.stateList.removeAllNodes(1096695031);

		CharacterInputNode event;
		for (event = (CharacterInputNode)this.eventQueue.pollFirst(554776774); event != null; event = (CharacterInputNode)this.eventQueue.pollFirst(-1841970138)) {
			event.offset = this.getModifierMask((byte) -65) * 2039202351;
			if (event.count * -1125513921 == 0) {
				if (!this.keyStates[event.size * -876458673]) {
					CharacterInputNode pressed = new CharacterInputNode();
					pressed.count = 0;
					pressed.character = 65535;
					pressed.size = event.size * 1;
					pressed.timestamp = 1L * event.timestamp;
					pressed.offset = 1 * event.offset;
					this.stateList.addLast(pressed, -1294371351);
					this.keyStates[event.size * -876458673] = true;
				}

				event.count = -1869818498;
				this.stateList.addLast(event, 104219297);
			} else if (event.count * -1125513921 == 1) {
				if (this.keyStates[event.size * -876458673]) {
					this.stateList.addLast(event, -1633610045);
					this.keyStates[event.size * -876458673] = false;
				}
			} else if (-1 == -1125513921 * event.count) {
				for (int key = 0; key < 112; ++key) {
					if (this.keyStates[key]) {
						CharacterInputNode release = new CharacterInputNode();
						release.count = 1212574399;
						release.character = 65535;
						release.size = key * 463251887;
						release.timestamp = 1L * event.timestamp;
						release.offset = event.offset * 1;
						this.stateList.addLast(release, -898561284);
						this.keyStates[key] = false;
					}
				}
			} else if (event.count * -1125513921 == 3) {
				this.stateList.addLast(event, -382298711);
			}
		}

	}

	/**
	 * Writes the same twelve entries as initOemKeyCodes.
	 */
	static void initOemKeyCodesB() {
		keyCodeMap[44] = 71;
		keyCodeMap[45] = 26;
		keyCodeMap[46] = 72;
		keyCodeMap[47] = 73;
		keyCodeMap[59] = 57;
		keyCodeMap[61] = 27;
		keyCodeMap[91] = 42;
		keyCodeMap[92] = 74;
		keyCodeMap[93] = 43;
		keyCodeMap[192] = 28;
		keyCodeMap[222] = 58;
		keyCodeMap[520] = 59;
	}

	static void initOemKeyCodesC() {
		keyCodeMap[44] = 71;
		keyCodeMap[45] = 26;
		keyCodeMap[46] = 72;
		keyCodeMap[47] = 73;
		keyCodeMap[59] = 57;
		keyCodeMap[61] = 27;
		keyCodeMap[91] = 42;
		keyCodeMap[92] = 74;
		keyCodeMap[93] = 43;
		keyCodeMap[192] = 28;
		keyCodeMap[222] = 58;
		keyCodeMap[520] = 59;
	}

	static void initOemKeyCodesD() {
		keyCodeMap[44] = 71;
		keyCodeMap[45] = 26;
		keyCodeMap[46] = 72;
		keyCodeMap[47] = 73;
		keyCodeMap[59] = 57;
		keyCodeMap[61] = 27;
		keyCodeMap[91] = 42;
		keyCodeMap[92] = 74;
		keyCodeMap[93] = 43;
		keyCodeMap[192] = 28;
		keyCodeMap[222] = 58;
		keyCodeMap[520] = 59;
	}

	/**
	 * Same focus-loss node as focusLost.
	 */
	public synchronized void resetInputState(FocusEvent event) {
		this.enqueueKeyEvent(-1, (char)0, 0, 1540322897);
	}

	/**
	 * Same teardown as releaseComponent.
	 */
	synchronized void detachFromComponent() {
		if (this.component != null) {
			this.component.removeKeyListener(this);
			this.component.removeFocusListener(this);
			this.component = null;

			for (int key = 0; key < keyStateCount; ++key) {
				this.keyStates[key] = false;
			}

			this.stateList.removeAllNodes(-1551063443);
			this.eventQueue.removeAllNodes(-32669473);
		}

	}

	void bindComponent(Component target) {
		this.releaseComponent(-542670906);
		this.component = target;
		this.component.addKeyListener(this);
		this.component.addFocusListener(this);
	}

	/**
	 * Lists and keyStates are created before attaching, since listeners may fire once added and
	 * would append to eventQueue. ModeEnum2.initKeyCodeTable runs before the attach.
	 */
	AwtKeyboard(Component target) {
		this.stateList = new LinkedNodeList();
		this.eventQueue = new LinkedNodeList();
		this.keyStates = new boolean[keyStateCount];
		ModeEnum2.initKeyCodeTable((byte) 115);
		this.attachToComponent(target, -548455607);
	}

	synchronized void releaseInput() {
		if (this.component != null) {
			this.component.removeKeyListener(this);
			this.component.removeFocusListener(this);
			this.component = null;

			for (int key = 0; key < keyStateCount; ++key) {
				this.keyStates[key] = false;
			}

			this.stateList.removeAllNodes(1688507290);
			this.eventQueue.removeAllNodes(2117256106);
		}

	}

	@Override
	public boolean isEnabled(int key) {
		// Same bounded lookup as hasSlotRange.
		return key >= 0 && key < keyStateCount ? this.keyStates[key] : false;
	}

	/**
	 * Same mask as getModifierMask, without the check that can throw.
	 */
	int getModifierBits() {
		int mask = 0;
		if (this.keyStates[81]) {
			mask |= 1;
		}

		if (this.keyStates[82]) {
			mask |= 4;
		}

		if (this.keyStates[86]) {
			mask |= 2;
		}

		return mask;
	}

	@Override
	public CharacterInput getStateAt(int check) {
		// Same removal as getDefaultState.
		return (CharacterInput)this.stateList.pollFirst(-427342707);
	}

	/**
	 * Same node construction as enqueueKeyEvent, without the unread argument.
	 */
	void addKeyEvent(int type, char keyChar, int keyCode) {
		CharacterInputNode node = new CharacterInputNode();
		node.count = type * 1212574399;
		node.character = keyChar;
		node.size = keyCode * 463251887;
		node.timestamp = TimeClock.getAdjustedTimeAt(-1600769679) * 1074687944793793475L;
		this.eventQueue.addLast(node, -1680369660);
	}

	synchronized void unbindComponent() {
		if (this.component != null) {
			this.component.removeKeyListener(this);
			this.component.removeFocusListener(this);
			this.component = null;

			for (int key = 0; key < keyStateCount; ++key) {
				this.keyStates[key] = false;
			}

			this.stateList.removeAllNodes(1190162396);
			this.eventQueue.removeAllNodes(-985656369);
		}

	}

	void addKeyEventB(int type, char keyChar, int keyCode) {
		CharacterInputNode node = new CharacterInputNode();
		node.count = type * 1212574399;
		node.character = keyChar;
		node.size = keyCode * 463251887;
		node.timestamp = TimeClock.getAdjustedTimeAt(749760794) * 1074687944793793475L;
		this.eventQueue.addLast(node, -1865183308);
	}

	/**
	 * Same detach-then-attach sequence as attachToComponent.
	 */
	void setComponent(Component target) {
		this.releaseComponent(494632760);
		this.component = target;
		this.component.addKeyListener(this);
		this.component.addFocusListener(this);
	}

	public synchronized void queueFocusClear(FocusEvent event) {
		this.enqueueKeyEvent(-1, (char)0, 0, 2058465185);
	}

	@Override
	public void open() {
		this.releaseComponent(1278475168);
	}

	@Override
	public boolean isActive(int key) {
		return key >= 0 && key < keyStateCount ? this.keyStates[key] : false;
	}

	/**
	 * Drains eventQueue into a fresh stateList in arrival order, keeping keyStates in step. A
	 * press of a key not yet held gains a synthetic press copy ahead of it, a release passes only
	 * if its key was held, a type -1 node becomes one release per held key, type 3 passes through,
	 * and any other type is dropped.
	 */
	@Override
	public synchronized void flush() {
		this.stateList.removeAllNodes(-333401902);

		CharacterInputNode event;
		for (event = (CharacterInputNode)this.eventQueue.pollFirst(-1276529793); event != null; event = (CharacterInputNode)this.eventQueue.pollFirst(93227410)) {
			// The mask reflects keys held before this node is applied: pressing code 81 and then
			// typing a character gives 0 on both press nodes and 1 on the typed node.
			event.offset = this.getModifierMask((byte) -61) * 2039202351;
			if (event.count * -1125513921 == 0) {
				// A repeated press of a held key skips the copy, so only the original is appended;
				// a first press appends two nodes.
				if (!this.keyStates[event.size * -876458673]) {
					CharacterInputNode pressed = new CharacterInputNode();
					pressed.count = 0;
					pressed.character = 65535;
					pressed.size = event.size * 1;
					pressed.timestamp = 1L * event.timestamp;
					pressed.offset = 1 * event.offset;
					this.stateList.addLast(pressed, -1042010505);
					this.keyStates[event.size * -876458673] = true;
				}

				// The original is appended with a count value different from the copy's 0.
				event.count = -1869818498;
				this.stateList.addLast(event, -1535148956);
			} else if (event.count * -1125513921 == 1) {
				// A release for a key not held, such as one whose press was dropped by the 0x80
				// flag, is discarded.
				if (this.keyStates[event.size * -876458673]) {
					this.stateList.addLast(event, -537739615);
					this.keyStates[event.size * -876458673] = false;
				}
			} else if (-1 == -1125513921 * event.count) {
				// Each held key gets a release carrying the focus-loss node's timestamp and mask;
				// the -1 node itself is not appended.
				for (int key = 0; key < keyStateCount; ++key) {
					if (this.keyStates[key]) {
						CharacterInputNode release = new CharacterInputNode();
						release.count = 1212574399;
						release.character = 65535;
						release.size = key * 463251887;
						release.timestamp = 1L * event.timestamp;
						release.offset = event.offset * 1;
						this.stateList.addLast(release, -1060796390);
						this.keyStates[key] = false;
					}
				}
			} else if (event.count * -1125513921 == 3) {
				// Typed characters keep their character and key code -1 and never touch keyStates.
				this.stateList.addLast(event, -29460279);
			}
		}

	}

	/**
	 * Same drain as flush.
	 */
	@Override
	public synchronized void reset() {
		this.stateList.removeAllNodes(35722697);

		CharacterInputNode event;
		for (event = (CharacterInputNode)this.eventQueue.pollFirst(1156755636); event != null; event = (CharacterInputNode)this.eventQueue.pollFirst(574431634)) {
			event.offset = this.getModifierMask((byte) -81) * 2039202351;
			if (event.count * -1125513921 == 0) {
				if (!this.keyStates[event.size * -876458673]) {
					CharacterInputNode pressed = new CharacterInputNode();
					pressed.count = 0;
					pressed.character = 65535;
					pressed.size = event.size * 1;
					pressed.timestamp = 1L * event.timestamp;
					pressed.offset = 1 * event.offset;
					this.stateList.addLast(pressed, -251405642);
					this.keyStates[event.size * -876458673] = true;
				}

				event.count = -1869818498;
				this.stateList.addLast(event, -2038863488);
			} else if (event.count * -1125513921 == 1) {
				if (this.keyStates[event.size * -876458673]) {
					this.stateList.addLast(event, -700933836);
					this.keyStates[event.size * -876458673] = false;
				}
			} else if (-1 == -1125513921 * event.count) {
				for (int key = 0; key < keyStateCount; ++key) {
					if (this.keyStates[key]) {
						CharacterInputNode release = new CharacterInputNode();
						release.count = 1212574399;
						release.character = 65535;
						release.size = key * 463251887;
						release.timestamp = 1L * event.timestamp;
						release.offset = event.offset * 1;
						this.stateList.addLast(release, -1111720717);
						this.keyStates[key] = false;
					}
				}
			} else if (event.count * -1125513921 == 3) {
				this.stateList.addLast(event, -1872453920);
			}
		}

	}

	/**
	 * Stores type, character and code in scaled form with the current adjusted time, then appends
	 * to eventQueue. It takes no lock itself; the listener methods that call it hold this object's
	 * lock, as the drains do. The check argument is not read.
	 */
	void enqueueKeyEvent(int type, char keyChar, int keyCode, int check) {
		CharacterInputNode node = new CharacterInputNode();
		node.count = type * 1212574399;
		node.character = keyChar;
		node.size = keyCode * 463251887;
		node.timestamp = TimeClock.getAdjustedTimeAt(526142919) * 1074687944793793475L;
		this.eventQueue.addLast(node, -1634394128);
	}

	/**
	 * Same node construction as enqueueKeyEvent.
	 */
	void pushKeyEvent(int type, char keyChar, int keyCode) {
		CharacterInputNode node = new CharacterInputNode();
		node.count = type * 1212574399;
		node.character = keyChar;
		node.size = keyCode * 463251887;
		node.timestamp = TimeClock.getAdjustedTimeAt(1159041404) * 1074687944793793475L;
		this.eventQueue.addLast(node, -1080106903);
	}

	/**
	 * Same mask as getModifierBits; for example, only code 86 held gives 2.
	 */
	int getModifierFlags() {
		int mask = 0;
		if (this.keyStates[81]) {
			mask |= 1;
		}

		if (this.keyStates[82]) {
			mask |= 4;
		}

		if (this.keyStates[86]) {
			mask |= 2;
		}

		return mask;
	}

	int getModifierMaskB() {
		int mask = 0;
		if (this.keyStates[81]) {
			mask |= 1;
		}

		if (this.keyStates[82]) {
			mask |= 4;
		}

		if (this.keyStates[86]) {
			mask |= 2;
		}

		return mask;
	}

	@Override
	public void close() {
		this.releaseComponent(894549372);
	}

	@Override
	public synchronized void focusLost(FocusEvent event) {
		// Queuing a -1 node makes keys held when focus leaves get releases at the next drain
		// instead of staying held.
		this.enqueueKeyEvent(-1, (char)0, 0, 270659820);
	}

	@Override
	public void resume() {
		this.releaseComponent(1863082221);
	}

	@Override
	public void clearSlots() {
		this.releaseComponent(-750974539);
	}

	/**
	 * Synchronized press entry points with the same effect as keyPressed; handleKeyEvent does not
	 * read the byte.
	 */
	public synchronized void handleKeyDown1(KeyEvent event) {
		this.handleKeyEvent(event, 0, (byte)54);
	}

	public synchronized void handleKeyDown2(KeyEvent event) {
		this.handleKeyEvent(event, 0, (byte)101);
	}

	public synchronized void handleKeyDown3(KeyEvent event) {
		this.handleKeyEvent(event, 0, (byte)111);
	}

	public synchronized void handleKeyDown4(KeyEvent event) {
		this.handleKeyEvent(event, 0, (byte)80);
	}

	public synchronized void handleKeyDown5(KeyEvent event) {
		this.handleKeyEvent(event, 0, (byte)113);
	}

	/**
	 * Release entry point with the same effect as keyReleased.
	 */
	public synchronized void handleKeyUp1(KeyEvent event) {
		this.handleKeyEvent(event, 1, (byte)14);
	}

	/**
	 * Same filtering and queuing as keyTyped.
	 */
	public synchronized void handleCharTyped1(KeyEvent event) {
		char typed = event.getKeyChar();
		if (typed != 65535 && ObjectCategory.isPrintableChar(typed, 669087507)) {
			this.enqueueKeyEvent(3, typed, -1, 1740596432);
			event.consume();
		}

	}

	public synchronized void handleCharTyped2(KeyEvent event) {
		char typed = event.getKeyChar();
		if (typed != 65535 && ObjectCategory.isPrintableChar(typed, 96135308)) {
			this.enqueueKeyEvent(3, typed, -1, 1097507909);
			event.consume();
		}

	}
}
