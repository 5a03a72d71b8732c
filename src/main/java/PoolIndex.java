/**
 * Two shared statics, an Archive and an int, starting null and zero.
 */
public class PoolIndex {

	public static Archive poolStore;
	public static int count;
}
