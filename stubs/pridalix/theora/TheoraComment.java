/*
 * Stand-in for the media binding's Theora video decoder. No served Java package decodes Theora, so the
 * stand-in decodes nothing: SetupInfo.decodeHeader reports the format as not implemented, and the client
 * takes its own path for a video it cannot play.
 */
package pridalix.theora;

import pridalix.misc.SimplePeer;

public class TheoraComment extends SimplePeer {

	@Override
	protected void clear() {
	}
}
