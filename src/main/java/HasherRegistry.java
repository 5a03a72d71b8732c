public class HasherRegistry {

	public static NameHasher nameHasher;
}
