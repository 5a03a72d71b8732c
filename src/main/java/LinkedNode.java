/**
 * Doubly linked node whose two unlink methods splice it out by joining its neighbours and clearing
 * both links. A node with no next link counts as detached and is left alone. They expect any node
 * with a next link to also have a previous one.
 */
public class LinkedNode {

	public LinkedNode previous;
	public LinkedNode next;
	public static AbstractRasterizer bottomSprite;

	public void unlinkNode(int unused) {
		if (this.next != null) {
			this.next.previous = this.previous;
			this.previous.next = this.next;
			this.previous = null;
			this.next = null;
		}
	}

	public void unlinkNodeNoArg() {
		if (this.next != null) {
			this.next.previous = this.previous;
			this.previous.next = this.next;
			this.previous = null;
			this.next = null;
		}
	}

	static final void resetCache(ScriptState script, byte unused) {
		TooltipRenderer.checkAutoLogout(-1889251970);
	}

	static boolean isSupportedType(int type, int unused) {
		if (type != 17 && type != 3 && type != 16 && 2 != type && 1 != type && 13 != type) return false;
		return true;
	}
}
