/**
 * A camera node that holds one angle a script can set (in radians).
 */
public interface FloatRegistryNode {
	void setFloatValue(float value, int unused);
}
