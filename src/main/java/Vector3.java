/**
 * Three-component float vector. The static factories take spare instances from a pool, as
 * Quaternion does, and recycle or release hands an instance back.
 */
public class Vector3 {

	static int poolCount;
	static int poolCapacity;
	static Vector3[] pool = new Vector3[0];

	public float x;
	public float y;
	public float z;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static Vector3 create() {
		return of(0.0F, 0.0F, 0.0F);
	}

	public static Vector3 zero() {
		return create();
	}

	public static Vector3 create(float x, float y, float z) {
		return of(x, y, z);
	}

	public static Vector3 of(float x, float y, float z) {
		synchronized (pool) {
			if (poolCount == 0)
				return new Vector3(x, y, z);
			pool[--poolCount].setComponents(x, y, z);
			return pool[poolCount];
		}
	}

	public static Vector3 copy(Vector3 source) {
		return of(source.x, source.y, source.z);
	}

	public static Vector3 copyOf(Vector3 source) {
		return copy(source);
	}

	public static Vector3 obtainCopy(Vector3 source) {
		return copy(source);
	}

	/**
	 * Reads x, y and z as floats, in that order.
	 */
	public static Vector3 read(PacketBuffer buffer) {
		Vector3 vector = create();
		vector.readFromBuffer(buffer);
		return vector;
	}

	public void readFromBuffer(PacketBuffer buffer) {
		x = buffer.readFloatB(-1401544763);
		y = buffer.readFloatB(-1401544763);
		z = buffer.readFloatB(-1401544763);
	}

	/**
	 * Keeps at most poolCapacity - 1 instances; any further ones are left to garbage collection.
	 */
	public void recycle() {
		synchronized (pool) {
			if (poolCount < poolCapacity - 1)
				pool[poolCount++] = this;
		}
	}

	public void release() {
		recycle();
	}

	public void setComponents(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(Vector3 other) {
		setComponents(other.x, other.y, other.z);
	}

	public void set(float x, float y, float z) {
		setComponents(x, y, z);
	}

	public void copyFrom(Vector3 other) {
		set(other);
	}

	public void setZero() {
		setComponents(0.0F, 0.0F, 0.0F);
	}

	public void reset() {
		setZero();
	}

	public void add(Vector3 other) {
		x += other.x;
		y += other.y;
		z += other.z;
	}

	public void translate(Vector3 other) {
		add(other);
	}

	public void addScaled(Vector3 other, float scale) {
		x += other.x * scale;
		y += other.y * scale;
		z += other.z * scale;
	}

	public void subtract(Vector3 other) {
		x -= other.x;
		y -= other.y;
		z -= other.z;
	}

	public void scale(float scale) {
		x *= scale;
		y *= scale;
		z *= scale;
	}

	public void negate() {
		x = -x;
		y = -y;
		z = -z;
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/**
	 * A zero vector gives 1/0 here, and its components become NaN.
	 */
	public void normalize() {
		scale(1.0F / length());
	}

	/**
	 * Moves the fraction t of the way from this towards target: t = 0 keeps this, t = 1 gives
	 * target.
	 */
	public void lerp(Vector3 target, float t) {
		x += (target.x - x) * t;
		y += (target.y - y) * t;
		z += (target.z - z) * t;
	}

	public boolean isSameAs(Vector3 other) {
		return x == other.x && y == other.y && z == other.z;
	}

	public boolean equalsTo(Vector3 other) {
		return isSameAs(other);
	}

	public boolean equalsVector(Vector3 other) {
		return isSameAs(other);
	}

	public boolean isEqualTo(Vector3 other) {
		return isSameAs(other);
	}

	/**
	 * Rotates this by the unit quaternion q, as q × v × conjugate(q).
	 */
	public void rotate(Quaternion q) {
		Quaternion v = Quaternion.obtainFrom(x, y, z, 0.0F);
		v.multiply(q);
		Quaternion result = Quaternion.conjugateCopy(q);
		result.multiply(v);
		setComponents(result.x, result.y, result.z);
		v.recycle();
		result.recycle();
	}

	public void rotateBy(Quaternion q) {
		rotate(q);
	}

	public static float dot(Vector3 a, Vector3 b) {
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}

	public static Vector3 cross(Vector3 a, Vector3 b) {
		return of(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	public static Vector3 add(Vector3 a, Vector3 b) {
		return of(a.x + b.x, a.y + b.y, a.z + b.z);
	}

	public static Vector3 combine(Vector3 a, Vector3 b) {
		return add(a, b);
	}

	public static Vector3 subtract(Vector3 a, Vector3 b) {
		return of(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	public static Vector3 difference(Vector3 a, Vector3 b) {
		return subtract(a, b);
	}

	public static Vector3 multiply(Vector3 v, float scale) {
		return of(v.x * scale, v.y * scale, v.z * scale);
	}

	public static Vector3 scaled(Vector3 v, float scale) {
		return multiply(v, scale);
	}

	/**
	 * Scales v itself and returns it.
	 */
	public static Vector3 scale(Vector3 v, float scale) {
		v.scale(scale);
		return v;
	}

	public static Vector3 multiplyComponents(Vector3 a, Vector3 b) {
		return of(a.x * b.x, a.y * b.y, a.z * b.z);
	}
}
