/*
 * Binds one mip level of a RectangleTexture into the currently bound framebuffer with the EXT
 * framebuffer call, using the texture's target and name. The size queries return the texture's
 * full width and height, whatever the level. The lifecycle hooks do nothing.
 */
import jaggl.OpenGL;

/**
 * One level of a rectangle texture, attachable to the bound framebuffer. It owns no GL object.
 */
public class TextureView implements TextureSurface, ColorAttachment, DepthAttachment {
	/**
	 * This view reads the target, textureId, width and height from here on every call.
	 */
	RectangleTexture texture;
	int level;

	TextureView(RectangleTexture texture, int level) {
		this.texture = texture;
		this.level = level;
	}

	@Override
	public int getWidth() {
		return texture.width;
	}

	@Override
	public int getHeight() {
		return texture.height;
	}

	@Override
	public int getWidthAlt() {
		return texture.width;
	}

	@Override
	public int getHeightAlt() {
		return texture.height;
	}

	@Override
	public void attach(int attachmentPoint) {
		// 36160 = GL_FRAMEBUFFER_EXT
		OpenGL.glFramebufferTexture2DEXT(36160, attachmentPoint, texture.target, texture.textureId, level);
	}

	/**
	 * The B, C and D variants all forward to attach.
	 */
	@Override
	public void attachToFramebufferB(int attachmentPoint) {
		this.attach(attachmentPoint);
	}

	@Override
	public void attachToFramebufferC(int attachmentPoint) {
		this.attach(attachmentPoint);
	}

	@Override
	public void attachToFramebufferD(int attachmentPoint) {
		this.attach(attachmentPoint);
	}

	@Override
	public void onBind() {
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
}
