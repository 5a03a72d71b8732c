/**
 * Holds one package-visible static int, lightingLevel, zero until some code assigns it.
 */
public class GraphicsSettings {
	static int lightingLevel;
}
