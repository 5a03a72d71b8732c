/**
 * Holds a single shared MovementType instance, walk, created at class load.
 */
public class MovementType {
	public static MovementType walk = new MovementType();
}
