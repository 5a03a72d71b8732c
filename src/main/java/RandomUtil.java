import java.util.Random;

public class RandomUtil {

	/**
	 * Uniform in 0 to bound - 1; bound must be positive.
	 */
	public static int nextIndex(Random random, int bound, byte unused) {
		return random.nextInt(bound);
	}
}
