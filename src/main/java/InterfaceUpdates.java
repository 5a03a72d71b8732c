/**
 * Finds or creates the typeEight ScheduledUpdate for an id and schedules it; the constructor
 * always throws.
 */
public class InterfaceUpdates {

	InterfaceUpdates() throws Throwable {
		throw new Error();
	}

	public static void refreshInterface(int id, int unused) {
		ScheduledUpdate update = ScheduledUpdate.findOrCreate(ScheduledUpdate.typeEight, id);
		update.scheduleUpdate(-1698460347);
	}
}
