/**
 * Keeps nodes in a circular doubly linked ring closed by a sentinel that holds no data, with a
 * cursor for stepping through the nodes. Each insert method appends at the tail, just before the
 * sentinel, and first unlinks a node that is already linked. A walk starts with getPreviousNode or
 * getPreviousNodeAlt, which return the first node and aim the cursor at its successor. The
 * cursor-reading methods then return one node per call until the sentinel comes round. The clear
 * methods unlink from the front until the ring is empty, then reset the cursor, and a static
 * helper hands a script frame's widget data to the layout code.
 */
public final class LinkedRing {
	/**
	 * The node the next cursor call returns; it is null before any walk, after a walk reaches the
	 * sentinel, and after a clear.
	 */
	LinkedNode cursor;
	public LinkedNode sentinel = new LinkedNode();
	static SharedIndex sharedIndex;
	// Cleared on the game reset; typed as the handle a script state holds.
	static ScriptHandle scriptHandler;

	public LinkedRing() {
		// An empty ring is the sentinel pointing to itself in both directions, so inserts and
		// walks need no null checks.
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	public LinkedNode getPreviousNode(byte unused) {
		LinkedNode node = this.sentinel.next;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		else {
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * This needs the cursor set by a walk start; for a ring A, B, after getPreviousNode returns A,
	 * this returns B, then null once the cursor reaches the sentinel.
	 */
	public LinkedNode getCursorNode() {
		LinkedNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		else {
			this.cursor = node.next;
			return node;
		}
	}

	public void insertNodeAfterSentinel(LinkedNode node, byte unused) {
		if (node.previous != null) {
			node.unlinkNode(-2146960445);
		}

		// With an empty ring sentinel.previous is the sentinel itself, so the next two links set
		// both sentinel.next and sentinel.previous to the node.
		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public LinkedNode getPreviousNodeAlt() {
		LinkedNode node = this.sentinel.next;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		else {
			this.cursor = node.next;
			return node;
		}
	}

	public LinkedNode getCursorNodeAlt() {
		LinkedNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		else {
			this.cursor = node.next;
			return node;
		}
	}

	public void clearAllNodesAlt(byte unused) {
		while (true) {
			LinkedNode node = this.sentinel.next;
			// Each round relies on unlinkNode moving sentinel.next forward. cursor is cleared so
			// that no walk continues into removed nodes.
			if (node == this.sentinel) {
				this.cursor = null;
				return;
			}

			node.unlinkNode(-1611799507);
		}
	}

	public LinkedNode getNextCursorNode(byte unused) {
		LinkedNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		else {
			this.cursor = node.next;
			return node;
		}
	}

	public void addNodeBeforeSentinel(LinkedNode node) {
		if (node.previous != null) {
			node.unlinkNode(2069364955);
		}

		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public LinkedNode getCursorNodeSecond() {
		LinkedNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		else {
			this.cursor = node.next;
			return node;
		}
	}

	public void addNodeAtTail(LinkedNode node) {
		if (node.previous != null) {
			node.unlinkNode(-579977870);
		}

		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void clearAllNodesSecond() {
		while (true) {
			LinkedNode node = this.sentinel.next;
			if (node == this.sentinel) {
				this.cursor = null;
				return;
			}

			node.unlinkNode(1677413316);
		}
	}

	public void clearAllNodesThird() {
		while (true) {
			LinkedNode node = this.sentinel.next;
			if (node == this.sentinel) {
				this.cursor = null;
				return;
			}

			node.unlinkNode(536299912);
		}
	}

	public LinkedNode getNextNode() {
		LinkedNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		else {
			this.cursor = node.next;
			return node;
		}
	}

	public void addNodeAtHead(LinkedNode node) {
		if (node.previous != null) {
			node.unlinkNode(-2001072407);
		}

		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void clearAllNodes() {
		while (true) {
			LinkedNode node = this.sentinel.next;
			if (node == this.sentinel) {
				this.cursor = null;
				return;
			}

			node.unlinkNode(-1602820956);
		}
	}

	static final void applyNodeState(ScriptState state, int unused) {
		// The alternate frame is used when useAltFrame is set, otherwise the regular frame.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgets = frame.widgetArray;
		AddShortEntryUpdate.applyWidgetLayout(widget, widgets, state, 251160990);
	}
}
