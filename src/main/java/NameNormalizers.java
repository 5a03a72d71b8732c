public class NameNormalizers {
	// player names: 12 characters after trimming
	static NameType normalizer = new NameType(12);
}
