/**
 * Intersects a line with a sphere and writes zero, one or two hit points into a caller-supplied
 * array. Three public methods share identical bodies, and the class itself cannot be instantiated.
 */
public class LineSphereMath {
	public static void intersectLineSphere(Vector3 origin,
			Vector3 direction, Vector3 sphereCenter, float sphereRadius,
			Vector3[] result) {
		// The result array needs at least two slots; every branch overwrites both.
		Vector3 diff = Vector3.difference(origin, sphereCenter);
		// Hit parameters are t = -b ± sqrt(b² - c) with b = direction·diff and c = |diff|² - r²,
		// the roots of the sphere equation when direction has unit length.
		float c = Vector3.dot(diff, diff) - sphereRadius * sphereRadius;
		float dotDirDiff = Vector3.dot(direction, diff);
		float discriminant = dotDirDiff * dotDirDiff - c;

		// A negative discriminant means the line misses, so both slots are cleared.
		if (discriminant < 0.0F) {
			result[1] = null;
			result[0] = null;
		} else if (discriminant >= 0.0009765625F) {
			float sqrtD = (float) Math.sqrt(discriminant);
			result[0] = Vector3.create();
			result[0].set(origin);
			result[0].add(Vector3.scale(Vector3.copy(direction), -dotDirDiff - sqrtD));
			result[1] = Vector3.create();
			result[1].set(origin);
			result[1].add(Vector3.scale(Vector3.copy(direction), -dotDirDiff + sqrtD));
		} else {
			result[0] = Vector3.create();
			result[0].set(origin);
			result[0].add(Vector3.scale(Vector3.copy(direction), -dotDirDiff));
			result[1] = null;
		}
	}

	/**
	 * Same computation and result layout as intersectLineSphere.
	 */
	public static void intersectLineSphereAlt(Vector3 origin,
			Vector3 direction, Vector3 sphereCenter, float sphereRadius,
			Vector3[] result) {
		Vector3 diff = Vector3.difference(origin, sphereCenter);
		float c = Vector3.dot(diff, diff) - sphereRadius * sphereRadius;
		float dotDirDiff = Vector3.dot(direction, diff);
		float discriminant = dotDirDiff * dotDirDiff - c;

		if (discriminant < 0.0F) {
			result[1] = null;
			result[0] = null;
		} else if (discriminant >= 0.0009765625F) {
			float sqrtD = (float) Math.sqrt(discriminant);
			result[0] = Vector3.create();
			result[0].set(origin);
			result[0].add(Vector3.scale(Vector3.copy(direction), -dotDirDiff - sqrtD));
			result[1] = Vector3.create();
			result[1].set(origin);
			result[1].add(Vector3.scale(Vector3.copy(direction), -dotDirDiff + sqrtD));
		} else {
			result[0] = Vector3.create();
			result[0].set(origin);
			result[0].add(Vector3.scale(Vector3.copy(direction), -dotDirDiff));
			result[1] = null;
		}
	}

	/**
	 * Same computation and result layout as intersectLineSphere.
	 */
	public static void intersectLineSphereThird(Vector3 origin,
			Vector3 direction, Vector3 sphereCenter, float sphereRadius,
			Vector3[] result) {
		Vector3 diff = Vector3.difference(origin, sphereCenter);
		float c = Vector3.dot(diff, diff) - sphereRadius * sphereRadius;
		float dotDirDiff = Vector3.dot(direction, diff);
		float discriminant = dotDirDiff * dotDirDiff - c;

		if (discriminant < 0.0F) {
			result[1] = null;
			result[0] = null;
		} else if (discriminant >= 0.0009765625F) {
			float sqrtD = (float) Math.sqrt(discriminant);
			result[0] = Vector3.create();
			result[0].set(origin);
			result[0].add(Vector3.scale(Vector3.copy(direction), -dotDirDiff - sqrtD));
			result[1] = Vector3.create();
			result[1].set(origin);
			result[1].add(Vector3.scale(Vector3.copy(direction), -dotDirDiff + sqrtD));
		} else {
			result[0] = Vector3.create();
			result[0].set(origin);
			result[0].add(Vector3.scale(Vector3.copy(direction), -dotDirDiff));
			result[1] = null;
		}
	}

	/**
	 * Throwing here keeps the class static-only.
	 */
	LineSphereMath() throws Throwable {
		throw new Error();
	}
}
