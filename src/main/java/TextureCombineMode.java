/**
 * How a texture stage combines its sources.
 */
public enum TextureCombineMode {
	REPLACE(7681),
	MODULATE(8448);

	final int glMode;

	TextureCombineMode(int glMode) {
		this.glMode = glMode;
	}
}
