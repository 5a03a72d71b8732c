/**
 * Holds a single public static ClientLoop reference, clock, null until assigned.
 */
public class ClockRegistry {

	public static ClientLoop clock;
}
