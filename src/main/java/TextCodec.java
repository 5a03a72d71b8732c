public class TextCodec {

	TextCodec() throws Throwable {
		throw new Error();
	}

	/**
	 * Installs the codec that chat text is compressed with.
	 */
	static void setHuffman(HuffmanCodec codec, int unused) {
		ChatCodec.huffman = codec;
	}

	/**
	 * The length of the text once encoded, one byte per char.
	 */
	static int byteLength(String text, byte unused) {
		return text.length();
	}
}
