/**
 * Holds a colour as four floats and changes it in place. Components can be set directly, copied
 * from another colour, unpacked from a packed ARGB int, scaled by one factor, negated, or
 * multiplied by a 4x4 matrix. Every setter goes through setRgba, and no method clamps, so values
 * can leave the 0 to 1 range after scaling, negation or a matrix. A colour built without arguments
 * starts at zero in all four components.
 */
public class Colour {

	public float a;
	public float b;
	public float g;
	public float r;

	/**
	 * The constructor, the copy methods and the ARGB unpackers all write through this method, and
	 * it stores the values as given with no range check.
	 */
	public void setRgba(float red, float green, float blue, float alpha) {
		this.r = red;
		this.g = green;
		this.b = blue;
		this.a = alpha;
	}

	public Colour(float red, float green, float blue, float alpha) {
		this.setRgba(red, green, blue, alpha);
	}

	/**
	 * Alpha is scaled along with the colour, so a factor of 0.5 on (1, 1, 1, 1) gives (0.5, 0.5,
	 * 0.5, 0.5), and a factor of 0 clears all four components.
	 */
	public final void scaleBy(float factor) {
		this.r *= factor;
		this.g *= factor;
		this.b *= factor;
		this.a *= factor;
	}

	public void copyFrom(Colour other) {
		// The arguments are read before any field is written, so passing this colour itself leaves
		// it unchanged.
		this.setRgba(other.r, other.g, other.b, other.a);
	}

	public void setArgb(int argb) {
		// Red comes from bits 16 to 23, green from 8 to 15, blue from 0 to 7 and alpha from 24 to
		// 31. Each byte is multiplied by 0.003921569, so 255 maps to about 1.0 and 128 to about
		// 0.502. The mask after each shift drops the sign bits that >> copies in, so 0xFF000000
		// still gives an alpha of 255 and not -1.
		this.setRgba((float)(argb >> 16 & 255) * 0.003921569F, (float)(argb >> 8 & 255) * 0.003921569F, (float)(argb >> 0 & 255) * 0.003921569F, (float)(argb >> 24 & 255) * 0.003921569F);
	}

	public final void transformBy(Matrix4 matrix) {
		// The components are copied to locals first because r is overwritten before g, b and a are
		// computed, and every row needs the old values.
		float fr = this.r;
		float fg = this.g;
		float fb = this.b;
		float fa = this.a;
		// The matrix is read column-major, with column j at elements 4j to 4j+3, so the result is
		// the matrix times the column vector (r, g, b, a).
		this.r = matrix.elements[0] * fr + matrix.elements[4] * fg + matrix.elements[8] * fb + matrix.elements[12] * fa;
		this.g = matrix.elements[1] * fr + matrix.elements[5] * fg + matrix.elements[9] * fb + matrix.elements[13] * fa;
		this.b = matrix.elements[2] * fr + matrix.elements[6] * fg + matrix.elements[10] * fb + matrix.elements[14] * fa;
		this.a = matrix.elements[3] * fr + matrix.elements[7] * fg + matrix.elements[11] * fb + matrix.elements[15] * fa;
	}

	/**
	 * Flips the sign of all four components, alpha included. It does not compute 1 minus each
	 * value.
	 */
	public final void negate() {
		this.r = -this.r;
		this.g = -this.g;
		this.b = -this.b;
		this.a = -this.a;
	}

	public final void brighten(float factor) {
		this.r *= factor;
		this.g *= factor;
		this.b *= factor;
		this.a *= factor;
	}

	/**
	 * Starts at (0, 0, 0, 0) through setZero.
	 */
	public Colour() {
		this.setZero();
	}

	@Override
	public String toString() {
		// Components appear in r, g, b, a order, comma-separated with no spaces, for example
		// 1.0,0.5,0.0,1.0.
		return this.r + "," + this.g + "," + this.b + "," + this.a;
	}

	public String asText() {
		return this.r + "," + this.g + "," + this.b + "," + this.a;
	}

	public void fromArgb(int argb) {
		this.setRgba((float)(argb >> 16 & 255) * 0.003921569F, (float)(argb >> 8 & 255) * 0.003921569F, (float)(argb >> 0 & 255) * 0.003921569F, (float)(argb >> 24 & 255) * 0.003921569F);
	}

	public final void applyMatrix(Matrix4 matrix) {
		float fr = this.r;
		float fg = this.g;
		float fb = this.b;
		float fa = this.a;
		this.r = matrix.elements[0] * fr + matrix.elements[4] * fg + matrix.elements[8] * fb + matrix.elements[12] * fa;
		this.g = matrix.elements[1] * fr + matrix.elements[5] * fg + matrix.elements[9] * fb + matrix.elements[13] * fa;
		this.b = matrix.elements[2] * fr + matrix.elements[6] * fg + matrix.elements[10] * fb + matrix.elements[14] * fa;
		this.a = matrix.elements[3] * fr + matrix.elements[7] * fg + matrix.elements[11] * fb + matrix.elements[15] * fa;
	}

	public void setFromInt(int argb) {
		this.setRgba((float)(argb >> 16 & 255) * 0.003921569F, (float)(argb >> 8 & 255) * 0.003921569F, (float)(argb >> 0 & 255) * 0.003921569F, (float)(argb >> 24 & 255) * 0.003921569F);
	}

	final void zeroOut() {
		this.a = 0.0F;
		this.b = 0.0F;
		this.g = 0.0F;
		this.r = 0.0F;
	}

	public final void invert() {
		this.r = -this.r;
		this.g = -this.g;
		this.b = -this.b;
		this.a = -this.a;
	}

	public void assign(Colour other) {
		this.setRgba(other.r, other.g, other.b, other.a);
	}

	public final void multiplyBy(float factor) {
		this.r *= factor;
		this.g *= factor;
		this.b *= factor;
		this.a *= factor;
	}

	/**
	 * Multiplies exactly as brighten does. Nothing limits the factor, so a value above 1 raises
	 * the components and a negative one flips their signs.
	 */
	public final void dim(float factor) {
		this.r *= factor;
		this.g *= factor;
		this.b *= factor;
		this.a *= factor;
	}

	public final void mulMatrix(Matrix4 matrix) {
		float fr = this.r;
		float fg = this.g;
		float fb = this.b;
		float fa = this.a;
		this.r = matrix.elements[0] * fr + matrix.elements[4] * fg + matrix.elements[8] * fb + matrix.elements[12] * fa;
		this.g = matrix.elements[1] * fr + matrix.elements[5] * fg + matrix.elements[9] * fb + matrix.elements[13] * fa;
		this.b = matrix.elements[2] * fr + matrix.elements[6] * fg + matrix.elements[10] * fb + matrix.elements[14] * fa;
		this.a = matrix.elements[3] * fr + matrix.elements[7] * fg + matrix.elements[11] * fb + matrix.elements[15] * fa;
	}

	public final void premultiplyMatrix(Matrix4 matrix) {
		float fr = this.r;
		float fg = this.g;
		float fb = this.b;
		float fa = this.a;
		this.r = matrix.elements[0] * fr + matrix.elements[4] * fg + matrix.elements[8] * fb + matrix.elements[12] * fa;
		this.g = matrix.elements[1] * fr + matrix.elements[5] * fg + matrix.elements[9] * fb + matrix.elements[13] * fa;
		this.b = matrix.elements[2] * fr + matrix.elements[6] * fg + matrix.elements[10] * fb + matrix.elements[14] * fa;
		this.a = matrix.elements[3] * fr + matrix.elements[7] * fg + matrix.elements[11] * fb + matrix.elements[15] * fa;
	}

	public final void transform(Matrix4 matrix) {
		float fr = this.r;
		float fg = this.g;
		float fb = this.b;
		float fa = this.a;
		this.r = matrix.elements[0] * fr + matrix.elements[4] * fg + matrix.elements[8] * fb + matrix.elements[12] * fa;
		this.g = matrix.elements[1] * fr + matrix.elements[5] * fg + matrix.elements[9] * fb + matrix.elements[13] * fa;
		this.b = matrix.elements[2] * fr + matrix.elements[6] * fg + matrix.elements[10] * fb + matrix.elements[14] * fa;
		this.a = matrix.elements[3] * fr + matrix.elements[7] * fg + matrix.elements[11] * fb + matrix.elements[15] * fa;
	}

	/**
	 * Called by the no-argument constructor, and package-private like zeroOut.
	 */
	final void setZero() {
		this.a = 0.0F;
		this.b = 0.0F;
		this.g = 0.0F;
		this.r = 0.0F;
	}
}
