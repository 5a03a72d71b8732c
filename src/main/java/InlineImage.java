/**
 * An image that text can hold inline; only its width is measured.
 */
public interface InlineImage {

	int getWidth();
}
