/**
 * A mode constant that reports its id under each of the names its callers use.
 */
public interface ModeSource {

	int getId(int dummy);

	int getIndex();

	int getCode();
}
