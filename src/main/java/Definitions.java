public class Definitions {
	static Definitions definitions = new Definitions();

	// the entity definitions are the cached ones PooledModelNode loads
	EntityDefinition getDefinition(int id, byte unused) {
		return PooledModelNode.getDefinition(id, 0);
	}
}
