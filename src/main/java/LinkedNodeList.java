/*
 * Keeps LinkedNode2 objects in a circular doubly linked ring closed by one sentinel node. It
 * offers append, head removal, splicing of a list's nodes onto another list, counting, array
 * export and a shared cursor that walks the ring in either direction. Every traversal starts at
 * sentinel.next or sentinel.previous and stops when it reaches the sentinel again, so no size is
 * stored anywhere. The class also holds three static routines that work on other parts of the
 * program. updateLoginState is a polling state machine, called repeatedly, that drives a login
 * connection through handshake, key exchange and response parsing. drawTextLabel paints one menu
 * label, and loadDataBuffer gathers byte chunks and decodes them once the final chunk arrives.
 */
import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

/**
 * The Collection contract is met only in part: add, size, isEmpty, clear, toArray and iterator
 * work on nodes, while contains, remove, containsAll, retainAll, removeAll and addAll throw
 * RuntimeException. Elements must be LinkedNode2 instances, since add casts its argument.
 */
public class LinkedNodeList implements Iterable, Collection {
	/**
	 * Node the next stepping call will hand out. The start methods set it, each step call moves it
	 * by one node, and it becomes null once a walk reaches the sentinel. Forward and backward
	 * walks share this one field, so only one walk per list can be in progress at a time.
	 */
	LinkedNode2 cursor;
	// Circular list head; an empty list has the sentinel linked to itself.
	public LinkedNode2 sentinel = new LinkedNode2();

	/**
	 * Backward step: returns the node under the cursor and moves the cursor to that node's
	 * previous link. On A,B,C, advanceFromStart(null) returns C; the following steps return B,
	 * then A, then null when the cursor lands on the sentinel. A further call after that null
	 * reads previous from a null cursor and throws NullPointerException, so callers stop at the
	 * first null.
	 */
	public LinkedNode2 getPreviousNode() {
		LinkedNode2 node = this.cursor;
		if (this.sentinel == node) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.previous;
		return node;
	}

	/**
	 * Empties the list by unlinking the current first node until the sentinel points at itself.
	 * The loop ends only because each unlink takes sentinel.next out of the ring.
	 */
	public void removeAllNodes(int dummy) {
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.unlink((byte) 21);
		}
	}

	/**
	 * Same as addLast; the int argument has no effect here or there.
	 */
	public void add(LinkedNode2 node, int dummy) {
		addLast(node, dummy);
	}

	/**
	 * Appends at the tail by splicing the node between the old last node (sentinel.previous) and
	 * the sentinel. A node with a non-null previous link is unlinked first, so a node still linked
	 * into a ring is moved rather than left with stale neighbours. Example: on A,B, adding C sets
	 * C.previous to B and C.next to the sentinel, then B.next and sentinel.previous both become C.
	 */
	public void addLast(LinkedNode2 node, int dummy) {
		if (node.previous != null) {
			node.unlink((byte) -91);
		}
		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Removes and returns the first node. Returns null when sentinel.next is the sentinel itself,
	 * the empty state.
	 */
	public LinkedNode2 pollFirst(int dummy) {
		LinkedNode2 node = this.sentinel.next;
		if (this.sentinel == node) {
			return null;
		}
		node.unlink((byte) 2);
		return node;
	}

	/**
	 * Counts by walking the whole ring on each call, so the cost grows with the list length.
	 */
	public int getSize() {
		return this.countNodes(-1233493319);
	}

	/**
	 * Moves every node, order kept, to the tail of other and leaves this list empty. On an empty
	 * list there is nothing to splice, so moveNodesTo is skipped.
	 */
	public void transferAllTo(LinkedNodeList other, int dummy) {
		if (this.sentinel != this.sentinel.next) {
			this.moveNodesTo(other, this.sentinel.next, -266761937);
		}
	}

	public Object[] nodesToArray() {
		return this.nodeArray(1788816796);
	}

	/**
	 * Throws RuntimeException whatever it is given; the other unsupportedCollectionOp and
	 * unsupportedObjectOp methods below behave the same way.
	 */
	public boolean unsupportedCollectionOpA(Collection col) {
		throw new RuntimeException();
	}

	/**
	 * Equality and hashCode stay those of Object, so two lists holding the same nodes are equal
	 * only if they are the same instance.
	 */
	@Override
	public boolean equals(Object object) {
		return super.equals(object);
	}

	/**
	 * Starts a backward walk. A null argument starts at the last node, any other node starts
	 * there; the method returns the start node and parks the cursor on its predecessor. On an
	 * empty list the start node is the sentinel, so it returns null and clears the cursor.
	 */
	LinkedNode2 advanceFromStart(LinkedNode2 node, byte dummy) {
		LinkedNode2 result = node == null ? this.sentinel.previous : node;
		if (result == this.sentinel) {
			this.cursor = null;
			return null;
		}
		this.cursor = result.previous;
		return result;
	}

	/**
	 * Forward counterpart of getPreviousNode: returns the cursor's node and moves the cursor to
	 * next. It pairs with advanceFromNext or stepFromNext, which start at the first node.
	 */
	public LinkedNode2 stepCursorNext(int dummy) {
		LinkedNode2 node = this.cursor;
		if (this.sentinel == node) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.next;
		return node;
	}

	/**
	 * Same backward step as getPreviousNode.
	 */
	public LinkedNode2 stepCursorPrevious(int dummy) {
		LinkedNode2 node = this.cursor;
		if (this.sentinel == node) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.previous;
		return node;
	}

	/**
	 * Walks from the first node until it meets the sentinel again; an empty list gives 0 without
	 * entering the loop. The int argument is not read.
	 */
	public int countNodes(int dummy) {
		int count = 0;
		LinkedNode2 node = this.sentinel.next;
		while (node != this.sentinel) {
			++count;
			node = node.next;
		}
		return count;
	}

	public boolean objectEquals(Object object) {
		return super.equals(object);
	}

	/**
	 * Sizes the array with one full walk, then fills it in a second walk in head-to-tail order.
	 * Example: A,B,C gives a length-3 array holding A,B,C; an empty list gives a zero-length
	 * array.
	 */
	LinkedNode2[] nodeArray(int dummy) {
		LinkedNode2[] result = new LinkedNode2[this.countNodes(-908363675)];
		int index = 0;
		LinkedNode2 node = this.sentinel.next;
		while (node != this.sentinel) {
			result[index++] = node;
			node = node.next;
		}
		return result;
	}

	/**
	 * Another copy of the backward step in getPreviousNode.
	 */
	public LinkedNode2 nextPreviousNode() {
		LinkedNode2 node = this.cursor;
		if (this.sentinel == node) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.previous;
		return node;
	}

	@Override
	public int size() {
		return this.countNodes(-2062486829);
	}

	@Override
	public boolean isEmpty() {
		return this.isEmptyList(-1464856446);
	}

	@Override
	public boolean contains(Object obj) {
		throw new RuntimeException();
	}

	@Override
	public Object[] toArray() {
		return this.nodeArray(-672689085);
	}

	/**
	 * Writes the nodes into the caller's array from index 0 in head-to-tail order and returns that
	 * same array. It never allocates, so arr needs at least size() slots, and any slots after the
	 * last node keep their old contents.
	 */
	@Override
	public Object[] toArray(Object[] arr) {
		int index = 0;
		LinkedNode2 node = this.sentinel.next;
		while (node != this.sentinel) {
			arr[index++] = node;
			node = node.next;
		}
		return arr;
	}

	/**
	 * Reports true in every case because addLast has no failure path, including when the node was
	 * moved out of another list.
	 */
	boolean appendNode(LinkedNode2 node, int dummy) {
		this.addLast(node, -1279788726);
		return true;
	}

	@Override
	public boolean remove(Object obj) {
		throw new RuntimeException();
	}

	@Override
	public boolean containsAll(Collection col) {
		throw new RuntimeException();
	}

	/**
	 * Starts a forward walk at the first node, or at the given node, returns it and parks the
	 * cursor on its successor. An empty list yields null with the cursor cleared.
	 */
	LinkedNode2 advanceFromNext(LinkedNode2 node, byte dummy) {
		LinkedNode2 result = node == null ? this.sentinel.next : node;
		if (this.sentinel == result) {
			this.cursor = null;
			return null;
		}
		this.cursor = result.next;
		return result;
	}

	public int sizeOf() {
		return this.countNodes(-817739675);
	}

	@Override
	public boolean retainAll(Collection col) {
		throw new RuntimeException();
	}

	@Override
	public void clear() {
		this.removeAllNodes(630171975);
	}

	/**
	 * Begins a backward walk from the last node; continue with getPreviousNode or another backward
	 * step.
	 */
	public LinkedNode2 firstFromCursor(short dummy) {
		return this.advanceFromStart(null, (byte) 0);
	}

	/**
	 * Same two-pass build as nodeArray.
	 */
	LinkedNode2[] nodeArrayCopy() {
		LinkedNode2[] result = new LinkedNode2[this.countNodes(-2144610133)];
		int index = 0;
		LinkedNode2 node = this.sentinel.next;
		while (node != this.sentinel) {
			result[index++] = node;
			node = node.next;
		}
		return result;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	public boolean objectEqualsAlt(Object object) {
		return super.equals(object);
	}

	public int nodeCount() {
		return this.countNodes(-848202481);
	}

	public boolean objectEqualsAltB(Object object) {
		return super.equals(object);
	}

	public boolean isEmptyCheck() {
		return this.isEmptyList(-788827961);
	}

	/**
	 * Each call hands back a new CacheHolder constructed with this list.
	 */
	public Iterator createIterator() {
		return new CacheHolder(this);
	}

	public int countAll() {
		return this.countNodes(-1302018831);
	}

	/**
	 * Begins a forward walk from the first node; continue with stepCursorNext or nextForward.
	 */
	public LinkedNode2 firstFromNext(int dummy) {
		return this.advanceFromNext(null, (byte) 0);
	}

	public int identityHash() {
		return super.hashCode();
	}

	/**
	 * Same backward start as advanceFromStart.
	 */
	LinkedNode2 retreatFrom(LinkedNode2 node) {
		LinkedNode2 result = node == null ? this.sentinel.previous : node;
		if (result == this.sentinel) {
			this.cursor = null;
			return null;
		}
		this.cursor = result.previous;
		return result;
	}

	/**
	 * Casts the argument to LinkedNode2, so any other element type throws ClassCastException
	 * before the list changes.
	 */
	@Override
	public boolean add(Object obj) {
		return this.appendNode((LinkedNode2) obj, 120875480);
	}

	LinkedNode2 advanceFromPrev(LinkedNode2 node) {
		LinkedNode2 result = node == null ? this.sentinel.previous : node;
		if (result == this.sentinel) {
			this.cursor = null;
			return null;
		}
		this.cursor = result.previous;
		return result;
	}

	public Iterator createIteratorAlt() {
		return new CacheHolder(this);
	}

	public boolean unsupportedObjectOpA(Object obj) {
		throw new RuntimeException();
	}

	/**
	 * Inserts node directly before anchor, which may be a linked node or a sentinel; passing a
	 * list's sentinel as anchor appends to that list. As in addLast, a node with a non-null
	 * previous link is unlinked first.
	 */
	public static void insertBefore(LinkedNode2 node, LinkedNode2 anchor) {
		if (node.previous != null) {
			node.unlink((byte) 2);
		}
		node.previous = anchor.previous;
		node.next = anchor;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Cuts the run from anchor to the last node off this list and splices it, order kept, after
	 * the last node of other. Example: this A,B,C with anchor B and other X leaves this as A and
	 * other as X,B,C. savedHead keeps the old last node so its next link can be pointed at other's
	 * sentinel. When anchor is this list's own sentinel, the first two assignments rewrite links
	 * that already hold those values and the splice is skipped, so nothing moves.
	 */
	void moveNodesTo(LinkedNodeList other, LinkedNode2 anchor, int dummy) {
		LinkedNode2 savedHead = this.sentinel.previous;
		this.sentinel.previous = anchor.previous;
		anchor.previous.next = this.sentinel;
		if (anchor != this.sentinel) {
			anchor.previous = other.sentinel.previous;
			anchor.previous.next = anchor;
			savedHead.next = other.sentinel;
			other.sentinel.previous = savedHead;
		}
	}

	LinkedNode2 stepFromNext(LinkedNode2 node) {
		LinkedNode2 result = node == null ? this.sentinel.next : node;
		if (this.sentinel == result) {
			this.cursor = null;
			return null;
		}
		this.cursor = result.next;
		return result;
	}

	/**
	 * Same head removal as pollFirst.
	 */
	public LinkedNode2 takeHead() {
		LinkedNode2 head = this.sentinel.next;
		if (this.sentinel == head) {
			return null;
		}
		head.unlink((byte) 30);
		return head;
	}

	public static void insertBeforeNode(LinkedNode2 node, LinkedNode2 anchor) {
		if (node.previous != null) {
			node.unlink((byte) -1);
		}
		node.previous = anchor.previous;
		node.next = anchor;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Same splice as moveNodesTo.
	 */
	void moveNodesToAlt(LinkedNodeList other, LinkedNode2 anchor) {
		LinkedNode2 savedHead = this.sentinel.previous;
		this.sentinel.previous = anchor.previous;
		anchor.previous.next = this.sentinel;
		if (anchor != this.sentinel) {
			anchor.previous = other.sentinel.previous;
			anchor.previous.next = anchor;
			savedHead.next = other.sentinel;
			other.sentinel.previous = savedHead;
		}
	}

	void moveNodesToAltB(LinkedNodeList other, LinkedNode2 anchor) {
		LinkedNode2 savedHead = this.sentinel.previous;
		this.sentinel.previous = anchor.previous;
		anchor.previous.next = this.sentinel;
		if (anchor != this.sentinel) {
			anchor.previous = other.sentinel.previous;
			anchor.previous.next = anchor;
			savedHead.next = other.sentinel;
			other.sentinel.previous = savedHead;
		}
	}

	/**
	 * Same as transferAllTo: moves every node to the end of target.
	 */
	public void moveAllTo(LinkedNodeList target) {
		if (this.sentinel != this.sentinel.next) {
			this.moveNodesTo(target, this.sentinel.next, -2074297461);
		}
	}

	public void moveAllToAlt(LinkedNodeList target) {
		if (this.sentinel != this.sentinel.next) {
			this.moveNodesTo(target, this.sentinel.next, -2012293528);
		}
	}

	/**
	 * Same fill as toArray(Object[]): arr needs room for every node.
	 */
	public Object[] fillArray(Object[] arr) {
		int index = 0;
		LinkedNode2 node = this.sentinel.next;
		while (node != this.sentinel) {
			arr[index++] = node;
			node = node.next;
		}
		return arr;
	}

	public LinkedNode2 firstFromStart() {
		return this.advanceFromStart(null, (byte) 0);
	}

	public LinkedNode2 firstFromStartAlt() {
		return this.advanceFromStart(null, (byte) 0);
	}

	/**
	 * Backs for-each loops over the list; the CacheHolder is built with this list.
	 */
	@Override
	public Iterator iterator() {
		return new CacheHolder(this);
	}

	public boolean unsupportedObjectOpB(Object obj) {
		throw new RuntimeException();
	}

	/**
	 * Empty exactly when the sentinel's next link points back at the sentinel, the state the
	 * constructor sets up.
	 */
	public boolean isEmptyNodes() {
		if (this.sentinel.next == this.sentinel) {
			return true;
		}
		return false;
	}

	/**
	 * Moves the cursor to next, the same forward step as stepCursorNext.
	 */
	public LinkedNode2 nextBackward() {
		LinkedNode2 node = this.cursor;
		if (this.sentinel == node) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.next;
		return node;
	}

	public LinkedNode2 nextForward() {
		LinkedNode2 node = this.cursor;
		if (this.sentinel == node) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.next;
		return node;
	}

	public boolean isEmptyList(int dummy) {
		if (this.sentinel.next == this.sentinel) {
			return true;
		}
		return false;
	}

	@Override
	public boolean removeAll(Collection col) {
		throw new RuntimeException();
	}

	@Override
	public boolean addAll(Collection col) {
		throw new RuntimeException();
	}

	/**
	 * Same walk as countNodes.
	 */
	public int countLoop() {
		int count = 0;
		LinkedNode2 node = this.sentinel.next;
		while (node != this.sentinel) {
			++count;
			node = node.next;
		}
		return count;
	}

	public int countLoopAlt() {
		int count = 0;
		LinkedNode2 node = this.sentinel.next;
		while (node != this.sentinel) {
			++count;
			node = node.next;
		}
		return count;
	}

	public boolean isEmptyFlag() {
		if (this.sentinel.next == this.sentinel) {
			return true;
		}
		return false;
	}

	public Object[] fillArrayAlt(Object[] arr) {
		int index = 0;
		LinkedNode2 node = this.sentinel.next;
		while (node != this.sentinel) {
			arr[index++] = node;
			node = node.next;
		}
		return arr;
	}

	public boolean isEmptyState() {
		if (this.sentinel.next == this.sentinel) {
			return true;
		}
		return false;
	}

	/**
	 * Same backward step as getPreviousNode.
	 */
	public LinkedNode2 previousCursor() {
		LinkedNode2 node = this.cursor;
		if (this.sentinel == node) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.previous;
		return node;
	}

	LinkedNode2[] nodeArrayAlt() {
		LinkedNode2[] result = new LinkedNode2[this.countNodes(-2099864410)];
		int index = 0;
		LinkedNode2 node = this.sentinel.next;
		while (node != this.sentinel) {
			result[index++] = node;
			node = node.next;
		}
		return result;
	}

	public boolean unsupportedCollectionOpB(Collection col) {
		throw new RuntimeException();
	}

	/**
	 * Same splice as moveNodesTo.
	 */
	void moveNodesToB(LinkedNodeList other, LinkedNode2 anchor) {
		LinkedNode2 savedHead = this.sentinel.previous;
		this.sentinel.previous = anchor.previous;
		anchor.previous.next = this.sentinel;
		if (anchor != this.sentinel) {
			anchor.previous = other.sentinel.previous;
			anchor.previous.next = anchor;
			savedHead.next = other.sentinel;
			other.sentinel.previous = savedHead;
		}
	}

	public Object[] fillArrayB(Object[] arr) {
		int index = 0;
		LinkedNode2 node = this.sentinel.next;
		while (node != this.sentinel) {
			arr[index++] = node;
			node = node.next;
		}
		return arr;
	}

	public boolean unsupportedCollectionOpC(Collection col) {
		throw new RuntimeException();
	}

	public Object[] fillArrayC(Object[] arr) {
		int index = 0;
		LinkedNode2 node = this.sentinel.next;
		while (node != this.sentinel) {
			arr[index++] = node;
			node = node.next;
		}
		return arr;
	}

	boolean appendNodeAlt(LinkedNode2 node) {
		this.addLast(node, -1449258125);
		return true;
	}

	public boolean unsupportedCollectionOpD(Collection col) {
		throw new RuntimeException();
	}

	/**
	 * The sentinel starts linked to itself in both directions. Every traversal stops when it meets
	 * the sentinel and every emptiness test compares against it, so these self-links must exist
	 * from the start.
	 */
	public LinkedNodeList() {
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	public boolean unsupportedCollectionOpE(Collection col) {
		throw new RuntimeException();
	}

	public boolean unsupportedObjectOpC(Object obj) {
		throw new RuntimeException();
	}

	public boolean unsupportedCollectionOpF(Collection col) {
		throw new RuntimeException();
	}

	public boolean unsupportedCollectionOpG(Collection col) {
		throw new RuntimeException();
	}

	public boolean unsupportedCollectionOpH(Collection col) {
		throw new RuntimeException();
	}

	public boolean unsupportedCollectionOpI(Collection col) {
		throw new RuntimeException();
	}

	public boolean unsupportedCollectionOpJ(Collection col) {
		throw new RuntimeException();
	}

	public boolean unsupportedCollectionOpK(Collection col) {
		throw new RuntimeException();
	}

	LinkedNode2 retreatFromAlt(LinkedNode2 node) {
		LinkedNode2 result = node == null ? this.sentinel.previous : node;
		if (result == this.sentinel) {
			this.cursor = null;
			return null;
		}
		this.cursor = result.previous;
		return result;
	}

	public boolean unsupportedCollectionOpL(Collection col) {
		throw new RuntimeException();
	}

	/**
	 * Same as clear: unlinks nodes from the head until none remain.
	 */
	public void clearList() {
		this.removeAllNodes(1908667789);
	}

	public void clearListAlt() {
		this.removeAllNodes(-1655684582);
	}

	/**
	 * Same as add(Object): casts to LinkedNode2 and appends.
	 */
	public boolean appendNodeObject(Object obj) {
		return this.appendNode((LinkedNode2) obj, 120875480);
	}

	// Advances the login handshake state machine; the static fields are kept
	// in multiplied form and decoded at each use.
	static final void updateLoginState(int dummy) {
		// Returns at once when the decoded step is 3 or 103, so nothing is counted, read or sent
		// in those states.
		if (LoginState.step * -1923460969 == 3
				|| 103 == LoginState.step * -1923460969) {
			return;
		}
		try {
			// Timeout budget in idle ticks. It is 500 on a first attempt below step 91, 2000 once
			// a retry has happened or the step is 91 or later, and 6000 while reconnecting at step
			// 60 or later. Example: a first attempt waiting at step 30 gets 500; after one retry
			// the same step gets 2000.
			int maxAttempts = 0 != LoginState.attempts * -1718615621
					|| LoginState.step * -1923460969 >= 91 ? 2000 : 500;
			if (LoginState.reconnecting
					&& LoginState.step * -1923460969 >= 60) {
				maxAttempts = 6000;
			}
			// idleTicks grows only in mode 277 outside step 201 when the last response code is not
			// 42, or in mode 135 when statusCode is neither 49 nor 52. In any other state the
			// budget never runs out.
			if ((277 == LoginState.loginMode * 1726522359
					&& LoginState.step * -1923460969 != 201
					&& 42 != LoginState.lastResponseCode * -1719229705)
					|| (LoginState.loginMode * 1726522359 == 135
							&& LoginState.statusCode * 1812799089 != 49
							&& LoginState.statusCode * 1812799089 != 52)) {
				LoginState.idleTicks += 170699285;
			}
			// Running out of budget drops the connection. After three attempts it ends with
			// setting -5 and a cursor update. Otherwise the validator for the current mode
			// advances, idleTicks resets, attempts grows, and the step takes the value that every
			// retry path in this method uses.
			if (LoginState.idleTicks * -260516547 > maxAttempts) {
				LoginState.connection.detachTargetA(-1211200681);
				if (LoginState.attempts * -1718615621 >= 3) {
					LoginState.step = 1209699701;
					LinkedNode2.setCurrentSetting(-5, (short) 22048);
					DecoratedRenderable.updateCursorState(1403611293);
					return;
				}
				if (277 == LoginState.loginMode * 1726522359) {
					DefinitionLoader.activeValidator
							.advance(-1307472214);
				} else {
					ItemSorter.lobbyValidator
							.advance(-1647606819);
				}
				LoginState.idleTicks = 0;
				LoginState.attempts += 2014944115;
				LoginState.step = 543831508;
			}
			// Step 12 opens a socket to the validator for the current mode: the active validator
			// in mode 277, the lobby validator otherwise. It attaches the socket to the connection
			// under the validator's name and then sends the first packet.
			if (12 == LoginState.step * -1923460969) {
				if (277 == LoginState.loginMode * 1726522359) {
					LoginState.connection
							.attachTargetA(
									LocationDefinition
											.openSocketStream(
													DefinitionLoader.activeValidator
															.getAddress((byte) -101),
													15000, -2080385080),
									DefinitionLoader.activeValidator.name,
									-534500709);
				} else {
					LoginState.connection
							.attachTargetA(
									LocationDefinition
											.openSocketStream(
													ItemSorter.lobbyValidator
															.getAddress((byte) -108),
													15000, 1866031494),
									ItemSorter.lobbyValidator.name,
									-190933742);
				}
				// Output queued by an earlier attempt is cleared before the new packet is built.
				LoginState.connection.clearQueueA(1005962997);
				OutgoingPacket me = TargetEffect.createPooledEntry(-1696775930);
				// A reconnect sends a type28 packet whose body carries an RSA-encrypted block; a
				// fresh login sends only the type14 id byte.
				if (LoginState.reconnecting) {
					me.buffer.writeByteRaw(
							-69437197
									* ActionType.type28.typeId,
							1302373931);
					// writeShort(0) reserves room before savedPos is taken. The count of bytes
					// written after savedPos is handed to writeByteIndexedC at the end.
					me.buffer.writeShort(0,
							1592802845);
					int savedPos = -1961774223
							* me.buffer.position;
					me.buffer.writeInt(775,
							(byte) 28);
					me.buffer.writeInt(1,
							(byte) 100);
					if (277 == 1726522359
							* LoginState.loginMode) {
						me.buffer
								.writeByteRaw(
										client.gameState
												* 906940163 == 19 ? 1 : 0,
										1302373931);
					}
					// The handshake block mixes random filler values with the reconnect world,
					// language id, build number, machine id and game config id. The whole block is
					// RSA-encrypted with RsaKeys before being copied into the packet.
					PacketBuffer handshake = RenderBackend
							.createHandshakeBuffer(-2013528624);
					handshake.writeByteRaw(
							LoginState.reconnectWorld * -1417494947,
							1302373931);
					handshake.writeShort(
							(int) (Math.random() * 9.9999999E7),
							1105026077);
					handshake.writeByteRaw(
							Language.currentLanguage
									.getId(588423964),
							1302373931);
					handshake.writeInt(
							client.buildNumber * -122906999,
							(byte) 70);
					for (int seedIdx = 0; seedIdx < 6; seedIdx++) {
						handshake.writeInt(
								(int) (Math.random() * 9.9999999E7),
								(byte) 119);
					}
					handshake.writeLong64(
							client.machineId * 727143870229268433L);
					handshake.writeByteRaw(
							1449331361 * client.gameConfig.id,
							1302373931);
					handshake.writeByteRaw(
							(int) (Math.random() * 9.9999999E7),
							1302373931);
					handshake.rsaEncrypt(RsaKeys.keyExponent,
							RsaKeys.keyModulus,
							(short) 10743);
					me.buffer.writeBytes(
							handshake.data, 0,
							-1961774223 * handshake.position,
							783796920);
					// Example: a savedPos of 3 and a final position of 140 pass 137, the size of
					// everything written after the reserved short.
					me.buffer
							.writeByteIndexedC(-1961774223
									* me.buffer.position
									- savedPos, (byte) 4);
				} else {
					me.buffer.writeByteRaw(
							-69437197
									* ActionType.type14.typeId,
							1302373931);
				}
				// The packet is queued and flushed at once, then the step advances so a later
				// block waits for the server's reply.
				LoginState.connection.queueOutgoingB(me,
						1940992001);
				LoginState.connection
						.flushPendingF((byte) -49);
				LoginState.step = -787904878;
			}
			// Step 30 reads a single status byte. Until that byte is available it returns and
			// tries again on the next call, as the other read steps do.
			if (LoginState.step * -1923460969 == 30) {
				if (!LoginState.connection
						.getTargetA(-1529249779)
						.hasAvailable(1, (byte) -15)) {
					return;
				}
				LoginState.connection
						.getTargetA(-1205855881)
						.readFully(
								LoginState.connection.inputBuffer.data,
								0, 1, 1037026807);
				LoginState.connection.inputBuffer.position = 0;
				int responseCode = LoginState.connection
						.inputBuffer
						.readUnsignedByte(-1130636365);
				// Any non-zero byte ends the attempt: the code goes to setCurrentSetting, the
				// socket is detached and the cursor state is refreshed. Zero leads to different
				// next steps for a reconnect and for a fresh login.
				if (responseCode != 0) {
					LoginState.step = 1209699701;
					ResourceCache.doNothing(responseCode, 1415231625);
					LinkedNode2.setCurrentSetting(responseCode,
							(short) 25935);
					LoginState.connection
							.detachTargetA(-914357605);
					DecoratedRenderable.updateCursorState(1403611293);
					return;
				}
				LoginState.connection.inputBuffer.position = 0;
				if (LoginState.reconnecting) {
					LoginState.step = -244073370;
				} else {
					LoginState.step = 1346742259;
				}
			}
			// Step 42 reads a two-byte length and parks it in inputBuffer.position, which holds
			// the length until step 51 reads that many bytes.
			if (42 == LoginState.step * -1923460969) {
				if (!LoginState.connection
						.getTargetA(-1787636910)
						.hasAvailable(2, (byte) -22)) {
					return;
				}
				LoginState.connection
						.getTargetA(-1599057696)
						.readFully(
								LoginState.connection.inputBuffer.data,
								0, 2, 1037026807);
				LoginState.connection.inputBuffer.position = 0;
				LoginState.connection.inputBuffer.position = LoginState.connection.inputBuffer
						.readUnsignedShort((byte) -73)
						* -384389743;
				LoginState.step = -909941563;
			}
			// Step 51 deciphers the block with the session XTEA keys and reads a null-terminated
			// URL from it. When scripting is enabled, BrowserLauncher2 is tried first;
			// BrowserLauncher.openUrl is used when scripting is off or that attempt fails.
			if (-1923460969 * LoginState.step == 51) {
				if (!LoginState.connection
						.getTargetA(-1293690619)
						.hasAvailable(
								-1961774223
										* LoginState.connection.inputBuffer.position,
								(byte) -112)) {
					return;
				}
				LoginState.connection
						.getTargetA(-1711695470)
						.readFully(
								LoginState.connection.inputBuffer.data,
								0,
								-1961774223
										* LoginState.connection.inputBuffer.position,
								1037026807);
				LoginState.connection.inputBuffer
						.decipherXteaC(LoginState.sessionKeys,
								-1275187817);
				LoginState.connection.inputBuffer.position = 0;
				String serverUrl = LoginState.connection.inputBuffer
						.readCStringB(-1211019245);
				LoginState.connection.inputBuffer.position = 0;
				String openTarget = JsCall.loginTargetCall
						.methodName(-2029515742);
				if (!client.jsEnabled || !BrowserLauncher2.tryOpenUrl(
						serverUrl, 1, openTarget)) {
					BrowserLauncher.openUrl(serverUrl, true, openTarget,
							client.openInNewWindow, (byte) 125);
				}
				LoginState.step = -1575809756;
			}
			// Step 60 consumes one byte per call and moves on only when that byte equals 1. Any
			// other value leaves the step unchanged, so the next call reads the following byte.
			if (60 == -1923460969 * LoginState.step) {
				if (!LoginState.connection
						.getTargetA(-1275165535)
						.hasAvailable(1, (byte) -9)) {
					return;
				}
				LoginState.connection
						.getTargetA(-1584340166)
						.readFully(
								LoginState.connection.inputBuffer.data,
								0, 1, 1037026807);
				if ((LoginState.connection.inputBuffer.data[0]
						& 0xff) == 1) {
					LoginState.step = 1387421154;
				}
			}
			// Step 78 reads a 16-byte block and deciphers it with the session keys. It then takes
			// two big-endian longs from it: the saved token and the session key.
			if (78 == -1923460969 * LoginState.step) {
				if (!LoginState.connection
						.getTargetA(-1297529759)
						.hasAvailable(16, (byte) -123)) {
					return;
				}
				LoginState.connection
						.getTargetA(-2076641653)
						.readFully(
								LoginState.connection.inputBuffer.data,
								0, 16, 1037026807);
				LoginState.connection.inputBuffer.position = -1855268592;
				LoginState.connection.inputBuffer
						.decipherXteaC(LoginState.sessionKeys,
								-675209954);
				LoginState.connection.inputBuffer.position = 0;
				LoginState.savedToken = LoginState.connection.inputBuffer
						.readLongBig(-632719445) * 8185294113456035577L;
				LoginState.sessionKey = LoginState.connection.inputBuffer
						.readLongBig(-632719445) * -6787798049010859641L;
				LoginState.step = 1346742259;
			}
			// Step 85 builds and sends the main login packet. Both branches reserve a short after
			// the packet id, write their fields and XTEA-encipher from savedPos to the end, so
			// bytes before savedPos are left out of that pass. The length counted from savedStart
			// is then handed to writeByteIndexedC.
			if (-1923460969 * LoginState.step == 85) {
				LoginState.connection.inputBuffer.position = 0;
				LoginState.connection.clearQueueA(228771567);
				OutgoingPacket reply = TargetEffect.createPooledEntry(-1860222481);
				PacketBuffer buf = reply.buffer;
				if (LoginState.loginMode * 1726522359 == 277) {
					ActionType actionType;
					if (LoginState.reconnecting) {
						actionType = ActionType.type19;
					} else {
						actionType = ActionType.type16;
					}
					buf.writeByteRaw(
							-69437197 * actionType.typeId,
							1302373931);
					buf.writeShort(0, -321150896);
					int savedStart = -1961774223 * buf.position;
					int savedPos = -1961774223 * buf.position;
					// A fresh login writes its header and the cached key block, then moves
					// savedPos so that enciphering starts at the credential flag. A reconnect
					// skips all of this, so everything after the reserved short is enciphered.
					if (!LoginState.reconnecting) {
						buf.writeInt(775, (byte) 17);
						buf.writeInt(1, (byte) 77);
						buf.writeByteRaw(
								19 == 906940163
										* client.gameState ? 1 : 0,
								1302373931);
						savedPos = buf.position * -1961774223;
						PacketBuffer cachedKeys = CacheIndexType
								.createKeyBuffer(2028895127);
						buf.writeBytes(cachedKeys.data, 0,
								cachedKeys.position * -1961774223,
								396382565);
						savedPos = buf.position * -1961774223;
						// The flag is 1 when the decoded saved token is -1, and the password
						// string follows. Otherwise the flag is 0 and the token itself is written
						// as a long.
						buf.writeByteRaw(
								LoginState.savedToken
										* 4528758579305794377L == -1L ? 1
										: 0,
								1302373931);
						if (4528758579305794377L
								* LoginState.savedToken == -1L) {
							buf.writeStringNulD(
									LoginState.password,
									-1367523963);
						} else {
							buf.writeLong64(
									LoginState.savedToken
											* 4528758579305794377L);
						}
					}
					buf.writeByteRaw(
							TextEffect.getDisplayMode((byte) 24),
							1302373931);
					buf.writeShort(
							-334452787
									* ScriptHelpers.pendingCount,
							-146917671);
					buf.writeShort(
							Direction.maxSize * -322515687,
							1406221774);
					buf.writeByteRaw(
							PreferencesHolder.preferences.buildOption
									.getValue(-141749636),
							1302373931);
					SceneStateManager.writeSignatureBlock(buf,
							-947414581);
					buf.writeStringNulD(client.clientToken,
							1523773692);
					buf.writeInt(client.buildNumber * -122906999,
							(byte) 110);
					PacketBuffer keyBlock = PreferencesHolder.preferences
							.encodeComponents(-1056423747);
					buf.writeByteRaw(
							keyBlock.position * -1961774223,
							1302373931);
					buf.writeBytes(keyBlock.data, 0,
							keyBlock.position * -1961774223,
							1517109777);
					// Marks the preference block as sent once it has been copied into the packet.
					client.preferencesSent = true;
					// The machine info block is sized by getSize before write fills it, and its
					// whole backing array is copied into the packet.
					PacketBuffer chunk2 = new PacketBuffer(
							MachineInfoHolder.machineInfo
									.getSize((byte) 1));
					MachineInfoHolder.machineInfo
							.write(chunk2, (byte) -68);
					buf.writeBytes(chunk2.data, 0,
							chunk2.data.length,
							1758264421);
					buf.writeInt(
							-1568641705 * client.affiliateId,
							(byte) 15);
					buf.writeInt(
							client.worldFlags * -1667059367,
							(byte) 66);
					buf.writeInt(
							client.clientFlags * 884620391,
							(byte) 82);
					buf.writeStringNulD(AudioSegment.sessionString,
							2069686142);
					buf.writeByteRaw(
							client.additionalInfo == null ? 0 : 1,
							1302373931);
					if (client.additionalInfo != null) {
						buf.writeStringNulD(
								client.additionalInfo, -1642996143);
					}
					buf.writeByteRaw(
							DefinitionCache.poolData
									.hasProperty(
											"pridalix", -1510811983) ? 1
											: 0,
									1302373931);
					buf.writeByteRaw(client.jsEnabled ? 1 : 0,
							1302373931);
					buf.writeByteRaw(client.secureMode ? 1 : 0,
							1302373931);
					buf.writeByteRaw(
							ProjectileDefinition.sharedCount
									* 1496657385, 1302373931);
					buf.writeInt(
							client.crcValue * -1917386677,
							(byte) 38);
					buf.writeStringNulD(client.settingsValue,
							2135685487);
					// Writes 1 when no session validator is set or when its id differs from the
					// active validator's id.
					buf.writeByteRaw(
							ItemSorter.sessionValidator == null
									|| -673119315
											* ItemSorter.sessionValidator.id != -673119315
											* DefinitionLoader.activeValidator.id ? 1
											: 0,
									1302373931);
					DefinitionCache2.writeConfigRecords(buf,
							916636780);
					buf.encipherXtea(LoginState.sessionKeys,
							savedPos, -1961774223 * buf.position,
							276089765);
					buf.writeByteIndexedC(-1961774223
							* buf.position - savedStart, (byte) 4);
				} else {
					// Outside mode 277 a fresh login sends type29 and a reconnect sends type19.
					// This branch writes a shorter field set and does not mark preferences as
					// sent.
					ActionType actionType;
					if (LoginState.reconnecting) {
						actionType = ActionType.type19;
					} else {
						actionType = ActionType.type29;
					}
					buf.writeByteRaw(
							-69437197 * actionType.typeId,
							1302373931);
					buf.writeShort(0, -1731876708);
					int savedStart = -1961774223 * buf.position;
					int savedPos = buf.position * -1961774223;
					if (!LoginState.reconnecting) {
						buf.writeInt(775, (byte) 10);
						buf.writeInt(1, (byte) 125);
						PacketBuffer cachedKeys = CacheIndexType
								.createKeyBuffer(2028895127);
						buf.writeBytes(cachedKeys.data, 0,
								-1961774223 * cachedKeys.position,
								1370988043);
						savedPos = buf.position * -1961774223;
						buf.writeByteRaw(
								-1L == LoginState.savedToken
										* 4528758579305794377L ? 1 : 0,
								1302373931);
						if (-1L == 4528758579305794377L
								* LoginState.savedToken) {
							buf.writeStringNulD(
									LoginState.password,
									-731679315);
						} else {
							buf.writeLong64(
									4528758579305794377L
											* LoginState.savedToken);
						}
					}
					buf.writeByteRaw(
							1449331361 * client.gameConfig.id,
							1302373931);
					buf.writeByteRaw(
							Language.currentLanguage
									.getId(-1374788044),
							1302373931);
					SceneStateManager.writeSignatureBlock(buf,
							-947414581);
					buf.writeStringNulD(client.clientToken,
							570909997);
					PacketBuffer keyBlock = PreferencesHolder.preferences
							.encodeComponents(-1340436398);
					buf.writeByteRaw(
							-1961774223 * keyBlock.position,
							1302373931);
					buf.writeBytes(keyBlock.data, 0,
							-1961774223 * keyBlock.position,
							1447444179);
					PacketBuffer chunk2 = new PacketBuffer(
							MachineInfoHolder.machineInfo
									.getSize((byte) 1));
					MachineInfoHolder.machineInfo
							.write(chunk2, (byte) -127);
					buf.writeBytes(chunk2.data, 0,
							chunk2.data.length,
							764500879);
					buf.writeInt(
							-1568641705 * client.affiliateId,
							(byte) 66);
					buf.writeStringNulD(AudioSegment.sessionString,
							2037336495);
					buf.writeInt(client.buildNumber * -122906999,
							(byte) 112);
					buf.writeInt(client.crcValue * -1917386677,
							(byte) 62);
					buf.writeStringNulD(client.settingsValue,
							-492136088);
					DefinitionCache2.writeConfigRecords(buf,
							2051680537);
					buf.encipherXtea(LoginState.sessionKeys,
							savedPos, -1961774223 * buf.position,
							276089765);
					buf.writeByteIndexedC(
							buf.position * -1961774223 - savedStart,
							(byte) 4);
				}
				LoginState.connection.queueOutgoingB(reply,
						2048728933);
				LoginState.connection
						.flushPendingF((byte) -7);
				// The outbound cipher context is built from the session keys. Each of the four
				// keys is then raised by 50 in place and the inbound context is built from the
				// raised keys, so the two directions use different keys; a key of 1000 becomes
				// 1050. sessionKeys is set to null afterwards.
				LoginState.connection.cipher = new RenderContext(
						LoginState.sessionKeys);
				for (int ki = 0; ki < 4; ki++) {
					LoginState.sessionKeys[ki] = 50
							+ LoginState.sessionKeys[ki];
				}
				LoginState.connection.inboundContext = new RenderContext(
						LoginState.sessionKeys);
				new RenderContext(LoginState.sessionKeys);
				LoginState.connection.inputBuffer
						.attachCipher(
								LoginState.connection.inboundContext,
								1289349220);
				LoginState.sessionKeys = null;
				LoginState.step = -528825635;
			}
			// Step 91 reads the one-byte login response and branches on it. Codes 29, 45 and 52
			// are stored in PriorityLevel.counter for the detail steps. Code 1 is reported and the
			// method returns with the step changed.
			if (LoginState.step * -1923460969 == 91) {
				if (!LoginState.connection
						.getTargetA(-2107872766)
						.hasAvailable(1, (byte) -49)) {
					return;
				}
				LoginState.connection
						.getTargetA(-1209249672)
						.readFully(
								LoginState.connection.inputBuffer.data,
								0, 1, 1037026807);
				int resp = LoginState.connection.inputBuffer
						.readUnsignedByte(-1130636365);
				LoginState.connection.inputBuffer.position = 0;
				if (21 == resp) {
					LoginState.step = -1316730513;
				} else if (29 == resp || resp == 45) {
					PriorityLevel.counter = -1956397243 * resp;
					LoginState.step = 1402427027;
				} else if (resp == 1) {
					LoginState.step = 15005873;
					LinkedNode2.setCurrentSetting(resp, (short) 10094);
					return;
				} else if (resp == 52) {
					PriorityLevel.counter = -1956397243 * resp;
					LoginState.step = 1824221850;
				} else if (resp == 2) {
					// restartPending causes one restart: the flag is cleared and the retry step
					// taken, so the next code 2 goes on normally.
					if (LoginState.restartPending) {
						LoginState.restartPending = false;
						LoginState.step = 543831508;
						return;
					}
					if (LoginState.loginMode * 1726522359 == 277) {
						// The tracked var store resends its pending batch from its first entry after this reply.
						VarHolder.varStore
								.resetCursor((byte) 1);
						LoginState.step = 411127674;
					} else {
						LoginState.step = -1398088303;
					}
				} else if (15 == resp) {
					LoginState.connection.stateCode = 1239838802;
					LoginState.step = 736558834;
				} else {
					// Code 23 retries the same way as a timeout, but only while fewer than three
					// attempts have been made.
					if (resp == 23
							&& LoginState.attempts * -1718615621 < 3) {
						LoginState.idleTicks = 0;
						LoginState.attempts += 2014944115;
						LoginState.step = 543831508;
						LoginState.connection.detachTargetA(-1683152860);
						return;
					}
					if (resp == 42) {
						LoginState.step = -554498657;
						LinkedNode2.setCurrentSetting(resp, (short) 2093);
						return;
					}
					// In mode 135, a 49 outside game state 15 is reported unless statusCode is 52,
					// and the step is kept, so the next call reads another response byte.
					if (LoginState.loginMode * 1726522359 == 135
							&& resp == 49
							&& 15 != 906940163 * client.gameState) {
						if (52 != LoginState.statusCode * 1812799089) {
							LinkedNode2.setCurrentSetting(resp, (short) 7557);
						}
						return;
					}
					// A 35 switches to reconnect mode once, when reconnecting is allowed, not
					// already active and a reconnect world is known. The connection is dropped and
					// the retry step resumes with reconnecting set, which changes the packets
					// built at steps 12 and 85.
					if (LoginState.reconnectAllowed && !LoginState.reconnecting
							&& -1 != LoginState.reconnectWorld * -1417494947
							&& 35 == resp) {
						LoginState.reconnecting = true;
						LoginState.idleTicks = 0;
						LoginState.step = 543831508;
						LoginState.connection
								.detachTargetA(1385816762);
						return;
					}
					// 53 moves to its own step; any other code not handled above ends the attempt
					// and is reported through setCurrentSetting.
					if (resp == 53) {
						LoginState.step = -1342403535;
					} else {
						LoginState.step = 1209699701;
						LinkedNode2.setCurrentSetting(resp, (short) 22716);
						LoginState.connection
								.detachTargetA(-683648555);
						DecoratedRenderable.updateCursorState(1403611293);
						return;
					}
				}
			}
			// The detail steps form an else-if chain, so at most one of them runs per call. The
			// blocks inside the final else are sequential ifs, so several of them can run one
			// after another in the same call.
			if (121 == -1923460969 * LoginState.step) {
				if (LoginState.connection
						.getTargetA(-1562597547)
						.hasAvailable(1, (byte) -55)) {
					LoginState.connection
							.getTargetA(-1502606267)
							.readFully(
									LoginState.connection.inputBuffer.data,
									0, 1, 1037026807);
					// The byte is stored in responseDetail and the attempt ends with setting 21.
					int modVal = LoginState.connection.inputBuffer.data[0] & 0xff;
					LoginState.responseDetail = modVal * 1321671798;
					LoginState.step = 1209699701;
					LinkedNode2.setCurrentSetting(21, (short) 27103);
					LoginState.connection
							.detachTargetA(-1349764215);
					DecoratedRenderable.updateCursorState(1403611293);
				}
			} else if (201 == LoginState.step * -1923460969) {
				if (LoginState.connection
						.getTargetA(-1821203353)
						.hasAvailable(2, (byte) -95)) {
					LoginState.connection
							.getTargetA(-1153785998)
							.readFully(
									LoginState.connection.inputBuffer.data,
									0, 2, 1037026807);
					// Two bytes form a big-endian unsigned value: 0x01 and 0x2C give 300 before it
					// is stored into waitValue.
					LoginState.waitValue = (((LoginState.connection.inputBuffer.data[0] & 0xff) << 8) + (LoginState.connection.inputBuffer.data[1] & 0xff))
							* 970818357;
					LoginState.step = -528825635;
				}
			} else if (LoginState.step * -1923460969 == 231) {
				if (LoginState.connection
						.getTargetA(-1730910218)
						.hasAvailable(4, (byte) -69)) {
					LoginState.connection
							.getTargetA(-2035279889)
							.readFully(
									LoginState.connection.inputBuffer.data,
									0, 4, 1037026807);
					// The four-byte value read by readIntLeB is stored in responseValue, and the
					// attempt ends with setting 53.
					LoginState.responseValue = LoginState.connection.inputBuffer
							.readIntLeB(1097722201) * -1000467543;
					LoginState.connection.inputBuffer.position = 0;
					LoginState.step = 1209699701;
					LinkedNode2.setCurrentSetting(53, (short) 32256);
					LoginState.connection
							.detachTargetA(1456916782);
					DecoratedRenderable.updateCursorState(1403611293);
				}
			} else if (-1923460969 * LoginState.step == 181) {
				// The detail size depends on the stored code. Code 29 takes one byte; code 45
				// takes three, a byte followed by a big-endian short from bytes 1 and 2. Any other
				// value throws IllegalStateException. Example: bytes 1 and 2 of 0x02 and 0x10 give
				// a detailShort of 528.
				if (29 == -1336149107 * PriorityLevel.counter) {
					if (!LoginState.connection
							.getTargetA(-1726880221)
							.hasAvailable(1, (byte) -92)) {
						return;
					}
					LoginState.connection
							.getTargetA(-1832819774)
							.readFully(
									LoginState.connection.inputBuffer.data,
									0, 1, 1037026807);
					LoginState.detailByte = -229599065
							* (LoginState.connection.inputBuffer.data[0] & 0xff);
				} else {
					if (PriorityLevel.counter * -1336149107 != 45) {
						throw new IllegalStateException();
					}
					if (!LoginState.connection
							.getTargetA(-1651501967)
							.hasAvailable(3, (byte) 2)) {
						return;
					}
					LoginState.connection
							.getTargetA(-1520190668)
							.readFully(
									LoginState.connection.inputBuffer.data,
									0, 3, 1037026807);
					LoginState.detailByte = -229599065
							* (LoginState.connection.inputBuffer.data[0] & 0xff);
					LoginState.detailShort = ((LoginState.connection.inputBuffer.data[2] & 0xff) + ((LoginState.connection.inputBuffer.data[1] & 0xff) << 8))
							* -1917137443;
				}
				// Both cases end the attempt and report the stored code.
				LoginState.step = 1209699701;
				LinkedNode2.setCurrentSetting(-1336149107
						* PriorityLevel.counter, (short) 17618);
				LoginState.connection
						.detachTargetA(-950664230);
				DecoratedRenderable.updateCursorState(1403611293);
			} else if (-1923460969 * LoginState.step == 214) {
				// Step 214 reads a two-byte length into RenderUtils.scratchIntCount for step 225.
				if (LoginState.connection
						.getTargetA(-1661373567)
						.hasAvailable(2, (byte) -18)) {
					LoginState.connection
							.getTargetA(-1605874129)
							.readFully(
									LoginState.connection.inputBuffer.data,
									0, 2, 1037026807);
					LoginState.connection.inputBuffer.position = 0;
					RenderUtils.scratchIntCount = LoginState.connection.inputBuffer
							.readUnsignedShort((byte) -65)
							* -457299783;
					LoginState.connection.inputBuffer.position = 0;
					LoginState.step = 533164359;
				}
			} else if (-1923460969 * LoginState.step == 225) {
				if (LoginState.connection
						.getTargetA(-1730820187)
						.hasAvailable(
								RenderUtils.scratchIntCount * 1383685513,
								(byte) -117)) {
					LoginState.connection
							.getTargetA(-2049299840)
							.readFully(
									LoginState.connection.inputBuffer.data,
									0,
									RenderUtils.scratchIntCount * 1383685513,
									1037026807);
					LoginState.connection.inputBuffer.position = 0;
					// The array is one byte longer than the data, and Java zero-fills new arrays,
					// so a zero byte follows the copied data for readCString.
					byte[] bytes = new byte[1 + RenderUtils.scratchIntCount
							* 1383685513];
					LoginState.connection.inputBuffer
							.readCipheredBytes(
									bytes,
									0,
									RenderUtils.scratchIntCount * 1383685513,
									523445996);
					LoginState.connection.inputBuffer.position = 0;
					PacketBuffer strBuf = new PacketBuffer(bytes);
					String urlStr = strBuf.readCString(-1371085062);
					SystemInfo.openUrlViaJsF(urlStr, true,
							client.openInNewWindow, (byte) -64);
					LinkedNode2.setCurrentSetting(-1336149107
							* PriorityLevel.counter, (short) 5171);
					// Outside mode 135, or in game state 15, the attempt ends after the URL is
					// opened. Otherwise the step takes the value step 85 also moves to after
					// sending.
					if (135 != LoginState.loginMode * 1726522359
							|| 15 == client.gameState * 906940163) {
						LoginState.step = 1209699701;
						LoginState.connection
								.detachTargetA(-1745492281);
						DecoratedRenderable
								.updateCursorState(1403611293);
					} else {
						LoginState.step = -528825635;
					}
				}
			} else {
				// Step 246 reads a two-byte length into connection.stateCode, which step 258 uses
				// as the block size.
				if (246 == -1923460969 * LoginState.step) {
					if (!LoginState.connection
							.getTargetA(-1927420953)
							.hasAvailable(2, (byte) -77)) {
						return;
					}
					LoginState.connection
							.getTargetA(-2043889988)
							.readFully(
									LoginState.connection.inputBuffer.data,
									0, 2, 1037026807);
					LoginState.connection.inputBuffer.position = 0;
					LoginState.connection.stateCode = LoginState.connection.inputBuffer
							.readUnsignedShort((byte) -80)
							* -619919401;
					LoginState.step = 954959182;
				}
				if (-1923460969 * LoginState.step == 258) {
					if (!LoginState.connection
							.getTargetA(-1960611936)
							.hasAvailable(
									LoginState.connection.stateCode
											* 406592487, (byte) -6)) {
						return;
					}
					LoginState.connection
							.getTargetA(-1722585461)
							.readFully(
									LoginState.connection.inputBuffer.data,
									0,
									LoginState.connection.stateCode
											* 406592487, 1037026807);
					LoginState.connection.inputBuffer.position = 0;
					// The first byte is a flag, and the rest is a run of codec entries. Each entry
					// is stored into the var store under its tag until position reaches the block
					// length, so readEntry must advance position for the loop to end.
					boolean anyHandler = LoginState.connection.inputBuffer
							.readUnsignedByte(-1130636365) == 1;
					for (;;) {
						if (LoginState.connection.inputBuffer.position
								* -1961774223 < LoginState.connection.stateCode
								* 406592487) {
							CacheEntry handlerReg = CodecRegistry.codec
									.readEntry(
											LoginState.connection.inputBuffer,
											(byte) 0);
							VarHolder.varStore.store
									.put(-214561017 * handlerReg.tag,
											handlerReg.value,
											(short) 20752);
						} else {
							// With the flag set, a type26 packet is sent back before the step
							// changes; without the flag the step changes directly.
							if (anyHandler) {
								OutgoingPacket ack = TargetEffect.createPooledEntry(-1679004485);
								PacketBuffer ackBuf = ack.buffer;
								ackBuf.writeByteRaw(
										-69437197
												* ActionType.type26.typeId,
										1302373931);
								LoginState.connection
										.queueOutgoingB(ack, 2082694637);
								LoginState.connection
										.flushPendingF((byte) -95);
								LoginState.step = -1398088303;
							} else {
								LoginState.step = 411127674;
							}
							break;
						}
					}
				}
				// Step 135 reads one byte that gives the size of the account block read at step
				// 148.
				if (-1923460969 * LoginState.step == 135) {
					if (!LoginState.connection
							.getTargetA(-1866638706)
							.hasAvailable(1, (byte) -120)) {
						return;
					}
					LoginState.connection
							.getTargetA(-2112916252)
							.readFully(
									LoginState.connection.inputBuffer.data,
									0, 1, 1037026807);
					AlphaCalculator.sharedCounter = (LoginState.connection.inputBuffer.data[0] & 0xff)
							* -2005640205;
					LoginState.step = 980632204;
				}
				// Step 148 parses the account block; either branch returns unchanged until the
				// whole block is available. Mode 277 reads a short set of flags and the display
				// name, then pushes restrictedMode into several settings holders. Other modes read
				// server time, counters, names and a session validator, and start a worker thread.
				if (-1923460969 * LoginState.step == 148) {
					PacketBuffer dataBuf = LoginState.connection.inputBuffer;
					if (277 == LoginState.loginMode * 1726522359) {
						if (LoginState.connection
								.getTargetA(-1553424610)
								.hasAvailable(
										-1104890565
												* AlphaCalculator.sharedCounter,
										(byte) -46)) {
							LoginState.connection
									.getTargetA(-1147074036)
									.readFully(
											dataBuf.data,
											0,
											AlphaCalculator.sharedCounter
													* -1104890565, 1037026807);
							dataBuf.position = 0;
							client.playerRights = dataBuf
									.readUnsignedByte(-1130636365)
									* 193368733;
							client.state = dataBuf
									.readUnsignedByte(-1130636365)
									* -1657228889;
							client.zapRequested = dataBuf
									.readUnsignedByte(-1130636365) == 1;
							client.accountFlag = dataBuf
									.readUnsignedByte(-1130636365) == 1;
							client.zapExempt = dataBuf
									.readUnsignedByte(-1130636365) == 1;
							client.memberFlag = dataBuf
									.readUnsignedByte(-1130636365) == 1;
							client.localIndex = dataBuf
									.readUnsignedShort((byte) -32)
									* -1518930513;
							client.zapForced = dataBuf
									.readUnsignedByte(-1130636365) == 1;
							EnumId.counter = dataBuf
									.readMediumSignedE((byte) 4)
									* -1814058483;
							client.restrictedMode = dataBuf
									.readUnsignedByte(-1130636365) == 1;
							AccountInfo.displayName = dataBuf
									.readCString(-2043190735);
							client.sceneData
									.getSettings(-16777216)
									.setMembersOnly(
											client.restrictedMode,
											810854400);
							SessionHolder.secondarySessions
									.getSession(1478745147)
									.getSettings(-16777216)
									.setMembersOnly(
											client.restrictedMode,
											993494111);
							ObjectLoaderHolder.objectDefinitionLoader
									.setLowDetailQuiet(
											client.restrictedMode,
											-307588113);
							FilterHolder.filter
									.setMembersOnly(
											client.restrictedMode,
											(byte) -1);
						} else {
							return;
						}
					} else if (LoginState.connection
							.getTargetA(-1453160602)
							.hasAvailable(
									-1104890565
											* AlphaCalculator.sharedCounter,
									(byte) -22)) {
						LoginState.connection
								.getTargetA(-1759767762)
								.readFully(
										dataBuf.data,
										0,
										-1104890565
												* AlphaCalculator.sharedCounter,
										1037026807);
						dataBuf.position = 0;
						client.playerRights = dataBuf
								.readUnsignedByte(-1130636365)
								* 193368733;
						client.state = dataBuf
								.readUnsignedByte(-1130636365)
								* -1657228889;
						client.zapRequested = dataBuf
								.readUnsignedByte(-1130636365) == 1;
						EnumId.counter = dataBuf
								.readMediumSignedE((byte) 45)
								* -1814058483;
						LocalPlayerHolder.localPlayer
								.statusByte = (byte) dataBuf
								.readUnsignedByte(-1130636365);
						client.accountFlag = dataBuf
								.readUnsignedByte(-1130636365) == 1;
						client.zapExempt = dataBuf
								.readUnsignedByte(-1130636365) == 1;
						ServerTime.serverMillis = dataBuf
								.readLongBig(-632719445) * -8800899787154779895L;
						// The offset is the decoded server time minus the local adjusted time
						// minus one more long read from the block.
						TimeOffset.offset = (4285869058219625785L * ServerTime.serverMillis
								- TimeClock.getAdjustedTimeAt(2072044418) - dataBuf
								.readLongMixed(997133508)) * -5481127515552808451L;
						int flags = dataBuf
								.readUnsignedByte(-1130636365);
						// One byte carries two flags: bit 0 for zapForced and bit 1 for
						// RouteData.enabled, so a byte of 3 sets both.
						client.zapForced = (flags & 1) != 0;
						RouteData.enabled = (flags & 2) != 0;
						ArraySorts.sortCount = dataBuf
								.readIntLeB(1097722201) * -1776014379;
						LoginOption.active = dataBuf
								.readUnsignedByte(-1130636365) == 1;
						Mode.counter = dataBuf
								.readIntLeB(1097722201)
								* 1423645205;
						ScriptOpType.typeCount = dataBuf
								.readUnsignedShort((byte) -95)
								* 1010413165;
						GameClock.tick = dataBuf
								.readUnsignedShort((byte) -125)
								* 1129717137;
						SessionValue.current = dataBuf
								.readUnsignedShort((byte) -94)
								* 1853664287;
						FloatBuffer2D.sharedCounter = dataBuf
								.readIntLeB(1097722201)
								* 1438289739;
						// A ClientGroup worker is created from the count just read and started on
						// its own thread; each pass through this step starts a new one.
						DefinitionCache4.worker = new ClientGroup(
								162792035
										* FloatBuffer2D.sharedCounter);
						new Thread(
								DefinitionCache4.worker)
								.start();
						SessionManager.cachedCount = dataBuf
								.readUnsignedByte(-1130636365)
								* 861338509;
						EntryTable2.loadCount = dataBuf
								.readUnsignedShort((byte) -20)
								* -181855299;
						TransientNode.instanceCount = dataBuf
								.readUnsignedShort((byte) -16)
								* 385709379;
						PacketWriter.enabled = dataBuf
								.readUnsignedByte(-1130636365) == 1;
						Player tooltipInfo = LocalPlayerHolder.localPlayer;
						Player info2 = LocalPlayerHolder.localPlayer;
						String ttStr = dataBuf
								.readCStringB(-1206642594);
						WrappedException.userName = ttStr;
						info2.displayName = ttStr;
						tooltipInfo.accountName = ttStr;
						EntryTable3.scratchB = dataBuf
								.readUnsignedByte(-1130636365)
								* 1760670263;
						ColourUtils.sharedCounter = dataBuf
								.readIntLeB(1097722201) * -1891895127;
						// A new session validator replaces any earlier one, and an id of 65535 is
						// replaced by a fixed encoded value.
						ItemSorter.sessionValidator = new BlockValidator();
						ItemSorter.sessionValidator.id = dataBuf
								.readUnsignedShort((byte) -17)
								* -1896654811;
						if (ItemSorter.sessionValidator.id
								* -673119315 == 65535) {
							ItemSorter.sessionValidator.id = 1896654811;
						}
						ItemSorter.sessionValidator.name = dataBuf
								.readCStringB(-2107531367);
						// Outside the LIVE environment both validator keys are derived from the id
						// by fixed arithmetic.
						if (ArchiveLoader.environment != PlayerFlagType.LIVE) {
							ItemSorter.sessionValidator.primaryKey = ItemSorter.sessionValidator.id
									* -1588408227 - 1462355904;
							ItemSorter.sessionValidator.secondaryKey = ItemSorter.sessionValidator.id
									* 1439948589 - 1734919344;
						}
						// invokeSelectedEntry runs only outside the development environment, in
						// staging only while pendingCount is below 2, and only when the active
						// validator matches tempEntry.
						if (PlayerFlagType.development != ArchiveLoader.environment
								&& (PlayerFlagType.staging != ArchiveLoader.environment || 1038386101
										* client.pendingCount < 2)
								&& DefinitionLoader.activeValidator
										.matches(
												ItemSorter.tempEntry,
												-1734438038)) {
							ItemSorter.invokeSelectedEntry(
									);
						}
					} else {
						return;
					}
					// unzap is called when zapRequested is unset or zapExempt is set, and
					// zapForced is unset; any other combination calls zap. Failures of unzap are
					// ignored. A failing zap falls back to showDocument when showDocumentFallback
					// is set, and errors there are ignored too.
					if ((!client.zapRequested || client.zapExempt)
							&& !client.zapForced) {
						try {
							AppletBridge.call(NamedNodeTable.applet,
									"unzap", -245370143);
						} catch (Throwable ex) {
						}
					} else {
						try {
							AppletBridge.call(NamedNodeTable.applet,
									"zap", -1254129015);
						} catch (Throwable ex2) {
							if (client.showDocumentFallback) {
								try {
									NamedNodeTable.applet
											.getAppletContext()
											.showDocument(
													new URL(
															NamedNodeTable.applet
																	.getCodeBase(),
															"blank.ws"),
													"tbi");
								} catch (Exception ex3) {
								}
							}
						}
					}
					// postLoginCall is invoked only in the LIVE environment.
					if (ArchiveLoader.environment == PlayerFlagType.LIVE) {
						JsCall.postLoginCall.invokeNoArgsVoid(
								(byte) 2);
					}
					// Mode 277 goes on to the remaining steps. Other modes end here: they report
					// setting 2, reset loader state, switch to game state 7 and clear the pending
					// packet type.
					if (277 == LoginState.loginMode * 1726522359) {
						LoginState.step = -976293480;
					} else {
						LoginState.step = 1209699701;
						LinkedNode2.setCurrentSetting(2, (short) 20091);
						DefinitionLoader.resetState(1286484770);
						ThreadedOutputBuffer.setGameState(7, 1130448559);
						LoginState.connection.pendingPacketType = null;
						return;
					}
				}
				// Step 168 reads three bytes into the start of the input buffer for step 173 to
				// parse.
				if (168 == -1923460969 * LoginState.step) {
					if (!LoginState.connection
							.getTargetA(-1348173399)
							.hasAvailable(3, (byte) -105)) {
						return;
					}
					LoginState.connection
							.getTargetA(-1363152559)
							.readFully(
									LoginState.connection.inputBuffer.data,
									0, 3, 1037026807);
					LoginState.step = -391783077;
				}
				if (173 == LoginState.step * -1923460969) {
					CipheredBitReader cookie = LoginState.connection.inputBuffer;
					cookie.position = 0;
					// When hasNegativeSign reports true, a fourth byte is read into offset 3.
					// readSmartValue then indexes the packet type table, and an unsigned short
					// gives the payload length.
					if (cookie.hasNegativeSign(199202278)) {
						if (!LoginState.connection
								.getTargetA(-1837253459)
								.hasAvailable(1, (byte) -54)) {
							return;
						}
						LoginState.connection
								.getTargetA(-1269043650)
								.readFully(cookie.data, 3,
										1, 1037026807);
					}
					LoginState.connection.pendingPacketType = SyncedBitFlagBuffer
							.valuesArray(592928065)[cookie
							.readSmartValue(1680738188)];
					LoginState.connection.stateCode = cookie
							.readUnsignedShort((byte) 0) * -619919401;
					LoginState.step = 1565142607;
				}
				// Step 153 reads the payload, lets spawnLocalEntity consume its first part and
				// forwards the rest as an event.
				if (153 == LoginState.step * -1923460969) {
					if (LoginState.connection
							.getTargetA(-1260390826)
							.hasAvailable(
									406592487
											* LoginState.connection.stateCode,
									(byte) -47)) {
						LoginState.connection
								.getTargetA(-1193169605)
								.readFully(
										LoginState.connection.inputBuffer.data,
										0,
										LoginState.connection.stateCode
												* 406592487, 1037026807);
						LoginState.connection.inputBuffer.position = 0;
						int totalSize = LoginState.connection.stateCode
								* 406592487;
						LoginState.step = 1209699701;
						LinkedNode2.setCurrentSetting(2, (short) 20255);
						ClientMode.resetGameState(54232105);
						SoundPanCalculator.spawnLocalEntity(
								LoginState.connection.inputBuffer,
								(byte) 97);
						// Example: a totalSize of 120 with 40 bytes consumed leaves 80. Those 80
						// bytes are copied into fwd and position is advanced by 80 to reach 120.
						int remaining = totalSize
								- LoginState.connection.inputBuffer.position
								* -1961774223;
						PacketBuffer fwd = new PacketBuffer(
								remaining);
						System.arraycopy(
								LoginState.connection.inputBuffer.data,
								LoginState.connection.inputBuffer.position
										* -1961774223,
								fwd.data, 0, remaining);
						LoginState.connection.inputBuffer.position += -384389743
								* remaining;
						// The event type follows pendingPacketType: primaryEvent for
						// ServerPacketType.primaryType, secondaryEvent for any other type.
						if (ServerPacketType.primaryType == LoginState.connection.pendingPacketType) {
							client.gameSession
									.post(
											new EventMessage(
													EventType.primaryEvent,
													fwd),
											2023717386);
						} else {
							client.gameSession
									.post(
											new EventMessage(
													EventType.secondaryEvent,
													fwd),
											-1161055247);
						}
						// The buffer must end exactly at totalSize; a mismatch throws
						// RuntimeException naming both numbers.
						if (-1961774223
								* LoginState.connection.inputBuffer.position != totalSize) {
							throw new RuntimeException(
									LoginState.connection.inputBuffer.position
											* -1961774223
											+ " "
											+ totalSize);
						}
						LoginState.connection.pendingPacketType = null;
						// In game from here: the main loop reads the game's packets and runs the world's jobs.
						ThreadedOutputBuffer.setGameState(0, 0);
					}
				} else if (LoginState.step * -1923460969 == 190) {
					// Step 190 first reads a two-byte length when stateCode decodes to -2. It then
					// waits for the whole payload, lets spawnLocalEntity consume it and checks
					// that no bytes are left over.
					if (-2 == LoginState.connection.stateCode
							* 406592487) {
						if (!LoginState.connection
								.getTargetA(-1671591344)
								.hasAvailable(2, (byte) -120)) {
							return;
						}
						LoginState.connection
								.getTargetA(-1669687302)
								.readFully(
										LoginState.connection.inputBuffer.data,
										0, 2, 1037026807);
						LoginState.connection.inputBuffer.position = 0;
						LoginState.connection.stateCode = LoginState.connection.inputBuffer
								.readUnsignedShort((byte) -120)
								* -619919401;
					}
					if (LoginState.connection
							.getTargetA(-1725281494)
							.hasAvailable(
									LoginState.connection.stateCode
											* 406592487, (byte) -101)) {
						LoginState.connection
								.getTargetA(-1969463791)
								.readFully(
										LoginState.connection.inputBuffer.data,
										0,
										LoginState.connection.stateCode
												* 406592487, 1037026807);
						LoginState.connection.inputBuffer.position = 0;
						int totalSize = 406592487
								* LoginState.connection.stateCode;
						LoginState.step = 1209699701;
						LinkedNode2.setCurrentSetting(15, (short) 3196);
						ClientMode.resetGameState(1948001327);
						SoundPanCalculator.spawnLocalEntity(
								LoginState.connection.inputBuffer,
								(byte) 120);
						if (-1961774223
								* LoginState.connection.inputBuffer.position != totalSize) {
							throw new RuntimeException(
									-1961774223
											* LoginState.connection.inputBuffer.position
											+ " " + totalSize);
						}
						LoginState.connection.pendingPacketType = null;
						ThreadedOutputBuffer.setGameState(0, 0);
					}
				}
			}
		} catch (IOException ex) {
			// An IOException at any step drops the connection. While fewer than three attempts
			// have been made, it retries with the validator for the current mode advanced; after
			// that the attempt ends with setting -4.
			LoginState.connection.detachTargetA(-378955045);
			if (LoginState.attempts * -1718615621 < 3) {
				if (277 != LoginState.loginMode * 1726522359) {
					ItemSorter.lobbyValidator
							.advance(-1490247911);
				} else {
					DefinitionLoader.activeValidator
							.advance(-1657032591);
				}
				LoginState.idleTicks = 0;
				LoginState.attempts += 2014944115;
				LoginState.step = 543831508;
			} else {
				LoginState.step = 1209699701;
				LinkedNode2.setCurrentSetting(-4, (short) 20805);
				DecoratedRenderable.updateCursorState(1403611293);
			}
		}
	}

	static void drawTextLabel(int mouseX, int mouseY, int leftBound,
			int itemIndex, int availWidth, int dummy, int firstItemY,
			MenuGroup bar, TaggedTextRenderer ttr, Font3 font,
			int normalColour, int hoverColour, int selectColour) {
		// The hover colour applies only when the mouse lies strictly inside the label box.
		// Horizontally that is between leftBound and leftBound plus availWidth; vertically it runs
		// from one pixel above firstItemY minus the font's decoded offsetY up to firstItemY plus
		// its decoded offsetX. Example: a leftBound of 10 and an availWidth of 100 accept mouseX
		// from 11 to 109.
		int textColour = normalColour;
		if (mouseX > leftBound
				&& mouseX < leftBound + availWidth
				&& mouseY > firstItemY - font.offsetY * 1059138647 - 1
				&& mouseY < firstItemY + font.offsetX * 676311353) {
			textColour = hoverColour;
		}
		// The label text is the bar's formatted target name, drawn three pixels right of leftBound
		// at firstItemY.
		String barName = ScriptState.formatTargetName(bar, 1252167328);
		ttr.drawText(
				barName,
				leftBound + 3,
				firstItemY,
				textColour,
				0,
				client.random,
				ConfigDecoder.counterA * 2081201011,
				ParamTextResolver.entries,
				CounterState.heights,
				1116337953);
	}

	/**
	 * Collects data chunks in a shared buffer across calls and decodes them when decodeFlag is
	 * set. The buffer is created with 20000 bytes on first use and dropped after decoding, so the
	 * next call starts a fresh accumulation. Example: a false call with 6000 bytes followed by a
	 * true call with 4000 decodes all 10000 together.
	 */
	public static void loadDataBuffer(boolean decodeFlag, byte[] data,
			int dummy) {
		if (DefaultStreamProvider.sharedBuffer == null) {
			DefaultStreamProvider.sharedBuffer = new PacketBuffer(
					20000);
		}
		DefaultStreamProvider.sharedBuffer.writeBytes(data, 0,
				data.length, 1370116084);
		if (decodeFlag) {
			ScriptValueBox.decodeFromBytes(
					DefaultStreamProvider.sharedBuffer.data,
					(byte) -56);
			// items is sized by entryTotal and filled only with non-null cached entries from
			// entryCount to upperBound inclusive, so slots after the last entry found stay null.
			ItemSorter.items = new ListItem[ConfigCounter.entryTotal
					* -230122027];
			int slot = 0;
			for (int entryIdx = SortableEntry.entryCount * -600624501; entryIdx <= EntryTable3.upperBound
					* 733096455; entryIdx++) {
				ListItem entry = SessionManager.getCachedEntry(
						entryIdx, 754440049);
				if (entry != null) {
					ItemSorter.items[slot++] = entry;
				}
			}
			// Clears sortPending and stamps lastUpdateTime before the shared buffer is released.
			ItemSorter.sortPending = false;
			ItemSorter.lastUpdateTime = TimeClock
					.getAdjustedTimeAt(2135308675) * -4456318711742307293L;
			DefaultStreamProvider.sharedBuffer = null;
			return;
		}
	}
}
