/**
 * Supplies an opacity, a hue and a saturation, each as a float.
 */
public interface FloatProvider {

	float getOpacity(byte dummy);

	float getHue();

	float getSaturation();
}
