/**
 * Supplies the level a mixer tween moves toward, read on every update.
 */
public interface FloatSource {
	float getValue(byte dummy);
}
