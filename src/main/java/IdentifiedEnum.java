/**
 * A constant with a numeric id, read through getId, getIndex or getValue.
 */
public interface IdentifiedEnum extends Identifiable {

	int getId();

	int getIndex();

	int getValue(int unused);

	@Override
	default int getIdentifier(int unused) {
		return getId();
	}
}
