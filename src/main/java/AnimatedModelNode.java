/**
 * A LinkedNode2 that carries one AnimatedModel, so the model can be linked like any node.
 */
public class AnimatedModelNode extends LinkedNode2 {
	AnimatedModel model;

	AnimatedModelNode(AnimatedModel model) {
		this.model = model;
	}
}
