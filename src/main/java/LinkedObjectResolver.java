/**
 * Finds the var store linked to the scene object a script runs for (InteractionMode.INTERACTION_LINKED).
 */
public class LinkedObjectResolver {

	// Read as the source's own var store, as a script run on an actor reads the actor's.
	static VarAccess resolve(SceneObject source, int unused) {
		return source.target;
	}
}
