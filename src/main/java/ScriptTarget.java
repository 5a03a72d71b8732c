/**
 * Implementers report an int owner id; the byte argument's meaning is theirs.
 */
public interface ScriptTarget {
	int getOwnerId(byte unused);
}
