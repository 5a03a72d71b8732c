/**
 * Holds the menu height, stored encoded as height * 1063134831 by handleSecondaryClick.
 */
public class ScrollInfo {
	static int height;

	ScrollInfo() throws Throwable {
		throw new Error();
	}
}
