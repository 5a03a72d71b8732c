/**
 * The changes queued for one health bar of an actor, in start-time order, with the bar's
 * sprite-set definition.
 */
public class TimedEntryList extends LinkedNode {
	int barId;
	ObjectModelSet modelSet;
	GameClock entries = new GameClock();

	TimedEntryList(int barId, ObjectModelSet modelSet) {
		this.barId = barId;
		this.modelSet = modelSet;
	}

	/**
	 * Queues a change; one starting at the same cycle as a queued one replaces it.
	 */
	void addEntry(int startTime, int duration, int value, int extra) {
		TimedEntry later = null;
		for (TimedEntry entry = (TimedEntry) this.entries.first(0); entry != null; entry = (TimedEntry) this.entries.next(0)) {
			int start = entry.startTime * -1073328725;
			if (start == startTime) {
				entry.set(startTime, duration, value, extra);
				return;
			}
			if (start > startTime) {
				later = entry;
				break;
			}
		}
		TimedEntry added = new TimedEntry(startTime, duration, value, extra);
		if (later == null) {
			this.entries.addLast(added, 0);
		} else {
			added.previous = later.previous;
			added.next = later;
			later.previous.next = added;
			later.previous = added;
		}
	}

	/**
	 * The change shown at tick: the last one started by then. Earlier ones are dropped as
	 * replaced, and the shown one is dropped once its change and the definition's display time
	 * (modelSet.rotation) have passed; null when none is shown.
	 */
	TimedEntry findEntryAt(int tick, int dummy) {
		TimedEntry shown = null;
		for (TimedEntry entry = (TimedEntry) this.entries.first(0); entry != null; entry = (TimedEntry) this.entries.next(0)) {
			if (entry.startTime * -1073328725 > tick) {
				break;
			}
			if (shown != null) {
				shown.unlinkNode(0);
			}
			shown = entry;
		}
		if (shown != null && tick - shown.startTime * -1073328725 > shown.duration * -1296485701 + this.modelSet.rotation * 673981877) {
			shown.unlinkNode(0);
			return null;
		}
		return shown;
	}

	/**
	 * True when no change is left queued, so the bar can be dropped.
	 */
	boolean hasEntriesAt(int dummy) {
		return !this.entries.hasNodes(0);
	}
}
