/*
 * Stand-in for the media binding's Theora video decoder. No served Java package decodes Theora, so the
 * stand-in decodes nothing: SetupInfo.decodeHeader reports the format as not implemented, and the client
 * takes its own path for a video it cannot play.
 */
package pridalix.theora;

import pridalix.misc.SimplePeer;

public class Frame extends SimplePeer {

	public int[] pixels;

	/** Width and height, stored encoded as the client reads them. */
	public int anInt10221;

	public int anInt10222;

	public Frame(int width, int height) {
		pixels = new int[width * height];
		anInt10221 = width * -312117393;
		anInt10222 = height * -112072513;
	}

	@Override
	protected void clear() {
		pixels = null;
	}
}
