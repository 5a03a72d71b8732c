import java.nio.ByteBuffer;

/**
 * The toolkit's program for one textured quad: the four vertices from vertexOffset in
 * vertexBuffer are taken to clip space by transform and their texture coordinates by
 * textureTransform; a masked draw also samples maskTexture on the second unit through
 * maskTransform. The blend mode and colour are those of the sprite calls.
 */
public class SpriteProgram {
	HardwareRenderer renderer;
	GpuResource texture;
	Texture2D maskTexture;
	Matrix4 transform = new Matrix4();
	Matrix4 textureTransform = new Matrix4();
	Matrix4 maskTransform = new Matrix4();
	VertexBuffer vertexBuffer;
	int vertexOffset;
	VertexElementSet vertexFormat;
	int blendMode;
	int color;
	IndexBuffer indexBuffer;

	/**
	 * Quads are taken four vertices at a time in the order top-left, bottom-left, bottom-right,
	 * top-right, the order of the unit quad and of the font glyph buffers; the index buffer holds
	 * the two triangles of each of the first 256 quads.
	 */
	SpriteProgram(HardwareRenderer renderer) {
		this.renderer = renderer;
		this.indexBuffer = renderer.createIndexBuffer(false);
		this.indexBuffer.allocate(1536);
		ByteBuffer data = renderer.scratchBuffer;
		data.clear();
		for (int quad = 0; quad < 256; quad++) {
			data.putShort((short) (quad * 4));
			data.putShort((short) (quad * 4 + 1));
			data.putShort((short) (quad * 4 + 2));
			data.putShort((short) (quad * 4));
			data.putShort((short) (quad * 4 + 2));
			data.putShort((short) (quad * 4 + 3));
		}
		this.indexBuffer.upload(0, data.position(), renderer.bufferAddress);
	}

	void setBlend(int blendMode, int color) {
		this.blendMode = blendMode;
		this.color = color;
	}

	void draw() {
		this.bind();
		this.renderer.selectTextureUnit(1);
		this.renderer.setTexture(null);
		this.renderer.selectTextureUnit(0);
		this.drawQuad();
	}

	void drawMasked() {
		this.bind();
		this.renderer.selectTextureUnit(1);
		this.renderer.setTexture(this.maskTexture);
		this.renderer.getTextureMatrix().copyFrom(this.maskTransform);
		this.renderer.selectTextureUnit(0);
		this.drawQuad();
	}

	void bind() {
		this.renderer.setStreamCount(1);
		this.renderer.setVertexBuffer(0, this.vertexBuffer);
		this.renderer.setVertexFormat(this.vertexFormat);
		this.renderer.getModelMatrix().copyFrom(this.transform);
		this.renderer.setConstantColour(this.color);
		this.renderer.selectTextureUnit(0);
		this.renderer.setTexture(this.texture);
		this.renderer.getTextureMatrix().copyFrom(this.textureTransform);
	}

	void drawQuad() {
		this.renderer.drawIndexed(this.indexBuffer, PrimitiveType.TRIANGLES, this.vertexOffset, 4, this.vertexOffset / 4 * 6, 2);
	}
}
