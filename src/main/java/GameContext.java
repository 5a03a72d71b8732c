/**
 * The game-side owner of a var table: GameContextVarAccess reads and writes its values by slot.
 */
public class GameContext {
	PropertyTable varStore;

	GameContext(PropertyTable varStore) {
		this.varStore = varStore;
	}
}
