public class ItemActions {

	/**
	 * True for the menu codes that act on an interface component: 25, 30, 57, 58 and 1007.
	 */
	static boolean isItemAction(int type, int dummy) {
		return type == 25 || type == 30 || type == 57 || type == 58 || type == 1007;
	}
}
