/*
 * Stand-in for the media binding's Ogg logical stream, handed on to JOrbis's Ogg classes. A packet that
 * was peeked is held until the next packetOut takes it.
 */
package pridalix.ogg;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.StreamState;

import pridalix.misc.SimplePeer;

public class OggStreamState extends SimplePeer {

	private final StreamState stream = new StreamState();

	private Packet peeked;

	public OggStreamState(int serial) {
		stream.init(serial);
	}

	public boolean pageIn(OggPage page) {
		return stream.pagein(page.page) == 0;
	}

	private Packet next() {
		if (peeked != null) {
			Packet packet = peeked;
			peeked = null;
			return packet;
		}
		Packet packet = new Packet();
		return stream.packetout(packet) == 1 ? packet : null;
	}

	/**
	 * 1 when a packet is ready and copied into the given one, which leaves it in the stream; 0 otherwise.
	 */
	public int packetPeek(OggPacket packet) {
		if (peeked == null) {
			Packet next = new Packet();
			if (stream.packetout(next) != 1)
				return 0;
			peeked = next;
		}
		packet.copyFrom(peeked);
		return 1;
	}

	public int packetOut(OggPacket packet) {
		Packet next = next();
		if (next == null)
			return 0;
		packet.copyFrom(next);
		return 1;
	}

	public int packetOut() {
		return next() == null ? 0 : 1;
	}

	@Override
	protected void clear() {
		stream.clear();
	}
}
