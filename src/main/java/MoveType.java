/**
 * The step kinds a route sets on its path points: a step of kind 0 is the slow one, 1 the walk
 * (the standard step) and 2 the run.
 */
public class MoveType {
	public static StepType defaultType = StepType.standard;
	public static StepType lowType = new StepType((byte) 0);
	public static StepType highType = new StepType((byte) 2);
}
