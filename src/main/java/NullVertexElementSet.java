/**
 * Vertex element set that keeps only its attribute sets and does nothing on any release call.
 */
public class NullVertexElementSet extends VertexElementSet {
	@Override
	public void free() {
	}

	NullVertexElementSet(VertexAttributeSet[] vertexAttributeSet) {
		super(vertexAttributeSet);
	}

	@Override
	public void destroy() {
	}

	@Override
	public void release() {
	}

	@Override
	public void dispose() {
	}
}
