/**
 * Holds the scene-wide tint that tinted models are drawn with (its values stay at zero weight,
 * which leaves models untinted, until something sets them) and the scene light the scripts set:
 * the directional light's direction and intensity and the ambient intensity.
 */
public class LightingManager {
	ShadowSettings shadowSettings = new ShadowSettings();
	Vector3 lightDirection = new Vector3(0.0F, -1.0F, 0.0F);
	float lightIntensity = 1.0F;
	float ambientIntensity = 1.0F;

	ShadowSettings getShadowSettings(byte dummy) {
		return shadowSettings;
	}

	/**
	 * Points the scene's directional light along direction (kept as a unit vector; a zero vector
	 * leaves the old direction) with the given intensity.
	 */
	void setLightDirection(Vector3 direction, float intensity, byte dummy) {
		if (direction.length() > 0.0F) {
			lightDirection.copyFrom(direction);
			lightDirection.normalize();
		}
		lightIntensity = intensity;
	}

	void setAmbientIntensity(float intensity, int dummy) {
		ambientIntensity = intensity;
	}
}
