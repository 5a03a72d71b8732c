/**
 * What a model's last draw left on screen; visible is false when nothing of it was drawn.
 */
public class ModelParts {
	boolean visible;
}
