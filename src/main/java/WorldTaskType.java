/**
 * Task kinds compared by identity, with no state of their own.
 */
public class WorldTaskType {
	/**
	 * Queued with a null target by client.reloadWorld while no scene stands.
	 */
	public static final WorldTaskType LOAD_SCENE = new WorldTaskType();
}
