/**
 * Each method finds or creates the ScheduledUpdate of kind typeElven for an id and schedules it.
 * The three methods differ only in the argument they pass to scheduleUpdate.
 */
public class ChatXOffset {
	static int baseX;
	static Archive cacheStore;
	static int xOffset;

	ChatXOffset() throws Throwable {
		throw new Error();
	}

	public static void clearEntry(int id, int unused) {
		ScheduledUpdate update = ScheduledUpdate.findOrCreate(ScheduledUpdate.typeElven, id);
		update.scheduleUpdate(-620227741);
	}

	public static void resetWidgetDefinition(int id, int unused) {
		ScheduledUpdate update = ScheduledUpdate.findOrCreate(ScheduledUpdate.typeElven, id);
		update.scheduleUpdate(1434122171);
	}

	public static void setXOffset(int id, int unused) {
		ScheduledUpdate update = ScheduledUpdate.findOrCreate(ScheduledUpdate.typeElven, id);
		update.scheduleUpdate(-1624512931);
	}
}
