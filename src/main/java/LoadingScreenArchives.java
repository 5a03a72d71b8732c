public class LoadingScreenArchives {
	static Archive loadingSpritesArchive;

	/**
	 * The checksum of the loading sprites archive (32, or 34 for the other sprite set): the archive's own while it is
	 * open, else the master index's, which still holds it after loading drops the archive.
	 */
	static int getChecksum(int unused) {
		if (loadingSpritesArchive != null) {
			return loadingSpritesArchive.getChecksum(unused);
		}
		VariantType type = StartupFlags.useHdLoadingSprites ? VariantType.PRIMARY_ALT : VariantType.PRIMARY;
		return ChannelStatus.indexCache.index.chunks[type.getOrdinal((byte) 0)].regionX * -35116145;
	}

	LoadingScreenArchives() throws Throwable {
		throw new Error();
	}
}
