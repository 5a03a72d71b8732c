/**
 * The record context whose slots the tracking accessor's entries are written and read with.
 */
public class CodecRegistry {
	public static RecordContext codec;
}
