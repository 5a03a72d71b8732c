/*
 * Adapts a TargetTexture2D to the TextureSurface interface. The size getters read the texture's
 * width and height. Each attach variant issues the same glFramebufferTexture2DEXT call for the
 * attachment point it is given, while the bind, unbind, detach and reset hooks do nothing.
 */
import jaggl.OpenGL;

/**
 * Attaches a Texture2D to the bound framebuffer. textureName fills the level argument of
 * glFramebufferTexture2DEXT, so it selects a mip level, not a texture object.
 */
public class FramebufferAttachment2 implements TextureSurface {
	/**
	 * Fixed at construction and passed as the final argument of every attach call.
	 */
	int textureName
		;
	TargetTexture2D texture;
	@Override
	public int getWidth() {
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
	public void attach(int attachmentType) {
		// 36160 = GL_FRAMEBUFFER_EXT
		OpenGL.glFramebufferTexture2DEXT(36160, attachmentType, texture.target, texture.textureId, textureName);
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
		// Identical to attach, so whichever variant a caller picks gives the same binding.
		OpenGL.glFramebufferTexture2DEXT(36160, attachmentType, texture.target, texture.textureId, textureName);
	}
	@Override
	public void attachToFramebufferC(int attachmentType) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachmentType, texture.target, texture.textureId, textureName);
	}
	FramebufferAttachment2(TargetTexture2D texture, int textureName) {
		this.textureName = textureName;
		this.texture = texture;
	}
	@Override
	public void attachToFramebufferD(int attachmentType) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachmentType, texture.target, texture.textureId, textureName);
	}
}
