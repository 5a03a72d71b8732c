/**
 * The sector store of the idx255 file, where each archive's reference table is kept.
 */
public class CacheStores {

	public static SectorStore sectorStore;
}
