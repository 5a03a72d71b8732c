import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The 64-byte digest that reference tables and the master index carry for each block of cache
 * data.
 */
public class DigestUtil {

	public static int viewX;
	public static int sourceX;

	public static byte[] digest(byte[] data, int offset, int length, int unused) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-512");
			digest.update(data, offset, length);
			return digest.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	public static byte[] computeDigest(byte[] data, int offset, int length, int unused) {
		return digest(data, offset, length, unused);
	}
}
