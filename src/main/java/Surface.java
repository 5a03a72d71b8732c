/**
 * An inline image that also reports its width and a surface id.
 */
public interface Surface extends InlineImage {

	int getWidth();

	int getSurfaceId();
}
