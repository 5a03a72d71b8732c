/*
 * Holds one shared AWT Image in a static field, null until assigned.
 */
import java.awt.Image;

public class OverlayCache {
	public static Image overlayImage;
}
