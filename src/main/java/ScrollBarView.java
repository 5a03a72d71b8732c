/**
 * Places the open context menu's frame: its left edge (StatusType.frameCounter) and top edge
 * (CacheMode.counter), which the menu drawing, the hover tests and the frame borders read. The width
 * and height are left as they are; the caller has already fitted x to the screen with them.
 */
public class ScrollBarView {

	static void setScroll(int x, int y, byte dummy) {
		StatusType.frameCounter = x * -76296257;
		CacheMode.counter = y * 292420083;
	}
}
