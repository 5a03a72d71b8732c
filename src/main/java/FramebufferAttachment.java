import jaggl.OpenGL;

/**
 * Wraps one level of one target of a CubeMapTexture so it can be bound as a framebuffer attachment;
 * it owns no GL object itself.
 */
public class FramebufferAttachment implements CubeFaceAttachment {

	int textureTarget;

	@Override
	public void reset() {
		/* empty */
	}

	/**
	 * Cube faces are square, so this and the width and height getters all report texture.size.
	 */
	@Override
	public int getDepth() {
		return texture.size;
	}

	@Override
	public int getWidth() {
		return this.texture.size;
	}

	/**
	 * Every attach method binds the same target and level, only the attachment point differs.
	 */
	@Override
	public void attachDepth(int i) {
		OpenGL.glFramebufferTexture2DEXT(36160, i, textureTarget, this.texture.textureId, this.level);
	}

	/**
	 * These lifecycle methods do nothing and leave the cube texture alive.
	 */
	@Override
	public void invalidate() {
		/* empty */
	}

	@Override
	public void attachOverlay(int i) {
		OpenGL.glFramebufferTexture2DEXT(36160, i, this.textureTarget, this.texture.textureId, this.level);
	}

	@Override
	public void close() {
		/* empty */
	}

	CubeMapTexture texture;
	int level;

	@Override
	public int getFormat() {
		return texture.size;
	}

	FramebufferAttachment(CubeMapTexture texture, int target, int level) {
		this.level = level;
		this.texture = texture;
		this.textureTarget = target;
	}

	@Override
	public void flush() {
		/* empty */
	}

	@Override
	public void attachColor(int i) {
		OpenGL.glFramebufferTexture2DEXT(36160, i, this.textureTarget, this.texture.textureId, this.level);
	}

	@Override
	public void attachStencil(int i) {
		OpenGL.glFramebufferTexture2DEXT(36160, i, this.textureTarget, this.texture.textureId, this.level);
	}

	@Override
	public int getHeight() {
		return this.texture.size;
	}
}
