public class ViewportLink extends LinkedNode {
	// The lists are GameClock, the node list whose first/next walk the callers use; nothing fills them yet.
	static GameClock activeList = new GameClock();
	static GameClock pendingList = new GameClock();
	static GameClock nodeTable = new GameClock();
	AbstractRasterizer primarySprite;
	AbstractRasterizer secondarySprite;

	public void unlink(byte dummy) {
		unlinkNode(0);
	}
}
