import java.util.Iterator;

/**
 * Iterates a LinkedNodeList2 from the node after list.head until it comes back round to head.
 * nextEntry is the next node to hand out, and lastReturned is the node remove will act on. Several
 * methods duplicate next, hasNext, remove and reset. The class also carries static helpers for
 * sleeping, script-stack work and storing two archives.
 */
public class NodeListIterator implements Iterator {

	/**
	 * Its head is a sentinel; iteration is over when nextEntry equals it.
	 */
	LinkedNodeList2 list;

	DualNode nextEntry;

	/**
	 * Set by next and cleared by remove, so a second remove without another next throws.
	 */
	DualNode lastReturned = null;

	public boolean hasNextNode() {
		return true && list.head != nextEntry;
	}

	void resetToHead(int ignored) {
		nextEntry = list.head.next;
		lastReturned = null;
	}

	void resetPosition() {
		nextEntry = list.head.next;
		lastReturned = null;
	}

	public NodeListIterator(LinkedNodeList2 list) {
		this.list = list;
		nextEntry = list.head.next;
		lastReturned = null;
	}

	/**
	 * Rewinds, then returns the first node, or null when the list is empty.
	 */
	public DualNode firstNode(byte dummy) {
		resetToHead(688747552);
		return (DualNode) next();
	}

	@Override
	public void remove() {
		// At the end next sets lastReturned to null, so remove after the last node throws
		// IllegalStateException.
		if (lastReturned == null)
			throw new IllegalStateException();
		// nextEntry already points past this node, so iteration carries on after reset is called.
		lastReturned.reset(889617248);
		lastReturned = null;
	}

	@Override
	public boolean hasNext() {
		return true && list.head != nextEntry;
	}

	public boolean hasMoreNodes() {
		return true && list.head != nextEntry;
	}

	/**
	 * At the head this returns null instead of throwing NoSuchElementException. It also leaves the
	 * cursor at the head, so a reset method must run before another pass.
	 */
	@Override
	public Object next() {
		DualNode current = nextEntry;
		if (current == list.head) {
			current = null;
			nextEntry = list.head;
		} else
			nextEntry = current.next;
		lastReturned = current;
		return current;
	}

	public Object nextNode() {
		DualNode current = nextEntry;
		if (current == list.head) {
			current = null;
			nextEntry = list.head;
		} else
			nextEntry = current.next;
		lastReturned = current;
		return current;
	}

	public Object nextElement() {
		DualNode current = nextEntry;
		if (current == list.head) {
			current = null;
			nextEntry = list.head;
		} else
			nextEntry = current.next;
		lastReturned = current;
		return current;
	}

	public Object nextValue() {
		DualNode current = nextEntry;
		if (current == list.head) {
			current = null;
			nextEntry = list.head;
		} else
			nextEntry = current.next;
		lastReturned = current;
		return current;
	}

	public void removeCurrent() {
		if (lastReturned == null)
			throw new IllegalStateException();
		lastReturned.reset(1209030891);
		lastReturned = null;
	}

	public void removeLast() {
		if (lastReturned == null)
			throw new IllegalStateException();
		lastReturned.reset(754705322);
		lastReturned = null;
	}

	public boolean hasMoreElements() {
		return true && list.head != nextEntry;
	}

	void resetIterator() {
		nextEntry = list.head.next;
		lastReturned = null;
	}

	public DualNode startNode() {
		resetToHead(1040166184);
		return (DualNode) next();
	}

	void restartIterator() {
		nextEntry = list.head.next;
		lastReturned = null;
	}

	public void removeEntry() {
		if (lastReturned == null)
			throw new IllegalStateException();
		lastReturned.reset(1260640324);
		lastReturned = null;
	}

	/**
	 * The InterruptedException is swallowed and the interrupt status is not restored.
	 */
	static final void sleepQuietly(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Applies the same decrement setScriptFloat uses before reading its two operands, dropping
	 * those values unread.
	 */
	static final void discardStackValue(ScriptState scriptState, byte dummy) {
		scriptState.intStackSize -= -1140365234;
	}

	static final void runScriptCommand(ScriptState scriptState,
			byte dummy) {
		// Passes the state's current active entity as the target.
		AnimatedModelState.setEntityCamera(scriptState, scriptState.activeEntity, -300256613);
	}

	/**
	 * The first archive goes to SettingsNode and the second to ScriptOps2; the dummy arguments are
	 * not read.
	 */
	public static void setStorageTables(Archive rsSettingsArchive,
			Archive friendChatArchive, int dummy, short dummy2) {
		SettingsNode.settingsArchive = rsSettingsArchive;
		ScriptOps2.archive = friendChatArchive;
	}
}
