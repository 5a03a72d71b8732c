/**
 * Declares a key lookup by an int, an index and a value.
 */
public interface KeyedConstant {

	int getKey(int n);

	int getIndex();

	int getValue();
}
