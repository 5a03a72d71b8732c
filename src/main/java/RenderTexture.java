/**
 * A texture that can also be drawn into: each level is a colour buffer a framebuffer can take.
 */
public interface RenderTexture extends Texture2D {

	// A level is a ColorBuffer, as the sprites' surface getters return (not a Surface).
	ColorBuffer getSurface(int level);
}
