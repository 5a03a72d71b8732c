/**
 * One-method interface for types that animate, called with a single int.
 */
public interface Animable {
	void animate(int dummy);
}
