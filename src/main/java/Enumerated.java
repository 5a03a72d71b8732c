/**
 * A constant numbered by its ordinal.
 */
public interface Enumerated extends Identifiable {

	int getOrdinal();

	int getOrdinalFor(int unused);

	int getOrdinalValue();
}
