/*
 * Builds a login packet with the client's buffer calls and opens it with server-side code. The RSA
 * block is decrypted with the private key from the server's properties file, and the XTEA part is
 * deciphered with a copy of the session keys. LoginState.username must be set before the key
 * buffer is made, because the name is read back out of the RSA block.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import server.RsaKey;
import server.Xtea;

class LoginPacketTest {

	private static RsaKey serverKey() throws Exception {
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream("stubs/server/server.properties")) {
			properties.load(in);
		}
		// The public exponent is fixed at 65537, and trim drops any whitespace around the stored
		// values.
		return new RsaKey(new BigInteger(properties.getProperty("rsa.modulus").trim()), BigInteger.valueOf(65537),
				new BigInteger(properties.getProperty("rsa.privateExponent").trim()));
	}

	// The login packet as step 85 builds it: the server's private key opens the RSA block (byte 10, the session keys, the name), the session keys decipher the XTEA part, and the u16 size is patched in.
	@Test
	void loginPacketOpensWithTheServersKeys() throws Exception {
		LoginState.username = "tester";
		PacketBuffer buf = TargetEffect.createPooledEntry(0).buffer;
		buf.writeByteRaw(16, 0);
		buf.writeShort(0, 0);
		// This is the position after the type byte and the u16 placeholder, which is 3. The size
		// patched in later counts from here to the end.
		int savedStart = buf.position * -1961774223;
		buf.writeInt(775, (byte) 0);
		buf.writeInt(1, (byte) 0);
		buf.writeByteRaw(0, 0);
		PacketBuffer cachedKeys = CacheIndexType.createKeyBuffer(0);
		buf.writeBytes(cachedKeys.data, 0, cachedKeys.position * -1961774223, 0);
		int savedPos = buf.position * -1961774223;
		buf.writeByteRaw(1, 0);
		buf.writeStringNulD("a secret password", 0);
		buf.writeShort(765, 0);
		int end = buf.position * -1961774223;
		byte[] plain = Arrays.copyOf(buf.data, end);
		// The keys are copied before enciphering, so the expected RSA bytes and the later decipher
		// use the keys in effect now.
		int[] keys = LoginState.sessionKeys.clone();
		buf.encipherXtea(LoginState.sessionKeys, savedPos, end, 0);
		buf.writeByteIndexedC(end - savedStart, (byte) 0);
		byte[] sent = Arrays.copyOf(buf.data, end);

		assertEquals(16, sent[0]);
		assertEquals(end - 3, ((sent[1] & 0xff) << 8) | (sent[2] & 0xff));
		int rsaLength = ((sent[12] & 0xff) << 8) | (sent[13] & 0xff);
		// Bytes 3 to 11 hold two ints and a byte, so the RSA length sits at bytes 12 and 13 and
		// its data starts at 14.
		assertEquals(savedPos, 14 + rsaLength);
		byte[] opened = serverKey().decrypt(Arrays.copyOfRange(sent, 14, savedPos));
		byte[] expected = new byte[] { 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 't', 'e', 's', 't', 'e', 'r', 0 };
		for (int i = 0; i < 4; i++) {
			for (int b = 0; b < 4; b++) {
				// The keys are big-endian: b = 0 takes the top byte, so 0x01020304 gives the bytes
				// 1, 2, 3, 4.
				expected[1 + i * 4 + b] = (byte) (keys[i] >> (24 - 8 * b));
			}
		}
		assertArrayEquals(expected, opened);
		// the XTEA part is not readable as sent, and the server's decipher gives it back
		assertFalse(Arrays.equals(plain, 0, end, sent, 0, end));
		Xtea.decipher(sent, savedPos, end, keys);
		// The comparison starts at byte 3 because bytes 1 and 2 were patched with the size after
		// plain was copied.
		assertArrayEquals(Arrays.copyOfRange(plain, 3, end), Arrays.copyOfRange(sent, 3, end));
	}
}
