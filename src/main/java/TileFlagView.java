/**
 * The tile settings of the loaded area, one view per plane.
 */
public class TileFlagView {

	TileFlagPlane[] areas;

	TileFlagView(CollisionMap map) {
		int planes = map == null || map.flags == null ? 0 : map.flags.length;
		areas = new TileFlagPlane[Math.max(planes, 4)];
		for (int plane = 0; plane < areas.length; plane++) {
			areas[plane] = new TileFlagPlane(plane < planes ? map.flags[plane] : null);
		}
	}
}
