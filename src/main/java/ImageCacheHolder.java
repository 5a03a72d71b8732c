public class ImageCacheHolder {
	/**
	 * Decoded images kept by id; ImageArchiveLoader.flushImageCache empties it.
	 */
	static NodeCache cache = new NodeCache(64);
}
