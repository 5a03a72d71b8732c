/**
 * One level of a texture, attachable to a GL framebuffer so drawing goes into the texture.
 */
public interface TextureSurface extends GLAttachment {

	int getWidthAlt();

	int getHeightAlt();

	void attachToFramebufferB(int attachmentPoint);

	void attachToFramebufferC(int attachmentPoint);

	void attachToFramebufferD(int attachmentPoint);

	void onBind();

	void onUnbind();

	void onDetach();

	void onReset();
}
