/**
 * Closing an open sub-interface by the id of the component it is attached to.
 */
public class LinkedNode2_Interface {

	static void closeInterface(int componentId, int dummy) {
		ActionTarget node = (ActionTarget) client.entryTable.findNode(componentId);
		if (node != null) {
			ActiveItemLookup.releaseEntry(node, true, true, (byte) 47);
		}
	}
}
