/*
 * Stand-in for the media binding's Ogg packet, handed on to JOrbis's Ogg classes. The codec checks read
 * the identification header that starts the first packet of a Theora or Vorbis stream.
 */
package pridalix.ogg;

import com.jcraft.jogg.Packet;

import pridalix.misc.SimplePeer;

public class OggPacket extends SimplePeer {

	final Packet packet = new Packet();

	public byte[] getData() {
		byte[] data = new byte[packet.bytes];
		if (packet.bytes > 0)
			System.arraycopy(packet.packet_base, packet.packet, data, 0, packet.bytes);
		return data;
	}

	private boolean hasHeader(int type, String codec) {
		if (packet.bytes < 1 + codec.length() || (packet.packet_base[packet.packet] & 0xff) != type)
			return false;
		for (int i = 0; i < codec.length(); i++)
			if (packet.packet_base[packet.packet + 1 + i] != codec.charAt(i))
				return false;
		return true;
	}

	public boolean isTheora() {
		return hasHeader(0x80, "theora");
	}

	public boolean isVorbis() {
		return hasHeader(0x01, "vorbis");
	}

	/**
	 * 1 for a Theora intra frame, 0 for another data packet, -1 for a header packet.
	 */
	public int isKeyFrame() {
		if (packet.bytes < 1)
			return 0;
		int first = packet.packet_base[packet.packet] & 0xff;
		if ((first & 0x80) != 0)
			return -1;
		return (first & 0x40) == 0 ? 1 : 0;
	}

	void copyFrom(Packet other) {
		packet.packet_base = other.packet_base;
		packet.packet = other.packet;
		packet.bytes = other.bytes;
		packet.b_o_s = other.b_o_s;
		packet.e_o_s = other.e_o_s;
		packet.granulepos = other.granulepos;
		packet.packetno = other.packetno;
	}

	@Override
	protected void clear() {
	}
}
