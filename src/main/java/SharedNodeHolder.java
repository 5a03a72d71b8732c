public class SharedNodeHolder {

	static SharedNodeHolder sharedNode = new SharedNodeHolder();
	SharedNodeHolder sharedNodeData = this;

	/**
	 * The number of entries of the list the entry ops read by index (NameListEntries.entries,
	 * which ConfigDecoder2.pushWorldEntryByte names the world list), the bound they check an index
	 * against.
	 */
	int getWorldCount(int unused) {
		return AnimationController.sharedCounter * -1463267015;
	}
}
