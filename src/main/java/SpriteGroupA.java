/**
 * Holds one shared static array of AbstractRasterizer objects and has no methods of its own.
 */
public class SpriteGroupA {
	static AbstractRasterizer[] sprites;
}
