/**
 * Holds one shared OverlayLoader in a static field, null until assigned.
 */
public class OverlayHolder {
	public static OverlayLoader overlayLoader;
}
