/**
 * The table of int keys that scripts mark and test. It stays null until a table is made for it,
 * and the script operations that read it treat a null table as empty.
 */
public class ScriptNodeCache {
	static NodeHashTable nodeTable;
}
