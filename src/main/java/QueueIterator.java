/*
 * Walks the values of an AbstractQueueImpl's entries array in index order, and fails fast. Each
 * fetch compares the modCount captured at construction with the queue's current one, and throws
 * ConcurrentModificationException if they differ. The several identical has and next pairs all
 * share one index cursor, so mixing them advances the same position. Removal and the set-style
 * methods always throw UnsupportedOperationException. Two static helpers push the mouse flag onto
 * a script stack and record a flag in a scheduled update.
 */
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class QueueIterator implements Iterator {
	AbstractQueueImpl queue;

	// index and expectedModCount are stored multiplied by a constant; reads multiply by its inverse
	int index;

	int expectedModCount;

	public static Archive archiveIndex;

	public static MenuEntry sharedResource;

	public void unsupportedRemoveA() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasNext() {
		// Size is read from the queue on every call rather than cached, so the bound follows the
		// queue's current length.
		if (index * -1415829955 < queue.size * 711654353)
			return true;
		return false;
	}

	@Override
	public Object next() {
		// The modCount check runs before the bounds test. A modified queue therefore throws
		// ConcurrentModificationException even when the cursor is already past the end.
		if (expectedModCount * -1953481135 != queue.modCount * -133636831)
			throw new ConcurrentModificationException();
		if (index * -1415829955 < queue.size * 711654353) {
			// The entry's value is returned, not the entry itself.
			Object object = queue.entries[index * -1415829955].value;
			// Moves the cursor forward one slot in its scaled form.
			index += 1333731605;
			return object;
		}
		throw new NoSuchElementException();
	}

	public Object nextElement() {
		if (expectedModCount * -1953481135 != queue.modCount * -133636831)
			throw new ConcurrentModificationException();
		if (index * -1415829955 < queue.size * 711654353) {
			Object object = queue.entries[index * -1415829955].value;
			index += 1333731605;
			return object;
		}
		throw new NoSuchElementException();
	}

	public boolean hasMoreElements() {
		if (index * -1415829955 < queue.size * 711654353)
			return true;
		return false;
	}

	QueueIterator(AbstractQueueImpl abstractQueue) {
		index = 0;
		// The snapshot is taken once. Any change to the queue's modCount after this makes every
		// fetch method throw.
		expectedModCount = 1711664593 * abstractQueue.modCount;
		queue = abstractQueue;
	}

	public boolean hasMoreItems() {
		if (index * -1415829955 < queue.size * 711654353)
			return true;
		return false;
	}

	public Object nextValue() {
		if (expectedModCount * -1953481135 != queue.modCount * -133636831)
			throw new ConcurrentModificationException();
		if (index * -1415829955 < queue.size * 711654353) {
			Object object = queue.entries[index * -1415829955].value;
			index += 1333731605;
			return object;
		}
		throw new NoSuchElementException();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	public boolean hasMoreValues() {
		if (index * -1415829955 < queue.size * 711654353)
			return true;
		return false;
	}

	public Object nextItem() {
		if (expectedModCount * -1953481135 != queue.modCount * -133636831)
			throw new ConcurrentModificationException();
		if (index * -1415829955 < queue.size * 711654353) {
			Object object = queue.entries[index * -1415829955].value;
			index += 1333731605;
			return object;
		}
		throw new NoSuchElementException();
	}

	public void unsupportedSetA() {
		throw new UnsupportedOperationException();
	}

	public void unsupportedSetB() {
		throw new UnsupportedOperationException();
	}

	static final void pushMouseFlag(ScriptState scriptstate, int ignored) {
		scriptstate.intStackSize += 1577301031;
		// Pushes 1 when mouseFlag is active and 0 otherwise. The size is grown first, so the write
		// lands in the new top slot.
		scriptstate.intStack[2028895127 * scriptstate.intStackSize - 1] = (PreferencesHolder.preferences.mouseFlag.isActive(-145965261) ? 1 : 0);
	}

	static void setFlagForId(int id, boolean flag, byte b) {
		ScheduledUpdate node = ScheduledUpdate.findOrCreate(23, id);
		// The node is scheduled before the flag is examined. It therefore stays scheduled even
		// when the method returns without writing a value.
		node.scheduleDeferred((byte) -100);
		ScheduledUpdate target = node;
		int flagValue;
		if (flag) {
			// a set flag is only stored while b is positive
			if (b <= 0)
				return;
			flagValue = 1;
		} else {
			flagValue = 0;
		}
		// Clearing always stores 0, while setting stores 1 only past the check above.
		target.primaryValue = flagValue * 889228231;
	}
}
