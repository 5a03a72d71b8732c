public class IndexTables {
	// When set, colour ids read from a buffer index this table instead of the remapped counter table.
	static int[] indexTable;
}
