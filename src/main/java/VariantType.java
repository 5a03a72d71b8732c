/**
 * The archives of the cache, by id. The id is the archive's index file number, its reference
 * table's group in archive 255 and its slot in the store table. The ids follow the login's
 * checksum list, which writes the archives in id order (DefinitionCache2.writeConfigRecords):
 * positions 0 to 38 are ids 0 to 38 and its last entry is id 40. This agrees with the store
 * weight table (ClientLoader): 44 for the models (7), and ids 14 and 40, the two audio archives
 * the low-memory mode leaves unopened, are the two entries that mode leaves out of the list.
 * The loading sprites are 32, or 34 for the other set; 33 the loading screens. Archives whose
 * position the list's names don't show take the free ids in the order the loading stage opens
 * them (11, 15, 22, 24, 25, 29, 36, 37). Ids 38 and 39 are unused.
 * Which archives take the HTTP form of the update channel (isFlaggedFor, the store's tile fetcher)
 * these files don't say: no archive id, master-index field or loading stage names them, so every
 * store takes the TCP channel and only the master index is checked over HTTP.
 */
public class VariantType {

	public static final VariantType BUILD = new VariantType(0);
	public static final VariantType AUXILIARY = new VariantType(1);
	public static final VariantType CONFIG = new VariantType(2);
	public static final VariantType WINDOW_DATA = new VariantType(3);
	public static final VariantType MENUS = new VariantType(4);
	public static final VariantType NODES = new VariantType(5);
	public static final VariantType TEXTURES = new VariantType(6);
	public static final VariantType MODELS = new VariantType(7);
	public static final VariantType IMAGES = new VariantType(8);
	public static final VariantType IMAGE_DATA = new VariantType(9);
	public static final VariantType BINARY = new VariantType(10);
	public static final VariantType ARCHIVE_INDEX = new VariantType(11);
	public static final VariantType PAGES = new VariantType(12);
	public static final VariantType AUX = new VariantType(13);
	public static final VariantType UPDATES = new VariantType(14);
	public static final VariantType ARCHIVE_EXTRA = new VariantType(15);
	public static final VariantType OBJECTS = new VariantType(16);
	public static final VariantType CACHES = new VariantType(17);
	public static final VariantType LISTS = new VariantType(18);
	public static final VariantType TABLES = new VariantType(19);
	public static final VariantType ARCHIVE_DATA = new VariantType(20);
	public static final VariantType OBJECT_CACHE = new VariantType(21);
	public static final VariantType INDEXED = new VariantType(22);
	public static final VariantType GLOBAL = new VariantType(23);
	public static final VariantType ENTITIES = new VariantType(24);
	public static final VariantType TEXT_DATA = new VariantType(25);
	public static final VariantType IMAGE_INDEX = new VariantType(26);
	public static final VariantType TEXT_INDEX = new VariantType(27);
	public static final VariantType DEFINITIONS = new VariantType(28);
	public static final VariantType LOOP = new VariantType(29);
	public static final VariantType POOL = new VariantType(30);
	public static final VariantType STATE = new VariantType(31);
	public static final VariantType PRIMARY = new VariantType(32);
	public static final VariantType SECONDARY = new VariantType(33);
	public static final VariantType PRIMARY_ALT = new VariantType(34);
	public static final VariantType SCENE = new VariantType(35);
	public static final VariantType RESOURCES = new VariantType(36);
	public static final VariantType PLATFORM = new VariantType(37);
	public static final VariantType SECTORS = new VariantType(40);

	final int id;

	VariantType(int id) {
		this.id = id;
	}

	public int getOrdinal(byte unused) {
		return id;
	}

	public boolean isFlaggedFor(int unused) {
		return false;
	}
}
