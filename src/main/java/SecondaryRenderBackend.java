/**
 * The backend for the secondary index type. Its native mixer is not part of this program, so it
 * mixes through the Java audio backend.
 */
public class SecondaryRenderBackend extends ThreadedAudioBackend {

	public SecondaryRenderBackend(LevelCapTable config) {
		super(config);
	}
}
