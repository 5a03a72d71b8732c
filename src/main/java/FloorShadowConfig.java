/**
 * Holds one shared floor shadows id in a static int field.
 */
public class FloorShadowConfig {
	static int floorShadowsId;
}
