/**
 * Readies the native side before a toolkit library that draws into an AWT canvas is loaded: such a
 * library reaches the canvas's window through the AWT native interface, which is loaded here once.
 */
public class NativeRenderer {
	static boolean prepared;

	public static synchronized void prepareNatives() {
		if (!prepared) {
			System.loadLibrary("jawt");
			prepared = true;
		}
	}
}
