public class ComponentEvents {

	public static void queueEvent(int id, int slot, int unused) {
		ScheduledUpdate update = ScheduledUpdate.findOrCreate(ScheduledUpdate.typeTwenty, (long) slot << 32 | (long) id);
		update.scheduleUpdate(-303174644);
	}

	public static void queueEvent(int id, int unused) {
		ScheduledUpdate update = ScheduledUpdate.findOrCreate(ScheduledUpdate.typeTen, id);
		update.scheduleUpdate(-564433517);
	}
}
