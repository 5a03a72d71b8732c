public class TextDecoder {

	TextDecoder() throws Throwable {
		throw new Error();
	}

	/**
	 * Reads what PacketHelper.writeString writes: the text length as a smart, then the
	 * compressed text. A length above maxLength is cut to maxLength.
	 */
	static String readLimitedString(PacketBuffer buffer, int maxLength, int unused) {
		int length = buffer.readSmartRaw(1888834168);
		if (length > maxLength) {
			length = maxLength;
		}
		byte[] text = new byte[length];
		buffer.position += ChatCodec.huffman.decompress(buffer.data, buffer.position * -1961774223, text, 0, length) * -384389743;
		return ActorHitDecoder.decodeCp1252(text, 0, length);
	}
}
