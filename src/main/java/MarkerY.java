/**
 * One public static int that any code may read or set, zero at first.
 */
public class MarkerY {
	public static int value;
}
