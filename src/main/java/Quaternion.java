/**
 * Represents a rotation as four floats x, y, z, w and updates them in place: building from
 * axis-angle or from three successive axis rotations, multiplying, blending, normalizing and
 * reading from a PacketBuffer. Temporary instances come from a shared static stack, pool, guarded
 * by synchronizing on the array; obtain-style methods pop and reinitialize an entry or allocate
 * when it is empty, and recycle-style methods push an instance back. A caller that obtains a
 * temporary should recycle it once and then stop using it, since the next obtain may hand the same
 * object out again. The initial array is empty with capacity 0, so nothing is pooled until a pool
 * size is set.
 */
public final class Quaternion {
	/**
	 * Number of instances currently stored in pool; entries at indices below it are free to hand
	 * out.
	 */
	static int poolCount;

	public float x;

	public float y;

	public float z;

	public float w;

	/**
	 * Limit checked by the recycle methods; since they push only while poolCount < poolCapacity -
	 * 1, a capacity of 8 stores at most 7 instances, and 0 or 1 stores none.
	 */
	static int poolCapacity;

	static Quaternion[] pool = new Quaternion[0];
	/**
	 * Reads four floats in x, y, z, w order, so the sender must write them in that same order.
	 */
	public void readFromBuffer(PacketBuffer buffer) {
		x = buffer.readFloatB(-966339678);
		y = buffer.readFloatB(-1072307860);
		z = buffer.readFloatB(-1796724042);
		w = buffer.readFloatB(-1568583649);
	}
	/**
	 * For unit quaternions the sign tells whether the two lie in the same hemisphere, which slerp
	 * uses to pick the shorter path.
	 */
	final float dot(Quaternion quaternion) {
		return (x * quaternion.x + y * quaternion.y + z * quaternion.z + w * quaternion.w);
	}
	final float dotProduct(Quaternion o) {
		return x * o.x + y * o.y + z * o.z + w * o.w;
	}
	/**
	 * Negating all four components keeps the same rotation, since q and -q rotate vectors
	 * identically.
	 */
	final void negateQuat() {
		x = -x;
		y = -y;
		z = -z;
		w = -w;
	}
	final void negateAll() {
		x = -x;
		y = -y;
		z = -z;
		w = -w;
	}
	/**
	 * Sets this to a Y rotation by angle1, then left-multiplies by an X rotation by angle2 and a Z
	 * rotation by angle3, giving Z * X * Y; the temporary is borrowed from the pool and returned
	 * at the end.
	 */
	public void setEulerAngles(float angle1, float angle2, float angle3) {
		setAxisAngle(0.0F, 1.0F, 0.0F, angle1);
		Quaternion quaternion = obtain();
		quaternion.setAxisAngle(1.0F, 0.0F, 0.0F, angle2);
		multiply(quaternion);
		quaternion.setAxisAngle(0.0F, 0.0F, 1.0F, angle3);
		multiply(quaternion);
		quaternion.recycle();
	}
	/**
	 * Replaces the pool with an empty array of size i; instances held by the old array are not
	 * carried over.
	 */
	public static void setPoolSize(int i) {
		poolCapacity = i;
		pool = new Quaternion[i];
		poolCount = 0;
	}
	void set(float x,float y,float z,float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}
	final void scale(float f) {
		x *= f;
		y *= f;
		z *= f;
		w *= f;
	}

	final void scaleBy(float scalar) {
		x *= scalar;
		y *= scalar;
		z *= scalar;
		w *= scalar;
	}
	/**
	 * A zero quaternion gives an infinite factor, so every component becomes NaN. Example: (0, 0,
	 * 0, 2) has length 2 and becomes (0, 0, 0, 1).
	 */
	final void normalize() {
		float len = 1.0F / lengthOf(this);
		x *= len;
		y *= len;
		z *= len;
		w *= len;
	}
	public void copyFrom(Quaternion from) {
		x = from.x;
		y = from.y;
		z = from.z;
		w = from.w;
	}
	/**
	 * The axis (x, y, z) is used as given and not normalized. Example: axis (0, 1, 0) with angle
	 * pi gives halfSin 1 and halfCos about 0, so (0, 1, 0, ~0).
	 */
	public void setAxisAngle(float x,float y,float z,float angle) {
		float halfSin = (float) Math.sin(angle * 0.5F), halfCos = (float) Math.cos(angle * 0.5F);
		this.x = x * halfSin;
		this.y = y * halfSin;
		this.z = z * halfSin;
		this.w = halfCos;
	}
	/**
	 * Scales this by 1 - f, adds the target scaled by f, then normalizes, a straight-line blend
	 * rather than a constant-speed arc. Flipping this when the dot product is negative makes the
	 * blend take the shorter way round. Example: f = 0 leaves this normalized; f = 1 gives the
	 * target's direction.
	 */
	public final void slerp(Quaternion quaternion, float f) {
		if (dot(quaternion) < 0.0F)
			negateAll();
		scaleBy(1.0F - f);
		// The scaled target is a pooled copy, so the argument itself is not modified, and the copy
		// goes back to the pool right after being added.
		Quaternion scaledCopy = scaledCopy(quaternion,f);
		addInPlace(scaledCopy);
		scaledCopy.recycle();
		normalize();
	}
	public Vector3 toAxisAngle() {
		// Clamps w into [-1, 1] so Math.acos stays defined when rounding pushes w slightly out of
		// range; the clamped value is written back into the field.
		if (w > 1.0F)
			w = 1.0F;
		else if (w < -1.0F)
			w = -1.0F;
		// Example: w = 0.7071 gives acos 0.7854, so the angle is about pi/2.
		float angle = (float) (Math.acos(w) * 2.0);
		if (angle == 0.0F)
			return new Vector3(0.0F, 0.0F, 0.0F);
		Vector3 vector3 = new Vector3(x, y, z);
		// The result is the unit axis scaled by the angle; if x, y and z are all zero while the
		// angle is non-zero (w = -1, angle 2pi), the zero vector is returned as is, avoiding a
		// divide by zero.
		if (x != 0.0F || y != 0.0F || z != 0.0F) {
			vector3.normalize();
			vector3.scale(angle);
		}
		return vector3;
	}
	public Quaternion(Quaternion src) {
		copyFromQuat(src);
	}
	public Quaternion(float x,float y,float z) {
		setEulerAngles(x, y, z);
	}
	/**
	 * Negating only x, y, z inverts the rotation of a unit quaternion; for non-unit values it is
	 * not the inverse.
	 */
	public final void conjugate() {
		x = -x;
		y = -y;
		z = -z;
	}
	/**
	 * Returns a pooled copy; q is unchanged and the caller owns the result until it recycles it.
	 */
	public static final Quaternion conjugateCopy(Quaternion q) {
		Quaternion quat = obtainCopy(q);
		quat.conjugate();
		return quat;
	}
	final void resetIdentity() {
		x = y = z = 0.0F;
		w = 1.0F;
	}
	void setRaw(float x, float y,float z,float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}
	public Quaternion() {
		setIdentity();
	}
	public void setAxisAngleFrom(Vector3 xyz, float rad) {
		setAxisAngle(xyz.x, xyz.y, xyz.z, rad);
	}
	public Quaternion(float _x,float _y,float _z,float _w) {
		set( _x, _y, _z, _w);
	}
	/**
	 * Stores quaternion * this, with the argument on the left. All four components are computed
	 * before set runs, so passing this itself still works. Example: with this at identity the
	 * result equals quaternion.
	 */
	public final void multiply(Quaternion quaternion) {
		set(quaternion.w * x + quaternion.x * w + quaternion.y * z - quaternion.z * y,quaternion.w * y - quaternion.x * z + quaternion.y * w + quaternion.z * x,quaternion.w * z + quaternion.x * y - quaternion.y * x + quaternion.z * w,quaternion.w * w - quaternion.x * x - quaternion.y * y - quaternion.z * z);
	}
	/**
	 * Pops the top free entry by pre-decrement, so the returned slot is index poolCount
	 * afterwards, and overwrites it with quat; an empty pool allocates instead.
	 */
	public static Quaternion obtainCopy(Quaternion quat) {
		synchronized (pool) {
			if (poolCount == 0)
				return new Quaternion(quat);
			pool[--poolCount].copyFromQuat(quat);
			return pool[poolCount];
		}
	}
	public static Quaternion obtainIdentity() {
		synchronized (pool) {
			if(poolCount == 0)
				return new Quaternion();
			pool[--poolCount].setIdentity();
			return pool[poolCount];
		}
	}
	public void applyEuler(float x, float y, float z) {
		setAxisAngle(0.0F, 1.0F, 0.0F, x);
		Quaternion tmp = Quaternion.obtain();
		tmp.setAxisAngle(1.0F, 0.0F, 0.0F, y);
		multiply(tmp);
		tmp.setAxisAngle(0.0F, 0.0F, 1.0F, z);
		multiply(tmp);
		tmp.recycle();
	}
	final void addInPlace(Quaternion quaternion) {
		x += quaternion.x;
		y += quaternion.y;
		z += quaternion.z;
		w += quaternion.w;
	}
	static final Quaternion scaledCopy(Quaternion quat,float scalar) {
		Quaternion q = obtainCopy(quat);
        q.scaleBy(scalar);
        return q;
	}
	public void readFromStream(PacketBuffer buffer) {
		x = buffer.readFloatB(-1314707898);
		y = buffer.readFloatB(-1519308511);
		z = buffer.readFloatB(-1278221395);
		w = buffer.readFloatB(-1581127680);
	}

	static final Quaternion multiplyStatic(Quaternion a,Quaternion b) {
		Quaternion result = Quaternion.obtainCopy(a);
		result.multiply(b);
		return result;
	}
	public void setAxisAngleValues(float x, float y, float z,float angle) {
		float sinHalf = (float) Math.sin(angle * 0.5F), cosHalf = (float) Math.cos(angle * 0.5F);
		this.x = x * sinHalf;
		this.y = y * sinHalf;
		this.z = z * sinHalf;
		this.w = cosHalf;
	}
	public void copyFromQuat(Quaternion src) {
		x = src.x;
		y = src.y;
		z = src.z;
		w = src.w;
	}
	/**
	 * A full pool just drops the instance. Recycling the same instance twice would place it in two
	 * slots, and two later obtains would share one object.
	 */
	public void recycle() {
		synchronized (pool) {
			if (poolCount < poolCapacity - 1)
	            pool[poolCount++] = this;
		}
	}
	public void release() {
		synchronized (pool) {
			if (poolCount < poolCapacity - 1)
	            pool[poolCount++] = this;
		}
	}
	/**
	 * Pooled entries are reset to identity so values left by their previous user do not carry
	 * over.
	 */
	public static Quaternion obtain() {
		synchronized(pool) {
			if(poolCount == 0)
				return new Quaternion();
			pool[--poolCount].setIdentity();
			return pool[poolCount];
		}
	}
	static Quaternion obtainFromValues(float x, float y, float z, float w) {
		synchronized (pool) {
	        if (poolCount == 0)
	            return new Quaternion(x, y, z,w);
	        pool[--poolCount].set(x, y, z, w);
	        return pool[poolCount];
	    }
	}
	final void setIdentity() {
		x = y = z = 0.0F;
		w = 1.0F;
	}
	final void addAlt(Quaternion other) {
        this.x += other.x;
        this.y += other.y;
        this.z += other.z;
        this.w += other.w;
    }
	/**
	 * Square root of the dot product of q with itself, covering all four components.
	 */
	static final float lengthOf(Quaternion q) {
		return (float)Math.sqrt(dotOf(q, q));
	}
	static final float dotOf(Quaternion left, Quaternion right) {
		return left.dot(right);
	}
	static Quaternion obtainFrom(float x, float y, float z, float w) {
		synchronized (pool) {
	        if (poolCount == 0)
	            return new Quaternion(x, y, z,w);
	        pool[--poolCount].set(x, y, z, w);
	        return pool[poolCount];
	    }
	}
	/**
	 * The x argument rotates about the Y axis and y about the X axis; the steps build Z(z) * X(y)
	 * * Y(x).
	 */
	public void rotateXYZ(float x, float y, float z) {
		setAxisAngle(0.0F, 1.0F, 0.0F, x);
		Quaternion tmp = Quaternion.obtain();
		tmp.setAxisAngle(1.0F, 0.0F, 0.0F, y);
		multiply(tmp);
		tmp.setAxisAngle(0.0F, 0.0F, 1.0F, z);
		multiply(tmp);
		tmp.recycle();
	}
	static final Quaternion multiplyCopy(Quaternion a, Quaternion b) {
		Quaternion result = Quaternion.obtainCopy(a);
		result.multiply(b);
		return result;
	}
	static final float dotStatic(Quaternion left, Quaternion right) {
		return left.dot(right);
	}
	public static void setPoolSizeA(int i) {
        poolCapacity = i;
        pool = new Quaternion[i];
        poolCount = 0;
    }
    public static void setPoolSizeB(int i) {
        poolCapacity = i;
        pool = new Quaternion[i];
        poolCount = 0;
    }
    public static void setPoolSizeC(int i) {
        poolCapacity = i;
        pool = new Quaternion[i];
        poolCount = 0;
    }
	static final float dotStaticB(Quaternion left, Quaternion right) {
		return left.dot(right);
	}
	static {
		new Quaternion();
	}
	/**
	 * Like toAxisAngle, it clamps w in the field itself before taking acos, so an out-of-range w
	 * stays changed.
	 */
	public Vector3 toAxisAngleAlt() {
		if (w > 1.0F)
			w = 1.0F;
		else if (w < -1.0F)
			w = -1.0F;
		float angle = (float) (Math.acos(w) * 2.0);
		if (angle == 0.0F)
			return new Vector3(0.0F, 0.0F, 0.0F);
		Vector3 vector3 = new Vector3(x, y, z);
		if (x != 0.0F || y != 0.0F || z != 0.0F) {
			vector3.normalize();
			vector3.scale(angle);
		}
		return vector3;
	}

	public final void slerpB(Quaternion quaternion, float f) {
		if (dot(quaternion) < 0.0F)
			negateAll();
		scaleBy(1.0F - f);
		Quaternion scaledCopy = scaledCopy(quaternion, f);
		addInPlace(scaledCopy);
		scaledCopy.recycle();
		normalize();
	}
	/**
	 * scale is the weight toward target: 0 keeps this, 1 reaches target, 0.5 gives their
	 * normalized midpoint.
	 */
	public final void slerpAlt(Quaternion target, float scale) {
		if (dot(target) < 0.0F)
			negateAll();
		scaleBy(1.0F - scale);
		Quaternion scaledCopy = scaledCopy(target, scale);
		addInPlace(scaledCopy);
		scaledCopy.recycle();
		normalize();
	}
	public final void multiplyAlt(Quaternion quaternion) {
		set(quaternion.w * x + quaternion.x * w + quaternion.y * z - quaternion.z * y, quaternion.w * y - quaternion.x * z + quaternion.y * w + quaternion.z * x, quaternion.w * z + quaternion.x * y - quaternion.y * x + quaternion.z * w, quaternion.w * w - quaternion.x * x - quaternion.y * y - quaternion.z * z);
	}
	public void setAxisAngleAlt(float x, float y, float z, float angle) {
		float sin = (float) Math.sin(angle * 0.5F), cos = (float) Math.cos(angle * 0.5F);
		this.x = x * sin;
		this.y = y * sin;
		this.z = z * sin;
		this.w = cos;
	}
	public final void conjugateXYZ() {
		x = -x;
		y = -y;
		z = -z;
	}

	/**
	 * Pushes only while poolCount < poolCapacity - 1, so the last slot of the pool stays empty.
	 */
	public void releaseA() {
		synchronized (pool) {
			if (poolCount < poolCapacity - 1) {
				pool[poolCount++] = this;
			}
		}
	}

	public void releaseB() {
		synchronized (pool) {
			if (poolCount < poolCapacity - 1) {
				pool[poolCount++] = this;
			}
		}
	}

	public void releaseC() {
		synchronized (pool) {
			if (poolCount < poolCapacity - 1) {
				pool[poolCount++] = this;
			}
		}
	}

	public void readFromStreamAlt(PacketBuffer stream) {
		x = stream.readFloatB(-1570832446);
		y = stream.readFloatB(-1040183017);
		z = stream.readFloatB(-1539129202);
		w = stream.readFloatB(-1059554027);
	}

	public final void conjugateXYZAlt() {
		x = -x;
		y = -y;
		z = -z;
	}

	public void copyFromAlt(Quaternion other) {
		x = other.x;
		y = other.y;
		z = other.z;
		w = other.w;
	}

	public static Quaternion copyFromPool(Quaternion other) {
		synchronized (pool) {
			if (poolCount == 0) {
				return new Quaternion(other);
			}
			pool[--poolCount].copyFromQuat(other);
			return pool[poolCount];
		}
	}

	/**
	 * Angle 0 yields (0, 0, 0, 1), the identity, whatever the axis.
	 */
	public void setAxisAngleRaw(float x, float y, float z, float angle) {
		float sin = (float) Math.sin(angle * 0.5F);
		float cos = (float) Math.cos(angle * 0.5F);
		this.x = x * sin;
		this.y = y * sin;
		this.z = z * sin;
		this.w = cos;
	}

	public static Quaternion copyFromPoolAlt(Quaternion other) {
		synchronized (pool) {
			if (poolCount == 0) {
				return new Quaternion(other);
			}
			pool[--poolCount].copyFromQuat(other);
			return pool[poolCount];
		}
	}

	public static Quaternion copyFromPoolB(Quaternion other) {
		synchronized (pool) {
			if (poolCount == 0) {
				return new Quaternion(other);
			}
			pool[--poolCount].copyFromQuat(other);
			return pool[poolCount];
		}
	}

	final void negateQuatAlt() {
		x = -x;
		y = -y;
		z = -z;
		w = -w;
	}

	public final void conjugateXYZB() {
		x = -x;
		y = -y;
		z = -z;
	}

	/**
	 * Conjugated pooled copy; q itself is left unchanged.
	 */
	public static final Quaternion conjugateCopyB(Quaternion q) {
		Quaternion copy = Quaternion.obtainCopy(q);
		copy.conjugate();
		return copy;
	}

	public static final Quaternion conjugateCopyAlt(Quaternion q) {
		Quaternion copy = Quaternion.obtainCopy(q);
		copy.conjugate();
		return copy;
	}

	final void resetIdentityAlt() {
		x = y = z = 0.0F;
		w = 1.0F;
	}

	@Override
	public String toString() {
		// Comma-separated x, y, z, w with no spaces; the identity prints 0.0,0.0,0.0,1.0.
		return "" + x + "," + y + "," + z + "," + w;
	}

	public void setFromAxisAngle(Vector3 axis, float angle) {
		setAxisAngle(axis.x, axis.y, axis.z, angle);
	}

	static final float dotStaticC(Quaternion a, Quaternion b) {
		return a.dot(b);
	}

	final float dotB(Quaternion other) {
		return x * other.x + y * other.y + z * other.z + w * other.w;
	}

	/**
	 * Scales a pooled copy, leaving q unchanged; the caller should recycle the result.
	 */
	static final Quaternion scaledCopyAlt(Quaternion q, float scale) {
		Quaternion copy = Quaternion.obtainCopy(q);
		copy.scaleBy(scale);
		return copy;
	}

	static final float dotOfAlt(Quaternion a, Quaternion b) {
		return a.dot(b);
	}

	public String describe() {
		return "" + x + "," + y + "," + z + "," + w;
	}

	static final Quaternion scaledCopyB(Quaternion q, float scale) {
		Quaternion copy = Quaternion.obtainCopy(q);
		copy.scaleBy(scale);
		return copy;
	}
}
