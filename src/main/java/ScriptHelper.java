/**
 * Implementers supply one int lookup over three int keys plus a trailing int.
 */
public interface ScriptHelper {
	int lookup(int first, int second, int third, int unused);
}
