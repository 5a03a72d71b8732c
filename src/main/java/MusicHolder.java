/**
 * Keeps one static MusicState, the shared loader of kit definitions.
 */
public class MusicHolder {
	static MusicState musicState;
}
