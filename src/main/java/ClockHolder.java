/**
 * Holds a single static Clock reference, preferredClock, null until assigned.
 */
public class ClockHolder {

	static Clock preferredClock;
}
