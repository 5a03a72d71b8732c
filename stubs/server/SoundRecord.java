/*
 * Stand-in server for the game's server: writes a sound record as the client's AudioStream reads
 * one: the four signature bytes it checks, then ints (cue start and end sample, sample rate,
 * channels, block count, and per block its size and offset), then the blocks, here the Ogg pages
 * of a Vorbis stream. The stream is the plainest one the client's VorbisBlockDecoder takes: mono,
 * 256-sample blocks, floor 1 with two posts, residue 1 whose values are -1 or +1.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SoundRecord {

	static final int RATE = 22050;

	/** Bits least significant first, as Vorbis packs them. */
	static final class Bits {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		int current;
		int count;

		Bits put(long value, int bits) {
			for (int i = 0; i < bits; i++) {
				current |= (int) ((value >>> i) & 1) << count;
				if (++count == 8) {
					out.write(current);
					current = 0;
					count = 0;
				}
			}
			return this;
		}

		Bits header(int type) {
			put(type, 8);
			for (char c : "vorbis".toCharArray()) {
				put(c, 8);
			}
			return this;
		}

		byte[] bytes() {
			if (count > 0) {
				out.write(current);
			}
			return out.toByteArray();
		}
	}

	/** One Ogg page (the checksum left 0) of packets shorter than 255 bytes each. */
	public static byte[] page(int type, int granule, List<byte[]> packets) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { 'O', 'g', 'g', 'S', 0, (byte) type, (byte) granule, (byte) (granule >> 8), (byte) (granule >> 16), 0, 0, 0, 0, 0 });
		out.writeBytes(new byte[12]);
		out.write(packets.size());
		packets.forEach(packet -> out.write(packet.length));
		packets.forEach(out::writeBytes);
		return out.toByteArray();
	}

	/** The three header packets, then audio packets of one 256-sample block each (128 samples out from the second on). */
	public static List<byte[]> packets(int audioPackets) {
		List<byte[]> packets = new ArrayList<>();
		packets.add(new Bits().header(1).put(0, 32).put(1, 8).put(RATE, 32).put(0, 96).put(8, 4).put(8, 4).put(1, 1).bytes());
		packets.add(new Bits().header(3).put(0, 32).put(0, 32).put(1, 1).bytes());
		Bits setup = new Bits().header(5).put(1, 8);
		// two books of two one-bit words: 0 for the residue classes, 1 for the values -1 and +1
		setup.put(0x564342, 24).put(1, 16).put(2, 24).put(0, 2).put(0, 10).put(0, 4);
		setup.put(0x564342, 24).put(1, 16).put(2, 24).put(0, 2).put(0, 10).put(1, 4);
		setup.put(0x80000000L | 788 << 21 | 1, 32).put(788 << 21 | 1, 32).put(1, 4).put(0, 1).put(0, 2).put(2, 2);
		setup.put(0, 6).put(0, 16);
		setup.put(0, 6).put(1, 16).put(0, 5).put(0, 2).put(7, 4);
		setup.put(0, 6).put(1, 16).put(0, 24).put(128, 24).put(127, 24).put(0, 6).put(0, 8).put(1, 3).put(0, 1).put(1, 8);
		setup.put(0, 6).put(0, 16).put(0, 4).put(0, 24);
		setup.put(0, 6).put(0, 1).put(0, 32).put(0, 8).put(1, 1);
		packets.add(setup.bytes());
		for (int p = 0; p < audioPackets; p++) {
			Bits audio = new Bits().put(0, 1).put(1, 1).put(150 + p % 4 * 10, 8).put(170 - p % 4 * 15, 8).put(0, 1);
			for (int i = 0; i < 128; i++) {
				audio.put((i * 7 + p) % 5 < 2 ? 1 : 0, 1);
			}
			packets.add(audio.bytes());
		}
		return packets;
	}

	/** A record of the given number of audio packets, each Ogg page a block (the audio 128 packets a page). */
	public static byte[] record(int audioPackets) {
		List<byte[]> packets = packets(audioPackets);
		List<byte[]> blocks = new ArrayList<>();
		blocks.add(page(2, 0, packets.subList(0, 1)));
		blocks.add(page(0, 0, packets.subList(1, 3)));
		for (int first = 3; first < packets.size(); first += 128) {
			int last = Math.min(first + 128, packets.size());
			blocks.add(page(last == packets.size() ? 4 : 0, (last - 4) * 128, packets.subList(first, last)));
		}
		int samples = (audioPackets - 1) * 128;
		Bytes out = new Bytes().writeBytes(new byte[] { 74, 65, 71, 65 });
		int offset = 0;
		for (int value : new int[] { 0, samples, RATE, 1, blocks.size() }) {
			out.writeInt(value);
		}
		for (byte[] block : blocks) {
			out.writeInt(block.length).writeInt(offset);
			offset += block.length;
		}
		for (byte[] block : blocks) {
			out.writeBytes(block);
		}
		return out.toByteArray();
	}
}
