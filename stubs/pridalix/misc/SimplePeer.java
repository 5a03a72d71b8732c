/*
 * Stand-in for the media binding's peer base: an object whose state can be released once.
 * method7230 tells whether it has been released, method7231 releases it.
 */
package pridalix.misc;

public abstract class SimplePeer {

	private boolean released;

	public final boolean method7230() {
		return released;
	}

	public final void method7231() {
		if (!released) {
			clear();
			released = true;
		}
	}

	protected abstract void clear();

	protected void t() {
	}

	protected void s() {
	}
}
