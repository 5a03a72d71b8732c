/**
 * Keeps one shared VarEntryDecoder, created when the class is loaded.
 */
public class DecoderHolder {

	static VarEntryDecoder entryDecoder = new VarEntryDecoder();
}
