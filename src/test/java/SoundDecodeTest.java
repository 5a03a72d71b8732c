import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.jcraft.jogg.Packet;
import com.jcraft.jorbis.Block;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.DspState;
import com.jcraft.jorbis.Info;

class SoundDecodeTest {

	/** Bits least significant first, as Vorbis packs them. */
	private static final class Bits {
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

	private static void page(ByteArrayOutputStream out, int type, int granule, List<byte[]> packets) {
		out.writeBytes(new byte[] { 'O', 'g', 'g', 'S', 0, (byte) type, (byte) granule, (byte) (granule >> 8), 0, 0, 0, 0, 0, 0 });
		out.writeBytes(new byte[12]);
		out.write(packets.size());
		packets.forEach(packet -> out.write(packet.length));
		packets.forEach(out::writeBytes);
	}

	/** A mono stream of 256-sample blocks: floor 1 with two posts, residue 1 whose values are -1 or +1. */
	private static List<byte[]> stream() {
		List<byte[]> packets = new ArrayList<>();
		packets.add(new Bits().header(1).put(0, 32).put(1, 8).put(22050, 32).put(0, 96).put(8, 4).put(8, 4).put(1, 1).bytes());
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
		for (int p = 0; p < 4; p++) {
			Bits audio = new Bits().put(0, 1).put(1, 1).put(150 + p * 10, 8).put(170 - p * 15, 8).put(0, 1);
			for (int i = 0; i < 128; i++) {
				audio.put((i * 7 + p) % 5 < 2 ? 1 : 0, 1);
			}
			packets.add(audio.bytes());
		}
		return packets;
	}

	/** The same packets through JOrbis, as 16-bit values. */
	private static List<Integer> reference(List<byte[]> packets) {
		Info info = new Info();
		Comment comment = new Comment();
		info.init();
		comment.init();
		DspState dsp = new DspState();
		Block block = null;
		List<Integer> samples = new ArrayList<>();
		for (int n = 0; n < packets.size(); n++) {
			Packet packet = new Packet();
			packet.packet_base = packets.get(n);
			packet.bytes = packet.packet_base.length;
			packet.b_o_s = n == 0 ? 1 : 0;
			packet.packetno = n;
			if (n < 3) {
				assertEquals(0, info.synthesis_headerin(comment, packet));
				if (n == 2) {
					dsp.synthesis_init(info);
					block = new Block(dsp);
				}
				continue;
			}
			assertEquals(0, block.synthesis(packet));
			dsp.synthesis_blockin(block);
			float[][][] pcm = new float[1][][];
			int[] index = new int[1];
			int count;
			while ((count = dsp.synthesis_pcmout(pcm, index)) > 0) {
				for (int i = 0; i < count; i++) {
					samples.add(Math.max(-32768, Math.min(32767, (int) (pcm[0][0][index[0] + i] * 32767.0F))));
				}
				dsp.synthesis_read(count);
			}
		}
		return samples;
	}

	// A sound record (an Ogg Vorbis stream) fed to a voice's decoder comes out as the PCM a reference decoder gives, cut at the last page's granule.
	@Test
	void aVorbisRecordDecodesToPcm() {
		List<byte[]> packets = stream();
		ByteArrayOutputStream record = new ByteArrayOutputStream();
		page(record, 2, 0, packets.subList(0, 1));
		page(record, 0, 0, packets.subList(1, 3));
		page(record, 4, 300, packets.subList(3, 7));
		byte[] bytes = record.toByteArray();

		VorbisBlockDecoder decoder = new VorbisBlockDecoder(2.0F);
		decoder.configure(0, ActiveItemLookup.SIGNED_16, ClientSetupHelper.secondary, 2);
		int[] requests = new int[1];
		decoder.setCallback(unused -> requests[0]++);
		PacketBuffer input = new PacketBuffer(bytes);
		input.position = bytes.length * -384389743;
		decoder.submit(input);
		decoder.process();
		PacketBuffer pcm = decoder.readBlock(1000);
		assertEquals(300 * 2 * 2, pcm.position * -1961774223);

		List<Integer> expected = reference(packets);
		assertEquals(384, expected.size());
		int loudest = 0;
		for (int i = 0; i < 300; i++) {
			int left = (short) ((pcm.data[i * 4] & 0xff) | pcm.data[i * 4 + 1] << 8);
			int right = (short) ((pcm.data[i * 4 + 2] & 0xff) | pcm.data[i * 4 + 3] << 8);
			assertTrue(Math.abs(expected.get(i) - left) <= 2, "sample " + i + ": " + left + " vs " + expected.get(i));
			assertEquals(left, right);
			loudest = Math.max(loudest, Math.abs(left));
		}
		assertTrue(loudest > 1000);
	}
}
