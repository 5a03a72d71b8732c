/**
 * A constant with a numeric value, read through getValue, getRawValue or getValueFor.
 */
public interface ValueEnum extends Identifiable {

	int getValue();

	int getRawValue();

	@Override
	int getValueFor(int unused);
}
