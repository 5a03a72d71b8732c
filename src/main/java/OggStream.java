import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

/**
 * One logical stream of an Ogg input, keyed by its serial number. Every packet taken from it is
 * counted, so a subclass can tell its header packets from the rest.
 */
abstract class OggStream extends LinkedNode2 {
	OggStreamState streamState;
	int packetCount;

	OggStream(OggStreamState streamState) {
		this.streamState = streamState;
	}

	void decodePacket(OggPacket packet, int unused) {
		decodePacket(packet);
		packetCount += -2062407845;
	}

	abstract void decodePacket(OggPacket packet);

	abstract void reset(int unused);
}
