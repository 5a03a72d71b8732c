/**
 * Turns a name into the 64-bit key NamedNodeTable files it under.
 */
public interface StringHasher {

	long hash(String name);

	long hashWithSeed(String name, int unused);
}
