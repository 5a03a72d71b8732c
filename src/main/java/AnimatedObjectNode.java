/**
 * A LinkedNode2 that carries one AnimatedLocEntity, so it can be linked like any node.
 */
public class AnimatedObjectNode extends LinkedNode2 {
	AnimatedLocEntity animatedObject;

	AnimatedObjectNode(AnimatedLocEntity animatedObject) {
		this.animatedObject = animatedObject;
	}
}
