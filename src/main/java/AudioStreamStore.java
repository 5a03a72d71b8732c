/**
 * Holds the streamed audio archive, opened by the loading stage that opens the archives.
 */
public class AudioStreamStore {

	public static Archive audioStreamsArchive;
}
