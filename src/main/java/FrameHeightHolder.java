/**
 * Keeps a single frame height value in one static int field.
 */
public class FrameHeightHolder {

	static int frameHeight;
}
