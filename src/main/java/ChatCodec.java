/**
 * Static holder of one HuffmanCodec. Its throwing constructor forbids instances.
 */
public class ChatCodec {
	static HuffmanCodec huffman;

	ChatCodec() throws Throwable {
		throw new Error();
	}
}
