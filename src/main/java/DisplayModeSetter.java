/**
 * Lays the window out again in the given display mode: 1 fixed, 2 resizable, 3 full screen at
 * the stored full-screen size.
 */
public class DisplayModeSetter {

	static void apply(int mode, int dummy) {
		LinkedNodeList2.prepareRequest(mode, GroupAccess.activeId * -415408091, CameraState.lastHeight * 1842447885,
				false, (byte) 0);
	}
}
