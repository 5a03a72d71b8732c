/**
 * A source of a texture stage: the stage's texture or the vertex colour.
 */
public enum TextureCombineSource {
	TEXTURE(5890),
	PRIMARY_COLOUR(34167);

	final int glSource;

	TextureCombineSource(int glSource) {
		this.glSource = glSource;
	}
}
