public class LoadingScreenArchives {
	static Archive loadingSpritesArchive;

	/**
	 * The checksum of the loading sprites archive (32, or 34 for the other sprite set) in the master index, which
	 * still holds it after loading drops the archive.
	 */
	static int getChecksum(int unused) {
		VariantType type = StartupFlags.useHdLoadingSprites ? VariantType.PRIMARY_ALT : VariantType.PRIMARY;
		return ChannelStatus.indexCache.index.chunks[type.getOrdinal((byte) 0)].regionX * -35116145;
	}

	LoadingScreenArchives() throws Throwable {
		throw new Error();
	}
}
