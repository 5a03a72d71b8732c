public class ScriptOps4 {
	static AbstractRasterizer leftEdge;
}
