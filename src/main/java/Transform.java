public class Transform {

	public Vector3 position;
	public Quaternion rotation = new Quaternion();

	/**
	 * Writes into this transform's own rotation and position objects and never shares the other
	 * transform's objects.
	 */
	public void assign(Transform other) {
		this.rotation.copyFromQuat(other.rotation);
		this.position.copyFrom(other.position);
	}

	public void set(Transform other) {
		this.rotation.copyFromQuat(other.rotation);
		this.position.copyFrom(other.position);
	}

	public void copyFrom(Transform other) {
		this.rotation.copyFromQuat(other.rotation);
		this.position.copyFrom(other.position);
	}

	/**
	 * Leaves the rotation conjugated and the position zero.
	 */
	public final void setIdentity() {
		this.rotation.conjugate();
		this.position.setZero();
		this.position.rotate(this.rotation);
	}

	/**
	 * Order matters. The rotations are combined, then this position is rotated by the other
	 * rotation and the other position is added. This applies this transform first and the other
	 * second.
	 */
	public final void setProduct(Transform other) {
		this.rotation.multiply(other.rotation);
		this.position.rotate(other.rotation);
		this.position.translate(other.position);
	}

	public final void setConcat(Transform other) {
		this.rotation.multiply(other.rotation);
		this.position.rotate(other.rotation);
		this.position.translate(other.position);
	}

	public String describe() {
		return "[" + this.rotation.toString() + "|" + this.position.toString() + "]";
	}

	public final void setCombine(Transform other) {
		this.rotation.multiply(other.rotation);
		this.position.rotate(other.rotation);
		this.position.translate(other.position);
	}

	@Override
	public String toString() {
		return "[" + this.rotation.toString() + "|" + this.position.toString() + "]";
	}

	public final void reset() {
		this.rotation.conjugate();
		this.position.setZero();
		this.position.rotate(this.rotation);
	}

	public final void clear() {
		this.rotation.conjugate();
		this.position.setZero();
		this.position.rotate(this.rotation);
	}

	public Transform(Transform other) {
		// Allocated before copyFrom, because copyFrom writes into an existing vector.
		this.position = new Vector3();
		this.copyFrom(other);
	}

	public Transform() {
		this.position = new Vector3();
	}

	public Vector3 getPosition() {
		return this.position;
	}

	public final void setMultiply(Transform other) {
		this.rotation.multiply(other.rotation);
		this.position.rotate(other.rotation);
		this.position.translate(other.position);
	}
}
