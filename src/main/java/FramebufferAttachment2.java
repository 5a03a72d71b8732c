import jaggl.OpenGL;

/**
 * Attaches a TextureSub4 to the bound framebuffer. textureName fills the level argument of
 * glFramebufferTexture2DEXT, so it selects a mip level, not a texture object.
 */
public class FramebufferAttachment2 implements FramebufferTarget {
	int textureName
		;
	TextureSub4 texture;
	@Override
	public int getWidth() {
		// Sizes are read live from the texture, not cached at construction.
		return texture.width;
	}
	@Override
	public int getWidthAlt() {
		return texture.width;
	}
	@Override
	public int getHeight() {
		return texture.height;
	}
	@Override
	public void attachToFramebuffer(int attachmentType) {
		// 36160 = GL_FRAMEBUFFER_EXT
		OpenGL.glFramebufferTexture2DEXT(36160, attachmentType, texture.textureTarget, texture.glName, textureName);
	}
	@Override
	public void onBind() {
	}
	@Override
	public int getHeightAlt() {
		return texture.height;
	}
	@Override
	public void onUnbind() {
	}
	@Override
	public void onDetach() {
	}
	@Override
	public void onReset() {
	}
	@Override
	public void attachToFramebufferB(int attachmentType) {
		// All four attach variants issue the same call.
		OpenGL.glFramebufferTexture2DEXT(36160, attachmentType, texture.textureTarget, texture.glName, textureName);
	}
	@Override
	public void attachToFramebufferC(int attachmentType) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachmentType, texture.textureTarget, texture.glName, textureName);
	}
	FramebufferAttachment2(TextureSub4 texture, int textureName) {
		this.textureName = textureName;
		this.texture = texture;
	}
	@Override
	public void attachToFramebufferD(int attachmentType) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachmentType, texture.textureTarget, texture.glName, textureName);
	}
}
