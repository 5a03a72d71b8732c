/**
 * Holds one static rasterizer reference and has no behaviour of its own.
 */
public class CursorSprite {
	static AbstractRasterizer bottomEdge;
}
