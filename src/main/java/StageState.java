/**
 * Holds one shared static surface format, the one currently in use.
 */
public class StageState {

	static SurfaceFormat currentFormat;
}
