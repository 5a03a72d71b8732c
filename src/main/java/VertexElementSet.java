/**
 * Base for vertex element sets: it keeps the attribute sets and requires each subclass to supply
 * four release methods.
 */
public abstract class VertexElementSet implements DeviceResource {
	public VertexAttributeSet[] attributeSets;

	VertexElementSet(VertexAttributeSet[] attributeSets) {
		this.attributeSets = attributeSets;
	}

	public abstract void free();

	public abstract void destroy();

	public abstract void release();

	public abstract void dispose();
}
