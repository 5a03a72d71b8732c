/**
 * A tile's link to the loc standing in its interactive layer, as RenderContext2.findLink finds it.
 */
public class TileLink {
	LocationEntity target;

	TileLink(LocationEntity target) {
		this.target = target;
	}
}
