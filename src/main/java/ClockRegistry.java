public class ClockRegistry {

	public static Clock clock;
}
