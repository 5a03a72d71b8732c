/**
 * The three on/off options a script reads back as 1 or 0, first, second and third.
 */
public class QueueOptions {

	// Taken as plain flags, all off until something turns them on.
	boolean first;
	boolean second;
	boolean third;

	boolean isFirstOptionEnabled(int dummy) {
		return first;
	}

	boolean isSecondOptionEnabled(int dummy) {
		return second;
	}

	boolean isThirdOptionEnabled(int dummy) {
		return third;
	}
}
