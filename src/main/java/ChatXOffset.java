public class ChatXOffset {
	static int baseX;
	static Archive cacheStore;
	static int xOffset;

	ChatXOffset() throws Throwable {
		throw new Error();
	}
}
