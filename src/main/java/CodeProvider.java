/**
 * An interface with three int accessors; only getCodeFor takes an argument.
 */
public interface CodeProvider {

	int getCode();

	int getIndex();

	int getCodeFor(int dummy);
}
