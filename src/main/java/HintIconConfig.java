/**
 * Holds one package-visible static int, hintHeadIconsId, which starts at zero.
 */
public class HintIconConfig {
	static int hintHeadIconsId;
}
