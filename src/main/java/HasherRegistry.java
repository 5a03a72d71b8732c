/**
 * Holds one shared Archive in the public static field nameHasher, which starts null.
 */
public class HasherRegistry {

	public static Archive nameHasher;
}
