/*
 * Stand-in for the media binding's Theora video decoder. No served Java package decodes Theora, so the
 * stand-in decodes nothing: SetupInfo.decodeHeader reports the format as not implemented, and the client
 * takes its own path for a video it cannot play.
 */
package pridalix.theora;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

public class SetupInfo extends SimplePeer {

	/** The error code for a format this decoder does not implement. */
	static final int NOT_IMPLEMENTED = -23;

	public int decodeHeader(TheoraInfo info, TheoraComment comment, OggPacket packet) {
		return NOT_IMPLEMENTED;
	}

	@Override
	protected void clear() {
	}
}
