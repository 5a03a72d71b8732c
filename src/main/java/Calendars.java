/**
 * Static slots for two Calendars, a rasterizer and an untyped object.
 */
public class Calendars {

	static java.util.Calendar altCalendar;
	static Object cache;
	static AbstractRasterizer cachedMapSprite;
	static java.util.Calendar calendar;
}
