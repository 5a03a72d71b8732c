/**
 * An Identifiable whose id getters all resolve through getIndexForArg, which ends the default
 * chain.
 */
public interface IndexedValue extends Identifiable {

	int getIndex();

	int getIndexAlt();

	int getIndexForArg(int unused);

	@Override
	default int getIdentifier(int unused) {
		return getIndexForArg(unused);
	}
}
