public class IdLookup {

	/**
	 * The first constant whose key is id, or null when none has it.
	 */
	public static KeyedConstant forId(KeyedConstant[] values, int id, int unused) {
		for (int index = 0; index < values.length; index++) {
			KeyedConstant value = values[index];
			if (value.getKey(-318448327) == id) {
				return value;
			}
		}
		return null;
	}
}
