/**
 * Holds three static flags that start false; construction always throws, so only the statics are
 * used.
 */
public class DisplayFlags {
	static boolean firstFlag;
	static boolean secondFlag;
	static boolean thirdFlag;

	DisplayFlags() throws Throwable {
		throw new Error();
	}
}
