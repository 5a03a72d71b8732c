public class BodyPartState {
	public static BodyPartDefinitions bodyParts;
}
