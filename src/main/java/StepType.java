/**
 * The kind of one queued path step: the standard step is a walk.
 */
public class StepType {
	public static StepType standard = new StepType((byte) 1);
	public final byte value;

	StepType(byte value) {
		this.value = value;
	}
}
