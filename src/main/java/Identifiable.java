/**
 * An enum-like constant with a numeric id. Implementers name their id getter differently, so each
 * form defaults to the next; an implementer overrides at least one of the int-taking forms, which
 * ends the chain.
 */
public interface Identifiable {

	default int getId(int unused) {
		return getIdentifier(unused);
	}

	default int getIdentifier(int unused) {
		return getValueFor(unused);
	}

	default int getValueFor(int unused) {
		return getOrdinalFor(unused);
	}

	default int getOrdinalFor(int unused) {
		return getId(unused);
	}

	default int getIndexFor(int unused) {
		return getId(unused);
	}

	default int getId() {
		return getId(0);
	}

	default int getKey() {
		return getId(0);
	}

	default int getOrdinal() {
		return getId(0);
	}

	default int getIdCode() {
		return getId(0);
	}

	default int getIdValue() {
		return getId(0);
	}

	default int getOrdinalValue() {
		return getId(0);
	}
}
