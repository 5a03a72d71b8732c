public class OverlayState {
	public static OverlayDefinitions overlays;
}
