/**
 * A constant with a numeric id, read through any of its three getters.
 */
public interface NumberedConstant {

	int getValueWithArg(int unused);

	int getId();

	int getOpcode();
}
