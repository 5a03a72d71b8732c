/**
 * Holds one static node hash table, created with the argument 16.
 */
public class StaticCaches {
	static NodeHashTable cache = new NodeHashTable(16);
}
