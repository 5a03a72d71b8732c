/**
 * Holds one static BlockValidator, current, which is null until something assigns it.
 */
public class SelectionState {
	public static BlockValidator current;
}
