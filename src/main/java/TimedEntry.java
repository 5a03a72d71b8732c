/**
 * One change of a health bar: from startTime the bar moves from value to extra, both out of 255 of
 * its width, over duration cycles.
 */
public class TimedEntry extends LinkedNode {
	int startTime;
	int duration;
	int value;
	int extra;

	TimedEntry(int startTime, int duration, int value, int extra) {
		this.set(startTime, duration, value, extra);
	}

	void set(int startTime, int duration, int value, int extra) {
		this.startTime = startTime * -1661319933;
		this.duration = duration * 1015956083;
		this.value = value * 1740083507;
		this.extra = extra * -1356444891;
	}
}
