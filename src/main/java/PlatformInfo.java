/**
 * The platform flag scripts read (TileRegion.pushPlatformFlag): 1 while the client runs in its own
 * full-screen frame, 0 otherwise.
 */
public class PlatformInfo {

	// Read from the applet's platform state each time, so it follows every switch.
	int getFlag(int unused) {
		return AppletClientBase.currentPlatformType((byte) 0) == PlatformType.STATE_FULLSCREEN ? 1 : 0;
	}
}
