import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

/**
 * A stream of a codec the player does not use; its packets are taken and dropped.
 */
class UnknownStream extends OggStream {
	UnknownStream(OggStreamState streamState) {
		super(streamState);
	}

	@Override
	void decodePacket(OggPacket packet) {
	}

	@Override
	void reset(int unused) {
	}
}
