/**
 * Holds one Font3 in a static field shared within the package.
 */
public class BaseSprite {
	static Font3 font;
}
