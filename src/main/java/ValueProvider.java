/**
 * Declares three int getters: one taking an argument and two without.
 */
public interface ValueProvider {

	int getValue(int dummy);

	int getValue2();

	int getValue();
}
