/**
 * A constant with a numeric id, read through any of its three getters.
 */
public interface IdentifiedType {

	int getValueWithArg(int unused);

	int getId();

	int getOpcode();
}
