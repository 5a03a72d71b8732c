/**
 * Holds a single static Object, npcVars, declared with no narrower type.
 */
public class LoadingStage {

	static Object npcVars;
}
