/**
 * Holds a 3x3 float matrix in a nine-slot array and turns it into a Quaternion, reading
 * elements[r*3+c] as row r, column c. The constructor starts every new matrix as identity through
 * setIdentity, and setIdentity, resetIdentity and loadIdentity each write the same nine identity
 * values. The four toQuaternion methods run the same computation, read elements without changing
 * them, and return a fresh Quaternion on each call.
 */
public final class Matrix3f {

	/**
	 * Entries 0, 4 and 8 form the diagonal; every method here indexes slots 0 to 8, and the field
	 * is public and non-final, so it can be swapped for another array.
	 */
	public float[] elements = new float[9];

	/**
	 * Picks one of four formulas so that the divisor s comes from the largest available
	 * square-root term and stays away from zero. For the identity, trace = 1+1+1+1 = 4, s =
	 * sqrt(4)*2 = 4, w = 0.25*4 = 1 and x, y, z = 0.
	 */
	public Quaternion toQuaternion() {
		Quaternion q = new Quaternion();
		// The sum is done in float and only then widened to double.
		double trace = 1.0F + elements[0] + elements[4] + elements[8];
		// At or below 1e-8 the square root would be near zero and the divisions would blow up, so
		// the branches below build s from a diagonal term instead.
		if (trace > 1.0e-8) {
			float s = (float) (Math.sqrt(trace) * 2.0);
			q.x = (elements[7] - elements[5]) / s;
			q.y = (elements[2] - elements[6]) / s;
			q.z = (elements[3] - elements[1]) / s;
			q.w = 0.25f * s;
		} else if (elements[0] > elements[4] && elements[0] > elements[8]) {
			// Chosen when elements[0] is strictly the largest diagonal entry. A half turn about x
			// with diagonal (1,-1,-1) gives trace 0, then s = sqrt(1+1+1+1)*2 = 4 and q =
			// (1,0,0,0).
			float s = (float) (Math.sqrt(1.0F + elements[0] - elements[4] - elements[8]) * 2.0);
			q.x = 0.25f * s;
			q.y = (elements[3] + elements[1]) / s;
			q.z = (elements[2] + elements[6]) / s;
			q.w = (elements[7] - elements[5]) / s;
		} else if (elements[4] > elements[8]) {
			// Reached when elements[0] is not strictly largest and elements[4] beats elements[8];
			// a tie between those two falls to the last branch.
			float s = (float) (Math.sqrt(1.0F + elements[4] - elements[0] - elements[8]) * 2.0);
			q.x = (elements[3] + elements[1]) / s;
			q.y = 0.25f * s;
			q.z = (elements[7] + elements[5]) / s;
			q.w = (elements[2] - elements[6]) / s;
		} else {
			// Led by elements[8]; q.w takes its sign from elements[3] minus elements[1], as q.z
			// does in the first branch.
			float s = (float) (Math.sqrt(1.0F + elements[8] - elements[0] - elements[4]) * 2.0);
			q.x = (elements[2] + elements[6]) / s;
			q.y = (elements[7] + elements[5]) / s;
			q.z = 0.25f * s;
			q.w = (elements[3] - elements[1]) / s;
		}
		return q;
	}

	/**
	 * Same branch choice and formulas as toQuaternion, so both give equal results for the same
	 * elements.
	 */
	public Quaternion toQuaternionAlt() {
		Quaternion q = new Quaternion();
		double trace = 1.0F + elements[0] + elements[4] + elements[8];
		if (trace > 1.0e-8) {
			float s = (float) (Math.sqrt(trace) * 2.0);
			q.x = (elements[7] - elements[5]) / s;
			q.y = (elements[2] - elements[6]) / s;
			q.z = (elements[3] - elements[1]) / s;
			q.w = 0.25f * s;
		} else if (elements[0] > elements[4] && elements[0] > elements[8]) {
			float s = (float) (Math.sqrt(1.0F + elements[0] - elements[4] - elements[8]) * 2.0);
			q.x = 0.25f * s;
			q.y = (elements[3] + elements[1]) / s;
			q.z = (elements[2] + elements[6]) / s;
			q.w = (elements[7] - elements[5]) / s;
		} else if (elements[4] > elements[8]) {
			float s = (float) (Math.sqrt(1.0F + elements[4] - elements[0] - elements[8]) * 2.0);
			q.x = (elements[3] + elements[1]) / s;
			q.y = 0.25f * s;
			q.z = (elements[7] + elements[5]) / s;
			q.w = (elements[2] - elements[6]) / s;
		} else {
			float s = (float) (Math.sqrt(1.0F + elements[8] - elements[0] - elements[4]) * 2.0);
			q.x = (elements[2] + elements[6]) / s;
			q.y = (elements[7] + elements[5]) / s;
			q.z = 0.25f * s;
			q.w = (elements[3] - elements[1]) / s;
		}
		return q;
	}

	/**
	 * Overwrites all nine entries, so earlier contents are lost; the constructor relies on this to
	 * start a fresh matrix as identity.
	 */
	void setIdentity() {
		elements[0] = 1;
		elements[1] = 0;
		elements[2] = 0;
		elements[3] = 0;
		elements[4] = 1;
		elements[5] = 0;
		elements[6] = 0;
		elements[7] = 0;
		elements[8] = 1;
	}

	/**
	 * Same steps as toQuaternion; it returns a new Quaternion and leaves elements untouched.
	 */
	public Quaternion toQuaternionCopy() {
		Quaternion q = new Quaternion();
		double trace = 1.0F + elements[0] + elements[4] + elements[8];
		if (trace > 1.0e-8) {
			float s = (float) (Math.sqrt(trace) * 2.0);
			q.x = (elements[7] - elements[5]) / s;
			q.y = (elements[2] - elements[6]) / s;
			q.z = (elements[3] - elements[1]) / s;
			q.w = 0.25f * s;
		} else if (elements[0] > elements[4] && elements[0] > elements[8]) {
			float s = (float) (Math.sqrt(1.0F + elements[0] - elements[4] - elements[8]) * 2.0);
			q.x = 0.25f * s;
			q.y = (elements[3] + elements[1]) / s;
			q.z = (elements[2] + elements[6]) / s;
			q.w = (elements[7] - elements[5]) / s;
		} else if (elements[4] > elements[8]) {
			float s = (float) (Math.sqrt(1.0F + elements[4] - elements[0] - elements[8]) * 2.0);
			q.x = (elements[3] + elements[1]) / s;
			q.y = 0.25f * s;
			q.z = (elements[7] + elements[5]) / s;
			q.w = (elements[2] - elements[6]) / s;
		} else {
			float s = (float) (Math.sqrt(1.0F + elements[8] - elements[0] - elements[4]) * 2.0);
			q.x = (elements[2] + elements[6]) / s;
			q.y = (elements[7] + elements[5]) / s;
			q.z = 0.25f * s;
			q.w = (elements[3] - elements[1]) / s;
		}
		return q;
	}

	/**
	 * Writes the same identity values as setIdentity.
	 */
	void resetIdentity() {
		elements[0] = 1.0f;
		elements[1] = 0.0f;
		elements[2] = 0.0f;
		elements[3] = 0.0f;
		elements[4] = 1.0f;
		elements[5] = 0.0f;
		elements[6] = 0.0f;
		elements[7] = 0.0f;
		elements[8] = 1.0f;
	}

	/**
	 * Runs the same steps as toQuaternion; a matrix that is not a rotation still gets a Quaternion
	 * back from the same formulas.
	 */
	public Quaternion toQuaternionCheck() {
		Quaternion q = new Quaternion();
		double trace = 1.0F + elements[0] + elements[4] + elements[8];
		if (trace > 1.0e-8) {
			float s = (float) (Math.sqrt(trace) * 2.0);
			q.x = (elements[7] - elements[5]) / s;
			q.y = (elements[2] - elements[6]) / s;
			q.z = (elements[3] - elements[1]) / s;
			q.w = 0.25f * s;
		} else if (elements[0] > elements[4] && elements[0] > elements[8]) {
			float s = (float) (Math.sqrt(1.0F + elements[0] - elements[4] - elements[8]) * 2.0);
			q.x = 0.25f * s;
			q.y = (elements[3] + elements[1]) / s;
			q.z = (elements[2] + elements[6]) / s;
			q.w = (elements[7] - elements[5]) / s;
		} else if (elements[4] > elements[8]) {
			float s = (float) (Math.sqrt(1.0F + elements[4] - elements[0] - elements[8]) * 2.0);
			q.x = (elements[3] + elements[1]) / s;
			q.y = 0.25f * s;
			q.z = (elements[7] + elements[5]) / s;
			q.w = (elements[2] - elements[6]) / s;
		} else {
			float s = (float) (Math.sqrt(1.0F + elements[8] - elements[0] - elements[4]) * 2.0);
			q.x = (elements[2] + elements[6]) / s;
			q.y = (elements[7] + elements[5]) / s;
			q.z = 0.25f * s;
			q.w = (elements[3] - elements[1]) / s;
		}
		return q;
	}

	/**
	 * The array already exists from the field initializer, which runs before this body, so
	 * setIdentity can fill it.
	 */
	public Matrix3f() {
		this.setIdentity();
	}

	/**
	 * Same nine writes as setIdentity and resetIdentity.
	 */
	void loadIdentity() {
		elements[0] = 1.0f;
		elements[1] = 0.0f;
		elements[2] = 0.0f;
		elements[3] = 0.0f;
		elements[4] = 1.0f;
		elements[5] = 0.0f;
		elements[6] = 0.0f;
		elements[7] = 0.0f;
		elements[8] = 1.0f;
	}

}
