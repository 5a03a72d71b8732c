public class LinkedNode2 {

	public LinkedNode2 previous;
	public LinkedNode2 next;
	// Stored scaled: the real key is key * 3401098856066297101L.
	public long key;

	/**
	 * Takes the node out of its list. A node that is not linked is left as it is.
	 */
	public void unlink(byte unused) {
		if (this.previous != null) {
			this.previous.next = this.next;
			this.next.previous = this.previous;
			this.next = null;
			this.previous = null;
		}
	}

	public void unlinkNode(int unused) {
		this.unlink((byte) 0);
	}

	/**
	 * True while the node sits in a list or table.
	 */
	public boolean isLinkedChecked(byte unused) {
		return this.previous != null;
	}

	/**
	 * Records the login status the login screen shows: a server reply code, or one of the
	 * client's own codes.
	 */
	public static void setCurrentSetting(int code, short unused) {
		LoginState.statusCode = code * -1345133935;
	}
}
