/**
 * Keeps one shared instance count in a public static int field.
 */
public class FlashState {
	public static int instanceCount;
}
