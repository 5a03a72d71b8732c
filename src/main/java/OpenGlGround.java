/**
 * The OpenGL ground: the height grid drawn by the GL toolkit, one GroundTextureLayer for each
 * texture, all sharing the ground's vertex, normal and texture coordinate arrays. flags bits 0-2
 * and bit 3 are passed to the toolkit when a layer binds its texture.
 */
public abstract class OpenGlGround extends HeightGrid {
	GlToolkit toolkit;
	int flags;
	TextureBinding vertexPointer;
	TextureBinding normalPointer;
	TextureBinding texCoordPointer;

	OpenGlGround(GlToolkit toolkit, int flags, int sizeX, int sizeY, int tileSize, int[][] heights) {
		super(sizeX, sizeY, tileSize, heights);
		this.toolkit = toolkit;
		this.flags = flags;
	}
}
