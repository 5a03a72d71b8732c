/**
 * Asks for a load by finding or creating the ScheduledUpdate of the given id and scheduling it.
 */
public class WidgetLoader {

	WidgetLoader() throws Throwable {
		// Every construction throws, so the class serves only through its static method.
		throw new Error();
	}

	public static void requestLoad(int id, int unused) {
		ScheduledUpdate update = ScheduledUpdate.findOrCreate(ScheduledUpdate.typeElven, id);
		update.scheduleUpdate(-620227741);
	}
}
