/**
 * Holds the sound effects archive, opened by the loading stage that opens the archives.
 */
public class SoundEffectStore {

	public static Archive soundEffectsArchive;
}
