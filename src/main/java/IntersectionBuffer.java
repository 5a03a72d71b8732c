public class IntersectionBuffer {

	// Receives the up to two hits of LineSphereMath.intersectLineSphereAlt; an unused slot is null.
	public static Vector3[] candidates = new Vector3[2];
}
