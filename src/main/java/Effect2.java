/**
 * Base of the sprite effects of a hardware toolkit. The toolkit fills in the draw state (the
 * sprite and mask textures with their coordinate matrices, the world matrix, the vertex and index
 * buffers and the vertex count) and then selects a technique, which draws.
 */
public abstract class Effect2 {
	HardwareRenderer renderer;
	GpuResource vertexBuffer;
	GpuResource maskVertexBuffer;
	Matrix4 worldMatrix = new Matrix4();
	Matrix4 spriteTexMatrix = new Matrix4();
	Matrix4 maskTexMatrix = new Matrix4();
	VertexBuffer vertexBinding;
	IndexBuffer indexBuffer;
	int vertexCount;

	Effect2(HardwareRenderer renderer) {
		this.renderer = renderer;
	}

	public abstract void selectNormal();

	public abstract void selectNormalAlt();

	public abstract void selectNormalBase();

	public abstract void selectMasked();

	public abstract void selectMaskedAlt();

	public abstract void selectMaskedBase();

	public abstract void setColourMode(int mode, int value);

	public abstract void setAlphaMode(int mode, int value);

	public abstract void setBlendMode(int mode, int value);
}
