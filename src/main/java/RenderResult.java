import java.util.Stack;

/**
 * One entity drawn in the current frame, kept for the cursor hit test. Instances are pooled.
 */
public class RenderResult {
	static Stack pool = new Stack();
	boolean flag;
	SceneEntity entity;
	Object cachedNode;

	boolean isInRange(Canvas2 canvas, int x, int y, int dummy) {
		return this.entity.hitTest(canvas, x, y, dummy);
	}
}
