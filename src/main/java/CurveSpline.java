/**
 * Holds a cubic Bézier curve with four control points and maps a distance along it to the curve
 * parameter. Setters copy into the existing vectors and reset the cached length, and the length
 * getters and distance lookups rebuild the per-step length table on first use after a reset. Any
 * change to a point must go through a setter for lookups to stay correct. Several methods share
 * identical bodies, so a change in behaviour must be made in each copy.
 */
public class CurveSpline {
	/**
	 * Always four entries, created in the constructor; setters copy into these objects rather than
	 * replacing them.
	 */
	Vector3[] controlPoints = new Vector3[4];
	/**
	 * Sum of the stored step lengths, or -1 when the table must be rebuilt; -1 is the sentinel
	 * every lazy getter tests.
	 */
	float totalLength;
	/**
	 * Length of each equal parameter step, in order; null while the cache is invalid.
	 */
	float[] arcLengths;

	void setControlPointAndReset(int index, Vector3 value) {
		// Copying into the existing vector keeps references from the getters pointing at the live
		// point; the reset that follows forces the next length query to rebuild the table.
		controlPoints[index].set(value);
		invalidateCache();
	}

	/**
	 * Both fields are cleared together, since lookups rebuild only when totalLength is -1 and then
	 * index arcLengths.
	 */
	void invalidateCache() {
		totalLength = -1.0F;
		arcLengths = null;
	}

	// Evaluates the cubic curve at t and returns the point as {x, y, z}.
	double[] evaluateCubicX(float t) {
		// Power-basis form of a cubic Bézier: c1 = 3(P1-P0), c2 = 3(P0-2P1+P2), c3 =
		// -P0+3P1-3P2+P3, so t=0 gives P0 and t=1 gives c3+c2+c1+P0 = P3; the coefficients are
		// rebuilt for each axis.
		double[] result = new double[3];
		float t2 = t * t;
		float t3 = t2 * t;

		double c1 = 3.0F * (controlPoints[1].x - controlPoints[0].x);
		double c2 = 3.0F * (controlPoints[2].x - controlPoints[1].x) - c1;
		double c3 = controlPoints[3].x - controlPoints[0].x - c1 - c2;
		result[0] = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].x;

		c1 = 3.0F * (controlPoints[1].y - controlPoints[0].y);
		c2 = 3.0F * (controlPoints[2].y - controlPoints[1].y) - c1;
		c3 = controlPoints[3].y - controlPoints[0].y - c1 - c2;
		result[1] = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].y;

		c1 = 3.0F * (controlPoints[1].z - controlPoints[0].z);
		c2 = 3.0F * (controlPoints[2].z - controlPoints[1].z) - c1;
		c3 = controlPoints[3].z - controlPoints[0].z - c1 - c2;
		result[2] = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].z;

		return result;
	}

	/**
	 * Returns the stored vector itself; changing it alters the curve without resetting the length
	 * cache.
	 */
	Vector3 getControlPoint(int index) {
		return controlPoints[index];
	}

	// Evaluates the cubic curve at t and returns the point as {x, y, z}.
	double[] evaluateCubicY(float t) {
		// Same computation as evaluateCubicX; this is the version both table builders sample.
		double[] result = new double[3];
		float t2 = t * t;
		float t3 = t2 * t;

		double c1 = 3.0F * (controlPoints[1].x - controlPoints[0].x);
		double c2 = 3.0F * (controlPoints[2].x - controlPoints[1].x) - c1;
		double c3 = controlPoints[3].x - controlPoints[0].x - c1 - c2;
		result[0] = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].x;

		c1 = 3.0F * (controlPoints[1].y - controlPoints[0].y);
		c2 = 3.0F * (controlPoints[2].y - controlPoints[1].y) - c1;
		c3 = controlPoints[3].y - controlPoints[0].y - c1 - c2;
		result[1] = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].y;

		c1 = 3.0F * (controlPoints[1].z - controlPoints[0].z);
		c2 = 3.0F * (controlPoints[2].z - controlPoints[1].z) - c1;
		c3 = controlPoints[3].z - controlPoints[0].z - c1 - c2;
		result[2] = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].z;

		return result;
	}

	CurveSpline() {
		// Each slot needs its own Vector3 because setters call set on it; the invalidate marks the
		// table for lazy building.
		for (int i = 0; i < 4; i++) {
			controlPoints[i] = new Vector3();
		}
		invalidateCache();
	}

	// Maps a distance along the curve to the curve parameter in [0, 1].
	float distanceToParameter(float distance) {
		// The first lookup after construction or a point change pays for building the table.
		if (totalLength == -1.0F) {
			buildArcLengthTable();
		}

		// Distances outside [0, totalLength] clamp to the ends, which also keeps the search inside
		// the table.
		if (distance <= 0.0F) {
			return 0.0F;
		}
		if (distance >= totalLength) {
			return 1.0F;
		}

		// Walks the table keeping the running sums at the start and end of the current step and
		// interpolates linearly inside the first step whose end passes distance; with 20 steps
		// starting 2, 3, 5 and distance 4, step 1 spans 2..5, fraction = 2/3 and the result is
		// 0.05 + 0.05 * 2/3 ≈ 0.083.
		float cumulativeLength = 0.0F;
		float nextCumulative = arcLengths[0];

		for (int i = 1; i < arcLengths.length; i++) {
			if (distance < nextCumulative) {
				float fraction = (distance - cumulativeLength)
						/ (nextCumulative - cumulativeLength);
				float t0 = (float) (i - 1) / arcLengths.length;
				float t1 = (float) i / arcLengths.length;
				return t0 + (t1 - t0) * fraction;
			}
			cumulativeLength = nextCumulative;
			nextCumulative += arcLengths[i];
		}

		// Reached only when distance falls in the last step, whose start parameter is (n-1)/n and
		// end is 1.
		float fraction = (distance - cumulativeLength)
				/ (nextCumulative - cumulativeLength);
		float t0 = (float) (arcLengths.length - 1) / arcLengths.length;
		return t0 + (1.0F - t0) * fraction;
	}

	// Estimates the curve length from 20 samples, then stores the length of each
	// of at least 20 equal parameter steps.
	void buildArcLengthTable() {
		// First pass: a coarse length from 20 chords, used only to size the table.
		int segments = 20;
		double[] prev = evaluateCubicY(0.0F);
		float totalApprox = 0.0F;
		Vector3 delta = Vector3.create();

		for (int i = 1; i <= segments; i++) {
			float t = (float) i / segments;
			double[] current = evaluateCubicY(t);
			delta.x = (float) (current[0] - prev[0]);
			delta.y = (float) (current[1] - prev[1]);
			delta.z = (float) (current[2] - prev[2]);
			totalApprox += delta.length();
			prev = current;
		}

		// Each final step covers about 20 length units: an estimate of 500 gives 25 steps, while
		// 300 gives 15, which is raised to the 20-step minimum.
		int subdivisions = (int) (totalApprox / 20.0F);
		if (subdivisions < segments) {
			subdivisions = segments;
		}

		arcLengths = new float[subdivisions];
		// Second pass restarts at t=0 and stores each chord length in order.
		prev = evaluateCubicY(0.0F);
		float measuredLength = 0.0F;

		for (int i = 1; i <= subdivisions; i++) {
			float t = (float) i / subdivisions;
			double[] current = evaluateCubicY(t);
			delta.x = (float) (current[0] - prev[0]);
			delta.y = (float) (current[1] - prev[1]);
			delta.z = (float) (current[2] - prev[2]);
			float segmentLength = delta.length();
			measuredLength += segmentLength;
			arcLengths[i - 1] = segmentLength;
			prev = current;
		}
		// The stored total is the finer second-pass sum, not the coarse estimate, so it matches
		// the table the lookups walk.
		totalLength = measuredLength;
	}

	/**
	 * Returns the same live vector as getControlPoint, not a separate copy.
	 */
	Vector3 getControlPointCopy(int index) {
		return controlPoints[index];
	}

	void replaceControlPoint(int index, Vector3 point) {
		controlPoints[index].set(point);
		invalidateCache();
	}

	/**
	 * Builds the table if needed, so the first call after a change costs two sampling passes.
	 */
	float getTotalLength() {
		if (totalLength == -1.0F) {
			buildArcLengthTable();
		}
		return totalLength;
	}

	void updateControlPoint(int index, Vector3 position) {
		controlPoints[index].set(position);
		invalidateCache();
	}

	Vector3 fetchControlPoint(int i) {
		return controlPoints[i];
	}

	Vector3 readControlPoint(int index) {
		return controlPoints[index];
	}

	/**
	 * Same lookup as distanceToParameter, including the clamping and last-step handling.
	 */
	float distanceToParameterAlt(float distance) {
		if (totalLength == -1.0F) {
			buildArcLengthTable();
		}

		if (distance <= 0.0F) {
			return 0.0F;
		}
		if (distance >= totalLength) {
			return 1.0F;
		}

		float cumulativeLength = 0.0F;
		float nextCumulative = arcLengths[0];

		for (int i = 1; i < arcLengths.length; i++) {
			if (distance < nextCumulative) {
				float fraction = (distance - cumulativeLength)
						/ (nextCumulative - cumulativeLength);
				float t0 = (float) (i - 1) / arcLengths.length;
				float t1 = (float) i / arcLengths.length;
				return t0 + (t1 - t0) * fraction;
			}
			cumulativeLength = nextCumulative;
			nextCumulative += arcLengths[i];
		}

		float fraction = (distance - cumulativeLength)
				/ (nextCumulative - cumulativeLength);
		float t0 = (float) (arcLengths.length - 1) / arcLengths.length;
		return t0 + (1.0F - t0) * fraction;
	}

	/**
	 * Same lookup again; see distanceToParameter for a traced example.
	 */
	float distanceToParameterB(float distance) {
		if (totalLength == -1.0F) {
			buildArcLengthTable();
		}

		if (distance <= 0.0F) {
			return 0.0F;
		}
		if (distance >= totalLength) {
			return 1.0F;
		}

		float cumulativeLength = 0.0F;
		float nextCumulative = arcLengths[0];

		for (int i = 1; i < arcLengths.length; i++) {
			if (distance < nextCumulative) {
				float fraction = (distance - cumulativeLength)
						/ (nextCumulative - cumulativeLength);
				float t0 = (float) (i - 1) / arcLengths.length;
				float t1 = (float) i / arcLengths.length;
				return t0 + (t1 - t0) * fraction;
			}
			cumulativeLength = nextCumulative;
			nextCumulative += arcLengths[i];
		}

		float fraction = (distance - cumulativeLength)
				/ (nextCumulative - cumulativeLength);
		float t0 = (float) (arcLengths.length - 1) / arcLengths.length;
		return t0 + (1.0F - t0) * fraction;
	}

	// Evaluates the cubic curve at t and returns the point as {x, y, z}.
	double[] evaluateCubicZ(float t) {
		// Same Bézier evaluation as evaluateCubicX.
		double[] result = new double[3];
		float t2 = t * t;
		float t3 = t2 * t;

		double c1 = 3.0F * (controlPoints[1].x - controlPoints[0].x);
		double c2 = 3.0F * (controlPoints[2].x - controlPoints[1].x) - c1;
		double c3 = controlPoints[3].x - controlPoints[0].x - c1 - c2;
		result[0] = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].x;

		c1 = 3.0F * (controlPoints[1].y - controlPoints[0].y);
		c2 = 3.0F * (controlPoints[2].y - controlPoints[1].y) - c1;
		c3 = controlPoints[3].y - controlPoints[0].y - c1 - c2;
		result[1] = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].y;

		c1 = 3.0F * (controlPoints[1].z - controlPoints[0].z);
		c2 = 3.0F * (controlPoints[2].z - controlPoints[1].z) - c1;
		c3 = controlPoints[3].z - controlPoints[0].z - c1 - c2;
		result[2] = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].z;

		return result;
	}

	/**
	 * Same lazy length getter as getTotalLength.
	 */
	float getLengthValue() {
		if (totalLength == -1.0F) {
			buildArcLengthTable();
		}
		return totalLength;
	}

	/**
	 * Same lazy length getter as getTotalLength.
	 */
	float getLengthCache() {
		if (totalLength == -1.0F) {
			buildArcLengthTable();
		}
		return totalLength;
	}

	void assignControlPoint(int index, Vector3 coords) {
		controlPoints[index].set(coords);
		invalidateCache();
	}

	/**
	 * Same effect as invalidateCache.
	 */
	void resetCache() {
		totalLength = -1.0F;
		arcLengths = null;
	}

	/**
	 * Builds the table unconditionally, without testing the -1 sentinel; its steps match
	 * buildArcLengthTable.
	 */
	void rebuildArcLengthTable() {
		int segments = 20;
		double[] prev = evaluateCubicY(0.0F);
		float totalApprox = 0.0F;
		Vector3 delta = Vector3.create();

		for (int i = 1; i <= segments; i++) {
			float t = (float) i / segments;
			double[] current = evaluateCubicY(t);
			delta.x = (float) (current[0] - prev[0]);
			delta.y = (float) (current[1] - prev[1]);
			delta.z = (float) (current[2] - prev[2]);
			totalApprox += delta.length();
			prev = current;
		}

		int subdivisions = (int) (totalApprox / 20.0F);
		if (subdivisions < segments) {
			subdivisions = segments;
		}

		arcLengths = new float[subdivisions];
		prev = evaluateCubicY(0.0F);
		float measuredLength = 0.0F;

		for (int i = 1; i <= subdivisions; i++) {
			float t = (float) i / subdivisions;
			double[] current = evaluateCubicY(t);
			delta.x = (float) (current[0] - prev[0]);
			delta.y = (float) (current[1] - prev[1]);
			delta.z = (float) (current[2] - prev[2]);
			float segmentLength = delta.length();
			measuredLength += segmentLength;
			arcLengths[i - 1] = segmentLength;
			prev = current;
		}
		totalLength = measuredLength;
	}
}
