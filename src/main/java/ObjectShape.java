/**
 * Holds two static ComponentType references: cornerShape and outerCornerShape.
 */
public class ObjectShape {

	static ComponentType cornerShape;
	static ComponentType outerCornerShape;
}
