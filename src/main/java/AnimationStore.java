/**
 * Holds a single shared Archive reference in a public static field.
 */
public class AnimationStore {
	public static Archive animationsArchive;
}
