/**
 * A LocationEntity whose only added behaviour passes a PreferencesStore, with the ignored int, to
 * its scene location's setRenderFlags; the constructor forwards every argument to the superclass.
 */
public class DynamicWallLoc extends LocationEntity {

	public DynamicWallLoc(RenderContext2 context, Canvas2 canvas, ConfigCache configCache, ConfigEntry2 config, int layer, int level, int x, int y, int z, boolean suppressed, int shape, int rotation, int firstOption, int secondOption) {
		super(context, canvas, configCache, config, layer, level, x, y, z, suppressed, shape, rotation, firstOption, secondOption);
	}

	public void applyLocUpdate(PreferencesStore store, int ignored) {
		this.sceneLocation.setRenderFlags(store, ignored);
	}
}
