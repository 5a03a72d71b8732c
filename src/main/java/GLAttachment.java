/**
 * Something a GL framebuffer can attach at one of its attachment points: a texture level or a
 * renderbuffer.
 */
public interface GLAttachment {

	int getWidth();

	int getHeight();

	/**
	 * Attaches this to the bound framebuffer at the given attachment point.
	 */
	void attach(int attachmentPoint);
}
