/**
 * A depth surface a framebuffer tests and writes depth against.
 */
public interface DepthAttachment {

	int getWidth();

	int getHeight();
}
