/**
 * This is a circular doubly linked list around a sentinel. It is empty exactly when sentinel.next
 * is the sentinel, and every add method places the node just before the sentinel, at the tail.
 */
public final class LinkedRing {
	LinkedNodeSub6 cursor;
	public LinkedNodeSub6 sentinel = new LinkedNodeSub6();
	static SharedIndex sharedIndex;

	public LinkedRing() {
		this.sentinel.next = this.sentinel;
		this.sentinel.prev = this.sentinel;
	}

	public LinkedNodeSub6 getPreviousNode(byte unused) {
		// Starts a walk: returns the first node and leaves cursor on its successor. An empty ring
		// returns null and clears cursor.
		LinkedNodeSub6 node = this.sentinel.next;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		else {
			this.cursor = node.next;
			return node;
		}
	}

	public LinkedNodeSub6 getCursorNode() {
		// cursor must be non-null, as set by a first-node call. Reaching the sentinel returns null
		// and clears cursor, so a new walk has to be started after that.
		LinkedNodeSub6 node = this.cursor;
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
	 * This appends at the tail, just before the sentinel, like the other add methods.
	 */
	public void insertNodeAfterSentinel(LinkedNodeSub6 node, byte unused) {
		// A node that is still linked is unlinked first, so it is taken out of its current place
		// before being relinked here.
		if (node.prev != null) {
			node.unlinkSafe(-2146960445);
		}

		// The node's own links are set first, because the two lines after reach its neighbours
		// through them.
		node.prev = this.sentinel.prev;
		node.next = this.sentinel;
		node.prev.next = node;
		node.next.prev = node;
	}

	public LinkedNodeSub6 getPreviousNodeAlt() {
		LinkedNodeSub6 node = this.sentinel.next;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		else {
			this.cursor = node.next;
			return node;
		}
	}

	public LinkedNodeSub6 getCursorNodeAlt() {
		LinkedNodeSub6 node = this.cursor;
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
			LinkedNodeSub6 node = this.sentinel.next;
			// Each round relies on unlinkSafe moving sentinel.next forward. cursor is cleared so
			// that no walk continues into removed nodes.
			if (node == this.sentinel) {
				this.cursor = null;
				return;
			}

			node.unlinkSafe(-1611799507);
		}
	}

	public LinkedNodeSub6 getNextCursorNode(byte unused) {
		LinkedNodeSub6 node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		else {
			this.cursor = node.next;
			return node;
		}
	}

	public void addNodeBeforeSentinel(LinkedNodeSub6 node) {
		if (node.prev != null) {
			node.unlinkSafe(2069364955);
		}

		node.prev = this.sentinel.prev;
		node.next = this.sentinel;
		node.prev.next = node;
		node.next.prev = node;
	}

	public LinkedNodeSub6 getCursorNodeSecond() {
		LinkedNodeSub6 node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		else {
			this.cursor = node.next;
			return node;
		}
	}

	public void addNodeAtTail(LinkedNodeSub6 node) {
		if (node.prev != null) {
			node.unlinkSafe(-579977870);
		}

		node.prev = this.sentinel.prev;
		node.next = this.sentinel;
		node.prev.next = node;
		node.next.prev = node;
	}

	public void clearAllNodesSecond() {
		while (true) {
			LinkedNodeSub6 node = this.sentinel.next;
			if (node == this.sentinel) {
				this.cursor = null;
				return;
			}

			node.unlinkSafe(1677413316);
		}
	}

	public void clearAllNodesThird() {
		while (true) {
			LinkedNodeSub6 node = this.sentinel.next;
			if (node == this.sentinel) {
				this.cursor = null;
				return;
			}

			node.unlinkSafe(536299912);
		}
	}

	public LinkedNodeSub6 getNextNode() {
		LinkedNodeSub6 node = this.cursor;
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
	 * This also appends at the tail, just before the sentinel, not after it.
	 */
	public void addNodeAtHead(LinkedNodeSub6 node) {
		if (node.prev != null) {
			node.unlinkSafe(-2001072407);
		}

		node.prev = this.sentinel.prev;
		node.next = this.sentinel;
		node.prev.next = node;
		node.next.prev = node;
	}

	public void clearAllNodes() {
		while (true) {
			LinkedNodeSub6 node = this.sentinel.next;
			if (node == this.sentinel) {
				this.cursor = null;
				return;
			}

			node.unlinkSafe(-1602820956);
		}
	}

	static final void applyNodeState(ScriptState state, int unused) {
		// altFrame is used instead of frame whenever isAltFrame is set.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgets = frame.widgetArray;
		LinkedNode2Sub13Sub14.applyWidgetLayout(widget, widgets, state, 251160990);
	}
}
