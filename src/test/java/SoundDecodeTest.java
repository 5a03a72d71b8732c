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

import server.SoundRecord;

class SoundDecodeTest {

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

	// The record's three pages: the identification header, the comment and setup headers, and the four audio packets
	// ending at granule 300.
	private static byte[] record(List<byte[]> packets) {
		ByteArrayOutputStream record = new ByteArrayOutputStream();
		record.writeBytes(SoundRecord.page(2, 0, packets.subList(0, 1)));
		record.writeBytes(SoundRecord.page(0, 0, packets.subList(1, 3)));
		record.writeBytes(SoundRecord.page(4, 300, packets.subList(3, 7)));
		return record.toByteArray();
	}

	private static PacketBuffer decode(VorbisBlockDecoder decoder, byte[] bytes) {
		PacketBuffer input = new PacketBuffer(bytes);
		input.position = bytes.length * -384389743;
		decoder.submit(input);
		decoder.process();
		return decoder.readBlock(1000);
	}

	// A sound record (an Ogg Vorbis stream) fed to a voice's decoder comes out as the PCM a reference decoder gives, cut at the last page's granule.
	@Test
	void aVorbisRecordDecodesToPcm() {
		List<byte[]> packets = SoundRecord.packets(4);
		byte[] bytes = record(packets);

		VorbisBlockDecoder decoder = new VorbisBlockDecoder(2.0F);
		decoder.configure(0, ActiveItemLookup.SIGNED_16, ClientSetupHelper.secondary, 2);
		int[] requests = new int[1];
		decoder.setCallback(unused -> requests[0]++);
		PacketBuffer pcm = decode(decoder, bytes);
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

		// the same record played again after a reset comes out whole again, cut at the same granule
		decoder.reset();
		PacketBuffer again = decode(decoder, bytes);
		assertEquals(300 * 2 * 2, again.position * -1961774223);
		for (int i = 0; i < 300 * 2 * 2; i++) {
			assertEquals(pcm.data[i], again.data[i], "byte " + i);
		}
	}

	// A block whose channel has no floor (the packet's floor flag 0) still gets the previous block's tail overlapped
	// into its first half, as the reference decoder does.
	@Test
	void aBlockWithoutFloorKeepsThePreviousTail() {
		List<byte[]> packets = new ArrayList<>(SoundRecord.packets(4));
		packets.set(5, new byte[] { 0 });
		byte[] bytes = record(packets);

		VorbisBlockDecoder decoder = new VorbisBlockDecoder(2.0F);
		decoder.configure(0, ActiveItemLookup.SIGNED_16, ClientSetupHelper.secondary, 2);
		decoder.setCallback(unused -> { });
		PacketBuffer pcm = decode(decoder, bytes);
		assertEquals(300 * 2 * 2, pcm.position * -1961774223);
		List<Integer> expected = reference(packets);
		for (int i = 0; i < 300; i++) {
			int left = (short) ((pcm.data[i * 4] & 0xff) | pcm.data[i * 4 + 1] << 8);
			assertTrue(Math.abs(expected.get(i) - left) <= 2, "sample " + i + ": " + left + " vs " + expected.get(i));
		}
	}
}
