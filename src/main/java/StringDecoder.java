public class StringDecoder {

	/**
	 * Reads a whole array of CP-1252 bytes back into a string.
	 */
	public static String decode(byte[] bytes) {
		return ActorHitDecoder.decodeCp1252(bytes, 0, bytes.length);
	}
}
