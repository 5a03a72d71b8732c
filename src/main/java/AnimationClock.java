/**
 * Clock that the loading-screen bars scroll their fill by: ticks of 20 ms since it was made.
 */
public class AnimationClock {
	long start = System.currentTimeMillis();

	// Read by StateControllerSub5.getSharedPriority as the time term of the fill scroll (speed * ticks / 10).
	int getLineHeight(int dummy) {
		return (int) ((System.currentTimeMillis() - start) / 20L);
	}
}
