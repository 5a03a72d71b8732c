/*
 * Writes data with one PacketBuffer, reads it back through a second over the same bytes, and
 * checks the values and that both end at the same offset. The tests cover a login block with a
 * patched size field and an XTEA span, RSA against a private key built in the test, the smart
 * encodings, medium ints and zero-ended strings.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;

class BufferTest {

	private static int offset(PacketBuffer buffer) {
		return buffer.position * -1961774223;
	}

	// Login block: type, size patched later, ints, an XTEA part (standard vector) the server deciphers; replies too.
	@Test
	void loginBlockIsFramedAndItsXteaPartDeciphers() {
		int[] keys = { 0x00010203, 0x04050607, 0x08090a0b, 0x0c0d0e0f };
		PacketBuffer out = new PacketBuffer(new byte[64]);
		out.writeByteRaw(16, 0);
		out.writeShort(0, 0);
		int sizeStart = offset(out);
		out.writeInt(775, (byte) 0);
		int cipherStart = offset(out);
		out.writeInt(0x41424344, (byte) 0);
		out.writeInt(0x45464748, (byte) 0);
		out.writeStringNulD("pass word", 0);
		out.writeLong64(0x0102030405060708L);
		out.encipherXtea(keys, cipherStart, offset(out), 0);
		// Writes the body length into the placeholder short after the type byte; the reader
		// expects end - 3 (one type byte, two size bytes), which shows this call leaves the
		// position where it was.
		out.writeByteIndexedC(offset(out) - sizeStart, (byte) 0);
		int end = offset(out);

		PacketBuffer in = new PacketBuffer(Arrays.copyOf(out.data, end));
		assertEquals(16, in.readUnsignedByte(0));
		assertEquals(end - 3, in.readUnsignedShort((byte) 0));
		assertEquals(775, in.readIntLeB(0));
		assertEquals(0x497df3d0, in.readIntLeB(0));
		assertEquals(0x72612cb5, in.readIntLeB(0));
		in.decipherXtea(keys, cipherStart, end, 0);
		// Rewinds to just after the first eight-byte block, whose two ints were checked above as
		// ciphertext, to read the deciphered rest.
		in.position = (cipherStart + 8) * -384389743;
		assertEquals("pass word", in.readCString(0));
		assertEquals(0x0102030405060708L, in.readLongBig(0));

		PacketBuffer reply = new PacketBuffer(new byte[16]);
		reply.writeByteRaw(0, 0);
		reply.writeStringNulD("a/b.ws", 0);
		reply.encipherXtea(keys, 0, 16, 0);
		// decipherXteaC is given only a start, so the position is first put at the end of the 16
		// enciphered bytes.
		reply.position = 16 * -384389743;
		reply.decipherXteaC(keys, 0);
		reply.position = 0;
		assertEquals("a/b.ws", reply.readCStringB(0));
	}

	// The login's RSA block comes out as u16 length + ciphertext that the private key turns back into the block.
	@Test
	void rsaBlockDecryptsWithThePrivateKey() {
		Random random = new Random(5);
		BigInteger p = BigInteger.probablePrime(256, random);
		BigInteger q = BigInteger.probablePrime(256, random);
		BigInteger modulus = p.multiply(q);
		BigInteger exponent = BigInteger.valueOf(65537);
		// Private exponent d, the inverse of 65537 modulo (p - 1)(q - 1), so that raising the
		// ciphertext to d modulo n gives the block back.
		BigInteger secret = exponent.modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));

		PacketBuffer block = new PacketBuffer(new byte[100]);
		block.writeByteRaw(10, 0);
		block.writeInt(123456789, (byte) 0);
		block.writeLong64(-5L);
		// Copied before rsaEncrypt, since afterwards the buffer starts with the length and
		// ciphertext instead.
		byte[] plain = Arrays.copyOf(block.data, offset(block));
		block.rsaEncrypt(exponent, modulus, (short) 0);

		PacketBuffer in = new PacketBuffer(block.data);
		byte[] cipher = new byte[in.readUnsignedShort((byte) 0)];
		in.readBytes(cipher, 0, cipher.length, (byte) 0);
		assertEquals(offset(block), offset(in));
		// The block starts with byte 10, so its BigInteger has no extra sign byte and toByteArray
		// gives exactly the plain bytes.
		assertArrayEquals(plain, new BigInteger(cipher).modPow(secret, modulus).toByteArray());
	}

	// Smart values: 1/2-byte unsigned, signed 1/2-byte, 2/4-byte with 32767 as -1, and chained big smarts.
	@Test
	void smartValuesSwitchWidthAtTheirBounds() {
		PacketBuffer out = new PacketBuffer(new byte[32]);
		out.writeSmart(127, 0);
		out.writeSmart(128, 0);
		out.writeSmart(32767, 0);
		// 127 fits in one byte, while 128 and 32767 take two each: 1 + 2 + 2 = 5.
		assertEquals(5, offset(out));
		assertThrows(IllegalArgumentException.class, () -> out.writeSmart(32768, 0));
		PacketBuffer in = new PacketBuffer(out.data);
		assertEquals(127, in.readSmartRaw(0));
		assertEquals(128, in.readSmartRaw(0));
		assertEquals(32767, in.readSmartRaw(0));

		byte[] data = { 0, 127, (byte) 0x80, 0, (byte) 0xff, (byte) 0xff, 0x7f, (byte) 0xff, (byte) 0x80, 0, 0, 5,
				0x12, 0x34, (byte) 0xff, (byte) 0xff, (byte) 0x9c, 0x41 };
		in = new PacketBuffer(data);
		// One-byte signed smarts are the byte less 64 (0 gives -64, 127 gives 63); two-byte ones
		// are the value less 0xc000 (0x8000 gives -16384, 0xffff gives 16383).
		assertEquals(-64, in.readSmart(0));
		assertEquals(63, in.readSmart(0));
		assertEquals(-16384, in.readSmart(0));
		assertEquals(16383, in.readSmart(0));
		assertEquals(-1, in.readSmartOrMinusOne(0));
		assertEquals(5, in.readSmartOrMinusOne(0));
		assertEquals(0x1234, in.readSmartSigned((byte) 0));
		// ff ff reads as 32767 and the chain goes on; 9c 41 is 40001, less 32768 gives 7233, and
		// the chain ends there.
		assertEquals(32767 + 7233, in.readBigSmart((byte) 0));
		assertEquals(data.length, offset(in));
	}

	// Medium ints (unsigned and signed) and zero-ended text in the cp1252 the network uses.
	@Test
	void mediumIntsAndStringsReadBackAsWritten() {
		PacketBuffer out = new PacketBuffer(new byte[32]);
		out.writeMedium(0xabcdef);
		out.writeMedium(-2);
		out.writeStringNulD("caf\u00e9 \u20ac5", 0);
		// A lone zero byte, which readNullableString turns into null.
		out.writeByteRaw(0, 0);
		assertThrows(IllegalArgumentException.class, () -> out.writeStringNulD("a\0b", 0));

		PacketBuffer in = new PacketBuffer(out.data);
		assertEquals(0xabcdef, in.readMedium((short) 0));
		assertEquals(-2, in.readMediumSignedE((byte) 0));
		assertEquals("caf\u00e9 \u20ac5", in.readCString(0));
		assertNull(in.readNullableString((byte) 0));
		assertEquals(offset(out), offset(in));
	}
}
