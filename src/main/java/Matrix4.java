/**
 * 4x4 float matrix in column-major order: elements[c * 4 + r] is row r of column c, so elements
 * 12, 13 and 14 hold the translation. A point maps as out[r] = sum over c of elements[c * 4 + r]
 * * in[c], with in[3] = 1.
 */
public class Matrix4 {

	public final float[] elements = new float[16];
	/**
	 * The shader and sprite code reads the same array under this name.
	 */
	public final float[] values = elements;

	public Matrix4() {
		setIdentity();
	}

	public Matrix4(Matrix4 other) {
		copyFrom(other);
	}

	public void copyFrom(Matrix4 other) {
		System.arraycopy(other.elements, 0, this.elements, 0, 16);
	}

	public void setIdentity() {
		for (int i = 0; i < 16; i++)
			this.elements[i] = i % 5 == 0 ? 1.0F : 0.0F;
	}

	/**
	 * Diagonal matrix with the four given scales.
	 */
	public void setScale(float x, float y, float z, float w) {
		for (int i = 0; i < 16; i++)
			this.elements[i] = 0.0F;
		this.elements[0] = x;
		this.elements[5] = y;
		this.elements[10] = z;
		this.elements[15] = w;
	}

	/**
	 * The affine transform with the implied bottom row 0, 0, 0, 1.
	 */
	public void setFromTransform(Matrix3x4 transform) {
		float[] m = this.elements;
		m[0] = transform.m00;
		m[1] = transform.m10;
		m[2] = transform.m20;
		m[3] = 0.0F;
		m[4] = transform.m01;
		m[5] = transform.m11;
		m[6] = transform.m21;
		m[7] = 0.0F;
		m[8] = transform.m02;
		m[9] = transform.m12;
		m[10] = transform.m22;
		m[11] = 0.0F;
		m[12] = transform.m03;
		m[13] = transform.m13;
		m[14] = transform.m23;
		m[15] = 1.0F;
	}

	/**
	 * Sets this to first × second, so a point goes through second, then through first. Either
	 * argument may be this.
	 */
	public void multiply(Matrix4 first, Matrix4 second) {
		float[] a = first.elements;
		float[] b = second.elements;
		float[] out = new float[16];
		for (int c = 0; c < 4; c++) {
			for (int r = 0; r < 4; r++) {
				out[c * 4 + r] = a[r] * b[c * 4] + a[4 + r] * b[c * 4 + 1] + a[8 + r] * b[c * 4 + 2]
						+ a[12 + r] * b[c * 4 + 3];
			}
		}
		System.arraycopy(out, 0, this.elements, 0, 16);
	}

	/**
	 * Sets this to the transform that applies first, then second.
	 */
	public void setToProduct(Matrix4 first, Matrix4 second) {
		multiply(second, first);
	}

	/**
	 * A rotation about the z axis by angle (16384 units to a turn) after scaling x by scaleX and
	 * y by scaleY, followed by the translation (x, y, z).
	 */
	public void setTransform(int angle, int scaleX, int scaleY, float x, float y, float z) {
		float radians = TrigTables.toRadians(angle);
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		setIdentity();
		this.elements[0] = cos * scaleX;
		this.elements[1] = sin * scaleX;
		this.elements[4] = -sin * scaleY;
		this.elements[5] = cos * scaleY;
		this.elements[12] = x;
		this.elements[13] = y;
		this.elements[14] = z;
	}

	/**
	 * Transforms the direction (x, y, z), without the translation, into the first three entries
	 * of out.
	 */
	public void transformVector(float x, float y, float z, float[] out) {
		for (int r = 0; r < 3; r++)
			out[r] = this.elements[r] * x + this.elements[4 + r] * y + this.elements[8 + r] * z;
	}

	/**
	 * Sets this to other × this, so other applies after what this held.
	 */
	public void multiply(Matrix4 other) {
		multiply(other, this);
	}

	/**
	 * Perspective projection looking down +z: near maps to depth -1 and far to +1, and the two
	 * angles are the full horizontal and vertical fields of view in radians.
	 */
	public void setPerspective(float near, float far, float fovX, float fovY) {
		for (int i = 0; i < 16; i++)
			this.elements[i] = 0.0F;
		this.elements[0] = (float) (1.0 / Math.tan(fovX * 0.5F));
		this.elements[5] = (float) (1.0 / Math.tan(fovY * 0.5F));
		this.elements[10] = (far + near) / (far - near);
		this.elements[11] = 1.0F;
		this.elements[14] = -2.0F * far * near / (far - near);
	}

	/**
	 * Orthographic projection looking down +z over a square of the given size centred on the axis:
	 * near maps to depth -1 and far to +1.
	 */
	public void setOrthographic(float near, float far, int size) {
		for (int i = 0; i < 16; i++)
			this.elements[i] = 0.0F;
		this.elements[0] = 2.0F / size;
		this.elements[5] = 2.0F / size;
		this.elements[10] = 2.0F / (far - near);
		this.elements[14] = -(far + near) / (far - near);
		this.elements[15] = 1.0F;
	}

	/**
	 * The perspective the scene is drawn with in a window of windowWidth by windowHeight: a view
	 * point (X, Y, Z) lands at x + width * X / Z, y + height * Y / Z (x, y the centre, width and
	 * height the focal scales), the view depth going to w. Depth runs from -1 at view depth 1 to +1
	 * at 65536, so the cursor's ray can be carried back from the near to the far plane. The
	 * viewport sizes are not needed.
	 */
	public void setViewport(float x, float y, float width, float height, int viewportWidth, int viewportHeight,
			int windowWidth, int windowHeight) {
		setIdentity();
		this.elements[0] = 2.0F * width / windowWidth;
		this.elements[5] = 2.0F * height / windowHeight;
		this.elements[8] = 2.0F * x / windowWidth - 1.0F;
		this.elements[9] = 2.0F * y / windowHeight - 1.0F;
		this.elements[10] = 65537.0F / 65535.0F;
		this.elements[11] = 1.0F;
		this.elements[14] = -131072.0F / 65535.0F;
		this.elements[15] = 0.0F;
	}

	/**
	 * General inverse by cofactors. A singular matrix is left as it is.
	 */
	public void invert() {
		float[] m = this.elements;
		float[] inv = new float[16];
		inv[0] = m[5] * m[10] * m[15] - m[5] * m[11] * m[14] - m[9] * m[6] * m[15] + m[9] * m[7] * m[14]
				+ m[13] * m[6] * m[11] - m[13] * m[7] * m[10];
		inv[4] = -m[4] * m[10] * m[15] + m[4] * m[11] * m[14] + m[8] * m[6] * m[15] - m[8] * m[7] * m[14]
				- m[12] * m[6] * m[11] + m[12] * m[7] * m[10];
		inv[8] = m[4] * m[9] * m[15] - m[4] * m[11] * m[13] - m[8] * m[5] * m[15] + m[8] * m[7] * m[13]
				+ m[12] * m[5] * m[11] - m[12] * m[7] * m[9];
		inv[12] = -m[4] * m[9] * m[14] + m[4] * m[10] * m[13] + m[8] * m[5] * m[14] - m[8] * m[6] * m[13]
				- m[12] * m[5] * m[10] + m[12] * m[6] * m[9];
		inv[1] = -m[1] * m[10] * m[15] + m[1] * m[11] * m[14] + m[9] * m[2] * m[15] - m[9] * m[3] * m[14]
				- m[13] * m[2] * m[11] + m[13] * m[3] * m[10];
		inv[5] = m[0] * m[10] * m[15] - m[0] * m[11] * m[14] - m[8] * m[2] * m[15] + m[8] * m[3] * m[14]
				+ m[12] * m[2] * m[11] - m[12] * m[3] * m[10];
		inv[9] = -m[0] * m[9] * m[15] + m[0] * m[11] * m[13] + m[8] * m[1] * m[15] - m[8] * m[3] * m[13]
				- m[12] * m[1] * m[11] + m[12] * m[3] * m[9];
		inv[13] = m[0] * m[9] * m[14] - m[0] * m[10] * m[13] - m[8] * m[1] * m[14] + m[8] * m[2] * m[13]
				+ m[12] * m[1] * m[10] - m[12] * m[2] * m[9];
		inv[2] = m[1] * m[6] * m[15] - m[1] * m[7] * m[14] - m[5] * m[2] * m[15] + m[5] * m[3] * m[14]
				+ m[13] * m[2] * m[7] - m[13] * m[3] * m[6];
		inv[6] = -m[0] * m[6] * m[15] + m[0] * m[7] * m[14] + m[4] * m[2] * m[15] - m[4] * m[3] * m[14]
				- m[12] * m[2] * m[7] + m[12] * m[3] * m[6];
		inv[10] = m[0] * m[5] * m[15] - m[0] * m[7] * m[13] - m[4] * m[1] * m[15] + m[4] * m[3] * m[13]
				+ m[12] * m[1] * m[7] - m[12] * m[3] * m[5];
		inv[14] = -m[0] * m[5] * m[14] + m[0] * m[6] * m[13] + m[4] * m[1] * m[14] - m[4] * m[2] * m[13]
				- m[12] * m[1] * m[6] + m[12] * m[2] * m[5];
		inv[3] = -m[1] * m[6] * m[11] + m[1] * m[7] * m[10] + m[5] * m[2] * m[11] - m[5] * m[3] * m[10]
				- m[9] * m[2] * m[7] + m[9] * m[3] * m[6];
		inv[7] = m[0] * m[6] * m[11] - m[0] * m[7] * m[10] - m[4] * m[2] * m[11] + m[4] * m[3] * m[10]
				+ m[8] * m[2] * m[7] - m[8] * m[3] * m[6];
		inv[11] = -m[0] * m[5] * m[11] + m[0] * m[7] * m[9] + m[4] * m[1] * m[11] - m[4] * m[3] * m[9]
				- m[8] * m[1] * m[7] + m[8] * m[3] * m[5];
		inv[15] = m[0] * m[5] * m[10] - m[0] * m[6] * m[9] - m[4] * m[1] * m[10] + m[4] * m[2] * m[9]
				+ m[8] * m[1] * m[6] - m[8] * m[2] * m[5];
		float det = m[0] * inv[0] + m[1] * inv[4] + m[2] * inv[8] + m[3] * inv[12];
		if (det == 0.0F)
			return;
		for (int i = 0; i < 16; i++)
			m[i] = inv[i] / det;
	}

	/**
	 * Transforms the point held in the first three entries of point, in place, with w taken as 1.
	 */
	public void transformPoint(float[] point) {
		float x = point[0];
		float y = point[1];
		float z = point[2];
		point[0] = this.elements[0] * x + this.elements[4] * y + this.elements[8] * z + this.elements[12];
		point[1] = this.elements[1] * x + this.elements[5] * y + this.elements[9] * z + this.elements[13];
		point[2] = this.elements[2] * x + this.elements[6] * y + this.elements[10] * z + this.elements[14];
	}

	/**
	 * Transforms (x, y, z, 1) and writes all four components of the result into out, so the
	 * caller divides by out[3] itself.
	 */
	public void unproject(float x, float y, float z, float[] out) {
		for (int r = 0; r < 4; r++)
			out[r] = this.elements[r] * x + this.elements[4 + r] * y + this.elements[8 + r] * z + this.elements[12 + r];
	}

	/**
	 * Writes rows 0 and 1, four floats each, into out and returns it.
	 */
	public float[] toRows2(float[] out) {
		for (int r = 0; r < 2; r++)
			for (int c = 0; c < 4; c++)
				out[r * 4 + c] = this.elements[c * 4 + r];
		return out;
	}

	/**
	 * Writes all four rows, four floats each, into out and returns it.
	 */
	public float[] toRows4(float[] out) {
		for (int r = 0; r < 4; r++)
			for (int c = 0; c < 4; c++)
				out[r * 4 + c] = this.elements[c * 4 + r];
		return out;
	}
}
