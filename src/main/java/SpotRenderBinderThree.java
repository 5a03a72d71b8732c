/**
 * The ambience bus level: the ambient sound setting from 0..255 scaled to 0..1, the same setting
 * that lets ambient emitters play at all when it is not 0.
 */
class SpotRenderBinderThree implements FloatSource {
	Host host;

	SpotRenderBinderThree(Host host) {
		this.host = host;
	}

	@Override
	public float getValue(byte dummy) {
		return PreferencesHolder.preferences.sceneData.getValue(1030095829) / 255.0F;
	}
}
