/**
 * Holds the shared ImageArchiveLoader reference, which is null until assigned.
 */
public class ImageLoaderHolder {
	static ImageArchiveLoader imageLoader;
}
