/**
 * What the scene keeps built for the current renderer. Switching the renderer drops it
 * (NamedNodeTable.initDisplay), so it is built again for the new one. The code names no type for
 * it and nothing in the code builds it yet, so the field is typed as plainly as its one use allows.
 */
public class SceneBuffers {

	static Object buffers;
}
