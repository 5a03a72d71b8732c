/*
 * Stand-in for the media binding's Theora video decoder. No served Java package decodes Theora, so the
 * stand-in decodes nothing: SetupInfo.decodeHeader reports the format as not implemented, and the client
 * takes its own path for a video it cannot play.
 */
package pridalix.theora;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

public class DecoderContext extends SimplePeer {

	public DecoderContext(TheoraInfo info, SetupInfo setup) {
	}

	public int getMaxPostProcessingLevel() {
		return 0;
	}

	public void setPostProcessingLevel(int level) {
	}

	public int decodePacketIn(OggPacket packet, GranulePos granulePos) {
		return SetupInfo.NOT_IMPLEMENTED;
	}

	public long granuleFrame(GranulePos granulePos) {
		return 0L;
	}

	public double granuleTime(GranulePos granulePos) {
		return 0.0;
	}

	public int decodeFrame(Frame frame) {
		return SetupInfo.NOT_IMPLEMENTED;
	}

	@Override
	protected void clear() {
	}
}
