public class LoadingScreenData {
	static Archive loadingScreensArchive;

	/**
	 * The checksum of the loading-screen archive: the archive's own while it is open, else the master index's, which
	 * still holds it after loading drops the archive.
	 */
	static int getChecksum(int unused) {
		if (loadingScreensArchive != null) {
			return loadingScreensArchive.getChecksum(unused);
		}
		return ChannelStatus.indexCache.index.chunks[VariantType.SECONDARY.getOrdinal((byte) 0)].regionX * -35116145;
	}

	LoadingScreenData() throws Throwable {
		throw new Error();
	}
}
