/**
 * An interface with three int accessors; only getCode takes an argument.
 */
public interface CodedType {

	int getCode(int unused);

	int getIndex();

	int getOrdinalCode();
}
