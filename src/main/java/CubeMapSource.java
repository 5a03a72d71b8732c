/**
 * Gives the cube map of an environment texture, made on first use.
 */
public abstract class CubeMapSource {

	abstract CubeMap getInputProvider();

	abstract CubeMap getOutputProvider();
}
