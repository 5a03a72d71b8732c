/**
 * Caches the index a terrain vertex was given, keyed by its position, so a vertex shared by
 * several tiles is written once.
 */
public class VertexIndexNode extends LinkedNode2 {
	short vertexIndex;

	VertexIndexNode(short vertexIndex) {
		this.vertexIndex = vertexIndex;
	}
}
