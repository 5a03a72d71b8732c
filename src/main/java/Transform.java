public class Transform {

	public Vector3 translation;
	public Quaternion rotation = new Quaternion();

	/**
	 * Writes into this transform's own rotation and translation objects and never shares the other
	 * transform's objects.
	 */
	public void assign(Transform other) {
		this.rotation.copyFromQuat(other.rotation);
		this.translation.copyFrom(other.translation);
	}

	public void set(Transform other) {
		this.rotation.copyFromQuat(other.rotation);
		this.translation.copyFrom(other.translation);
	}

	public void copyFrom(Transform other) {
		this.rotation.copyFromQuat(other.rotation);
		this.translation.copyFrom(other.translation);
	}

	/**
	 * Leaves the rotation conjugated and the translation zero.
	 */
	public final void setIdentity() {
		this.rotation.conjugate();
		this.translation.setZero();
		this.translation.rotate(this.rotation);
	}

	/**
	 * Order matters. The rotations are combined, then this translation is rotated by the other
	 * rotation and the other translation is added. This applies this transform first and the other
	 * second.
	 */
	public final void setProduct(Transform other) {
		this.rotation.multiply(other.rotation);
		this.translation.rotate(other.rotation);
		this.translation.translate(other.translation);
	}

	public final void setConcat(Transform other) {
		this.rotation.multiply(other.rotation);
		this.translation.rotate(other.rotation);
		this.translation.translate(other.translation);
	}

	public String describe() {
		return "[" + this.rotation.toString() + "|" + this.translation.toString() + "]";
	}

	public final void setCombine(Transform other) {
		this.rotation.multiply(other.rotation);
		this.translation.rotate(other.rotation);
		this.translation.translate(other.translation);
	}

	@Override
	public String toString() {
		return "[" + this.rotation.toString() + "|" + this.translation.toString() + "]";
	}

	public final void reset() {
		this.rotation.conjugate();
		this.translation.setZero();
		this.translation.rotate(this.rotation);
	}

	public final void clear() {
		this.rotation.conjugate();
		this.translation.setZero();
		this.translation.rotate(this.rotation);
	}

	public Transform(Transform other) {
		// Allocated before copyFrom, because copyFrom writes into an existing vector.
		this.translation = new Vector3();
		this.copyFrom(other);
	}

	public Transform() {
		this.translation = new Vector3();
	}

	public final void setMultiply(Transform other) {
		this.rotation.multiply(other.rotation);
		this.translation.rotate(other.rotation);
		this.translation.translate(other.translation);
	}
}
