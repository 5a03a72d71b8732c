/**
 * A colour buffer a framebuffer draws into.
 */
public interface ColorAttachment {

	int getWidth();

	int getHeight();
}
