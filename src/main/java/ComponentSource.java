/**
 * ComponentBinding lookups by slot under several names, plus hashing a binding and reading an int
 * through it.
 */
public interface ComponentSource {

	ComponentBinding getPageStrict(int slot);

	ComponentBinding getPage(int i);

	ComponentBinding getPageAt(int slot, int dummy);

	int computePageHash(ComponentBinding binding, byte dummy);

	ComponentBinding getPageChecked(int slot);

	ComponentBinding getPageSafe(int slot);

	int readIntFromRef(ComponentBinding ref);
}
