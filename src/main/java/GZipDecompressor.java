/**
 * Holds one static ListEntry reference, null until some code assigns it.
 */
public class GZipDecompressor {

	static ListEntry localEntity;
}
