/*
 * Presents one mip level of a GLTexture2D as a framebuffer attachment. Both attach methods make
 * the same glFramebufferTexture2DEXT call, binding the texture's target and id at the stored level
 * to the attachment point given. Every size getter reports the texture's own width or height. The
 * lifecycle hooks are empty, so nothing here changes or frees the texture.
 */
import jaggl.OpenGL;

public class TextureAttachment implements TextureLevelAttachment, ColorBuffer {

	GLTexture2D texture;
	/**
	 * Passed as the mipmap level argument of glFramebufferTexture2DEXT; the attachment point comes
	 * from the index argument instead.
	 */
	int attachmentIndex;

	@Override
	public void releaseB() {
	}

	@Override
	public int getWidth() {
		return texture.getWidth4();
	}

	@Override
	public int getHeight() {
		return texture.getHeight4();
	}

	@Override
	public void attachTextureAt(int index) {
		// 36160 is GL_FRAMEBUFFER_EXT
		OpenGL.glFramebufferTexture2DEXT(36160, index, texture.target, texture.textureId, attachmentIndex);
	}

	@Override
	public int getDepth() {
		return texture.getWidth4();
	}

	@Override
	public void releaseA() {
	}

	@Override
	public void attachTexture(int index) {
		// Same call as attachTextureAt, so either entry point attaches identically.
		OpenGL.glFramebufferTexture2DEXT(36160, index, texture.target, texture.textureId, attachmentIndex);
	}

	@Override
	public void onDetachB() {
	}

	@Override
	public void onDetachA() {
	}

	@Override
	public int getHeightAlt() {
		return texture.getHeight4();
	}

	TextureAttachment(GLTexture2D texture, int attachmentIndex) {
		this.attachmentIndex = attachmentIndex;
		this.texture = texture;
	}

	// As a colour buffer the level needs no work when attached, detached or laid out.
	@Override
	public void onAttach() {
	}

	@Override
	public void onDetach() {
	}

	@Override
	public void initLayout() {
	}

	@Override
	public void refreshLayout() {
	}

	@Override
	public int getWidth2() {
		return texture.getWidth4();
	}

	@Override
	public int getHeight2() {
		return texture.getHeight4();
	}
}
