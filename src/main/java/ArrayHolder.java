public class ArrayHolder {

	// The script int tables, read by table id and index.
	static ScriptCharTable arrayTable = ScriptCharTable.lookupTable;
}
