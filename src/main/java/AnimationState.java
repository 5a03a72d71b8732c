public class AnimationState {
	public static SequenceDefinitions sequences;
}
