/**
 * Holds the scene-wide tint that tinted models are drawn with. Its values stay at zero weight,
 * which leaves models untinted, until something sets them.
 */
public class LightingManager {
	ShadowSettings shadowSettings = new ShadowSettings();

	ShadowSettings getShadowSettings(byte dummy) {
		return shadowSettings;
	}
}
