/**
 * Holds the music archive, opened by the loading stage that opens the archives.
 */
public class MusicStore {

	public static Archive musicArchive;
}
