/**
 * Computes steering for an object into a float array, with extra parameters.
 */
public interface SteeringResolver {
	void computeSteering(Object object, float[] steeringOut, Object[] customParams, byte priority);

	void computeSteeringAlt(Object object, float[] steeringOut, Object[] customParams);
}
