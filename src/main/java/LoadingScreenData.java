public class LoadingScreenData {
	static Archive loadingScreensArchive;

	/**
	 * The checksum of the loading-screen archive in the master index, which still holds it after loading drops the
	 * archive.
	 */
	static int getChecksum(int unused) {
		return ChannelStatus.indexCache.index.chunks[VariantType.SECONDARY.getOrdinal((byte) 0)].regionX * -35116145;
	}

	LoadingScreenData() throws Throwable {
		throw new Error();
	}
}
