/*
 * Script helpers that push the client flag as 1 or 0 and set the shared calendar to a given time.
 */
import java.util.Date;

public class TimeUtils {
	public static final long SPAN = 94608000L;
	/**
	 * Throwing here stops instantiation; only static members are used.
	 */
	TimeUtils() throws Throwable {
		throw new Error();
	}
	static final void pushClientFlag(ScriptState state, int flag) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (client.clientFlag ? 1 : 0);
	}
	static void setCalendarTime(long time) {
		Calendars.calendar.setTime(new Date(time));
	}
}
