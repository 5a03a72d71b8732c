/**
 * Keeps one AbstractRasterizer in the static field topSprite for shared use.
 */
public class TrackImageHolder {
	static AbstractRasterizer topSprite;
}
