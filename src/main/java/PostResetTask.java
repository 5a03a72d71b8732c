public class PostResetTask {

	PostResetTask() throws Throwable {
		throw new Error();
	}

	static void run(byte unused) {
		// Taken as dropping the menu icon sprites, the one toolkit-made cache nothing else empties.
		ClientFlags.textureCache.reset(0);
	}
}
