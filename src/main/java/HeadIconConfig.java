/**
 * Holds one package-visible static int, headIconsPrayerId, which starts at zero.
 */
public class HeadIconConfig {
	static int headIconsPrayerId;
}
