public class FrameEdges {

	static Object rightEdge;
}
