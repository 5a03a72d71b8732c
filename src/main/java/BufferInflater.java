import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Inflates gzip data, whole or from a buffer's read position into a buffer of the inflated size.
 */
public class BufferInflater {

	public BufferInflater() {
	}

	public byte[] inflate(byte[] data, byte unused) {
		try {
			GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
			byte[] buffer = new byte[Math.max(1024, data.length * 4)];
			int length = 0;
			for (int read; (read = in.read(buffer, length, buffer.length - length)) != -1;) {
				length += read;
				if (length == buffer.length) {
					byte[] grown = new byte[buffer.length * 2];
					System.arraycopy(buffer, 0, grown, 0, length);
					buffer = grown;
				}
			}
			in.close();
			byte[] result = new byte[length];
			System.arraycopy(buffer, 0, result, 0, length);
			return result;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void decompress(PacketBuffer reader, byte[] output, byte unused) {
		int start = reader.position * -1961774223;
		try {
			GZIPInputStream in = new GZIPInputStream(
					new ByteArrayInputStream(reader.data, start, reader.data.length - start));
			int length = 0;
			while (length < output.length) {
				int read = in.read(output, length, output.length - length);
				if (read == -1) {
					throw new RuntimeException();
				}
				length += read;
			}
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads the update blocks of the NPCs the movement pass flagged (client.newIds), in that order,
	 * then empties that list. Each NPC's blocks start with a mask byte; bit 0x80 says a second mask
	 * byte (bits 8 to 15) follows. The blocks come in this order:
	 * 0x1 sequences: four smart ids (-1 none) and a delay byte, one id per effect animation slot;
	 * 0x2 spot effect in slot 0: u16 id (65535 none), u16 start offset, then a byte with the delay
	 * in bits 0-2, the animation in bits 3-6 (15 none) and the stop flag in bit 7;
	 * 0x4 type change: u16 NPC type id;
	 * 0x8 facing: u16 angle (16384 to a turn);
	 * 0x10 tint: red, green, blue and alpha bytes, then start and end as u16 tick offsets.
	 */
	static void resetBuffer(int unused) {
		CipheredBitReader reader = client.session.inputBuffer;
		int count = client.newCount * 2031736371;
		for (int i = 0; i < count; i++) {
			ObjectNode node = (ObjectNode) client.entityMap.findNode(client.newIds[i]);
			Npc npc = (Npc) node.value;
			int mask = reader.readUnsignedByte(-1130636365);
			if ((mask & 0x80) != 0) {
				mask += reader.readUnsignedByte(-1130636365) << 8;
			}
			if ((mask & 0x1) != 0) {
				int[] sequenceIds = new int[4];
				for (int slot = 0; slot < 4; slot++) {
					sequenceIds[slot] = reader.readSmartOrMinusOne(0);
				}
				int delay = reader.readUnsignedByte(-1130636365);
				ConfigEntry.applyTransform(npc, sequenceIds, delay, false, 0);
			}
			if ((mask & 0x2) != 0) {
				int spotId = reader.readUnsignedShort((byte) 0);
				int start = reader.readUnsignedShort((byte) 0);
				if (spotId == 65535) {
					spotId = -1;
				}
				int packed = reader.readUnsignedByte(-1130636365);
				int animId = (packed >> 3) & 0xf;
				if (animId == 15) {
					animId = -1;
				}
				npc.queueEffect(spotId, start, packed & 0x7, animId, ((packed >> 7) & 0x1) == 1, 0, 0);
			}
			if ((mask & 0x4) != 0) {
				npc.setDefinition(ChannelStatus.listDefinitions.getDefinition(reader.readUnsignedShort((byte) 0), 0), (byte) 0);
				npc.setSize(-1578260415 * npc.definition.animDelay, 0);
				npc.rotationSpeed = (286854289 * npc.definition.turnSpeed << 3) * -1578219073;
			}
			if ((mask & 0x8) != 0) {
				npc.setFacing(reader.readUnsignedShort((byte) 0), 0);
			}
			if ((mask & 0x10) != 0) {
				npc.tintR = (byte) reader.readUnsignedByte(-1130636365);
				npc.tintG = (byte) reader.readUnsignedByte(-1130636365);
				npc.tintB = (byte) reader.readUnsignedByte(-1130636365);
				npc.tintA = (byte) reader.readUnsignedByte(-1130636365);
				npc.tintStartTick = (client.currentTick * -2063394069 + reader.readUnsignedShort((byte) 0)) * -1665380801;
				npc.tintEndTick = (client.currentTick * -2063394069 + reader.readUnsignedShort((byte) 0)) * 639758833;
			}
		}
		client.newCount = 0;
	}
}
