public class Calendars {

	static java.util.Calendar altCalendar;
	static Object cache;
	static Object cachedMapSprite;
	static java.util.Calendar calendar;
}
