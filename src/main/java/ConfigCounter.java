import java.math.BigInteger;

/**
 * The master index, group 255 of archive 255, in a container like every group: an entry count
 * byte, then for each archive its reference table's crc, version, group count, a reserved int
 * and 64-byte digest, then an RSA block. Decrypted with the client's exponent and modulus, the
 * block is the byte 10 followed by the digest of everything before it.
 */
public class ConfigCounter {

	static int entryTotal;

	// Records the component change as a type-4 update, the one component change type no other op records.
	static void notifyChanged(int id, int unused) {
		ScheduledUpdate.scheduleTypeFour(id);
	}

	ChunkData[] chunks;

	ConfigCounter(PacketBuffer container, BigInteger modulus, BigInteger exponent) {
		PacketBuffer buffer = new PacketBuffer(GameUtil.decompressBlock(container.data, 0));
		int count = buffer.readUnsignedByte(-1130636365);
		chunks = new ChunkData[count];
		for (int i = 0; i < count; i++) {
			int crc = buffer.readIntLeB(1097722201);
			int version = buffer.readIntLeB(1097722201);
			int groupCount = buffer.readIntLeB(1097722201);
			int reserved = buffer.readIntLeB(1097722201);
			byte[] digest = new byte[64];
			buffer.readBytes(digest, 0, 64, (byte) 69);
			chunks[i] = new ChunkData(crc, groupCount, version, reserved, digest);
		}
		int end = buffer.position * -1961774223;
		byte[] expected = DigestUtil.digest(buffer.data, 0, end, 0);
		byte[] signature = new byte[buffer.data.length - end];
		buffer.readBytes(signature, 0, signature.length, (byte) 69);
		byte[] block;
		if (modulus != null && exponent != null) {
			block = new BigInteger(signature).modPow(exponent, modulus).toByteArray();
		} else {
			block = signature;
		}
		if (block.length != 65 || block[0] != 10) {
			throw new RuntimeException();
		}
		for (int i = 0; i < 64; i++) {
			if (block[i + 1] != expected[i]) {
				throw new RuntimeException();
			}
		}
	}
}
