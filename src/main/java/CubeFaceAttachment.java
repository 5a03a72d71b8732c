/**
 * One level of one face of a cube texture as a framebuffer attachment, under the names its
 * implementation gives the members. The attach methods do the same work at the point given.
 */
public interface CubeFaceAttachment {

	int getWidth();

	int getHeight();

	int getDepth();

	int getFormat();

	void attachColor(int attachmentPoint);

	void attachDepth(int attachmentPoint);

	void attachStencil(int attachmentPoint);

	void attachOverlay(int attachmentPoint);

	void reset();

	void invalidate();

	void close();

	void flush();
}
