/**
 * Keeps one rasterizer for the right frame edge in a static field.
 */
public class FrameEdges {

	static AbstractRasterizer rightEdge;
}
