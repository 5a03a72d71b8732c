/**
 * Moves an object's position and velocity toward a target in a frame given by a quaternion, and
 * also holds a few unrelated static helpers for a mode list, opening a page and refreshing a
 * minimap image. The four collideSphere methods share one body. Each call reads target, position,
 * orientation and the tuning values, then does one of two things: it snaps position to target and
 * zeroes velocity, or it adjusts velocity on each local axis and advances position by velocity
 * times deltaSeconds. Position and velocity belong to the caller and are updated in place, so
 * calling once per frame with the same vectors carries the motion forward. The remaining methods
 * read static state held in other classes, such as the local player's plane and the cached minimap
 * plane, and share nothing with the motion code.
 */
public class CollisionUtil {

	static int instanceCount;

	/**
	 * Every construction throws, so the class is only usable through its static methods.
	 */
	CollisionUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Runs one motion step of deltaSeconds. The call writes position and velocity and reads
	 * target. The scaled acceleration is only used inside the call, and maxVelocity caps each
	 * local axis. stabilizeDistance and jitterFactor give the upper and lower distance limits for
	 * the smooth step.
	 */
	public static void collideSphere(float deltaSeconds, Vector3 position, Quaternion orientation, Vector3 target, Vector3 velocity, Vector3 acceleration, Vector3 maxVelocity, float maxDistance, float decelerationFactor, float stabilizeDistance, float jitterFactor) {
		// When isSameAs reports target and position equal, the call returns with both vectors
		// untouched; on this path velocity is not zeroed.
		if (!target.isSameAs(position)) {
			Vector3 originPoint = Vector3.of(0.0f, 0.0f, 0.0f);
			Vector3 relativePosition = Vector3.copy(Vector3.subtract(target, position));
			relativePosition.rotate(orientation);
			// Subtracting the zero vector leaves distanceVector with the same components as
			// relativePosition, which is the target offset after rotation by orientation.
			Vector3 distanceVector = Vector3.subtract(relativePosition, originPoint);
			float distance = distanceVector.length();
			// Checking maxDistance > 0 first avoids a division by zero; with maxDistance <= 0 the
			// acceleration is used unscaled. Example: decelerationFactor 0.5, distance 4 and
			// maxDistance 8 give a scale of 0.25, so (2, 2, 2) becomes (0.5, 0.5, 0.5).
			if (maxDistance > 0.0f) {
				acceleration = Vector3.copy(acceleration);
				acceleration.scale(decelerationFactor * (distance / maxDistance));
			}
			// Example: with stabilizeDistance 10 and jitterFactor 0.01, the smooth step runs only
			// for distances from 0.01 to 10. A distance of 0.005 or of 12 takes the snap branch.
			if (Float.POSITIVE_INFINITY == acceleration.x || Float.isNaN(position.x) || distance > stabilizeDistance || distance < jitterFactor) {
				// invalid state or out of range: snap to the target and stop
				position.copyFrom(target);
				velocity.setZero();
			} else {
				// The call acts on the caller's quaternion, and it runs after relativePosition was
				// rotated, so that earlier rotation used orientation as passed in. Only the basis
				// vectors below see the conjugate.
				orientation.conjugate();
				Vector3 basisX = Vector3.of(1.0f, 0.0f, 0.0f);
				Vector3 basisY = Vector3.of(0.0f, 1.0f, 0.0f);
				Vector3 basisZ = Vector3.of(0.0f, 0.0f, 1.0f);
				// The rotated unit axes define the local frame. They are used first to project
				// velocity into that frame and later to rebuild it in world space.
				basisX.rotate(orientation);
				basisY.rotate(orientation);
				basisZ.rotate(orientation);
				// Each component is the dot product of world velocity with one rotated axis, which
				// gives the velocity in the local frame.
				Vector3 localVelocity = Vector3
						.of(Vector3.dot(basisX, velocity), Vector3.dot(basisY, velocity), Vector3.dot(basisZ, velocity));
				Vector3 normalizedLocalVel = Vector3.copy(localVelocity);
				normalizedLocalVel.normalize();
				// For each axis, currentVelocity is the squared normalized local velocity plus
				// twice the scaled acceleration. Its only use is as the threshold against
				// normalizedDistance that chooses braking or accelerating. Example:
				// normalizedLocalVel.x 0.6 and acceleration.x 0.5 give 0.36 + 1.0 = 1.36.
				Vector3 currentVelocity = Vector3.add(Vector3.multiplyComponents(normalizedLocalVel, normalizedLocalVel),
						Vector3.multiply(acceleration, 2.0f));
				Vector3 normalizedDistance = Vector3.copy(distanceVector);
				normalizedDistance.normalize();
				// accelerationState starts as the local velocity and is edited axis by axis. An
				// axis that takes neither branch keeps its local velocity.
				Vector3 accelerationState = Vector3.copy(localVelocity);
				// Braking branch. When distanceVector.x is negative, the component is raised by
				// acceleration.x * deltaSeconds and capped at 0; otherwise it is lowered and
				// floored at 0. Example: component 0.5, acceleration.x 2, deltaSeconds 0.5 and a
				// positive distanceVector.x give 0.5 - 1 = -0.5, which is clamped to 0.
				if (currentVelocity.x > normalizedDistance.x) {
					if (distanceVector.x < 0.0f) {
						accelerationState.x += acceleration.x * deltaSeconds;
						if (accelerationState.x > 0.0f) {
							accelerationState.x = 0.0f;
						}
					} else {
						accelerationState.x -= acceleration.x * deltaSeconds;
						if (accelerationState.x < 0.0f) {
							accelerationState.x = 0.0f;
						}
					}
				} else if (normalizedLocalVel.x < maxVelocity.x) {
					if (distanceVector.x < 0.0f) {
						accelerationState.x -= acceleration.x * deltaSeconds;
						if (accelerationState.x < -maxVelocity.x) {
							accelerationState.x = -maxVelocity.x;
						}
					} else {
						accelerationState.x += deltaSeconds * acceleration.x;
						if (accelerationState.x > maxVelocity.x) {
							accelerationState.x = maxVelocity.x;
						}
					}
				}
				// The y axis follows the same braking and accelerating rules as x, using the y
				// component of every vector.
				if (currentVelocity.y > normalizedDistance.y) {
					if (distanceVector.y < 0.0f) {
						accelerationState.y += deltaSeconds * acceleration.y;
						if (accelerationState.y > 0.0f) {
							accelerationState.y = 0.0f;
						}
					} else {
						accelerationState.y -= acceleration.y * deltaSeconds;
						if (accelerationState.y < 0.0f) {
							accelerationState.y = 0.0f;
						}
					}
				} else if (normalizedLocalVel.y < maxVelocity.y) {
					if (distanceVector.y < 0.0f) {
						accelerationState.y -= acceleration.y * deltaSeconds;
						if (accelerationState.y < -maxVelocity.y) {
							accelerationState.y = -maxVelocity.y;
						}
					} else {
						accelerationState.y += deltaSeconds * acceleration.y;
						if (accelerationState.y > maxVelocity.y) {
							accelerationState.y = maxVelocity.y;
						}
					}
				}
				// The z axis follows the same rules again, using the z components.
				if (currentVelocity.z > normalizedDistance.z) {
					if (distanceVector.z < 0.0f) {
						accelerationState.z += acceleration.z * deltaSeconds;
						if (accelerationState.z > 0.0f) {
							accelerationState.z = 0.0f;
						}
					} else {
						accelerationState.z -= deltaSeconds * acceleration.z;
						if (accelerationState.z < 0.0f) {
							accelerationState.z = 0.0f;
						}
					}
				} else if (normalizedLocalVel.z < maxVelocity.z) {
					if (distanceVector.z < 0.0f) {
						accelerationState.z -= deltaSeconds * acceleration.z;
						if (accelerationState.z < -maxVelocity.z) {
							accelerationState.z = -maxVelocity.z;
						}
					} else {
						accelerationState.z += acceleration.z * deltaSeconds;
						if (accelerationState.z > maxVelocity.z) {
							accelerationState.z = maxVelocity.z;
						}
					}
				}
				// Summing each rotated axis scaled by its local component turns the edited local
				// velocity back into a world-space vector, reversing the projection above.
				Vector3 translatedVelocity = Vector3.multiply(basisX, accelerationState.x);
				translatedVelocity.addScaled(basisY, accelerationState.y);
				translatedVelocity.addScaled(basisZ, accelerationState.z);
				// Velocity is blended toward the rebuilt vector with factor 0.8 instead of being
				// replaced. Position then moves by the blended velocity, so velocity (2, 0, 0)
				// with deltaSeconds 0.5 moves it by (1, 0, 0).
				velocity.lerp(translatedVelocity, 0.8f);
				position.addScaled(velocity, deltaSeconds);
				// All three released vectors are past their last use here; any new read of them
				// has to come before these calls.
				normalizedLocalVel.release();
				accelerationState.release();
				normalizedDistance.release();
			}
		}
	}

	/**
	 * Same body as collideSphere, statement for statement, with the same parameters, in-place
	 * writes and snap rule. A change to the motion step has to be made in each copy to keep them
	 * behaving alike.
	 */
	public static void collideSphereAlt(float deltaSeconds, Vector3 position, Quaternion orientation, Vector3 target, Vector3 velocity, Vector3 acceleration, Vector3 maxVelocity, float maxDistance, float decelerationFactor, float stabilizeDistance, float jitterFactor) {
		if (!target.isSameAs(position)) {
			Vector3 originPoint = Vector3.of(0.0f, 0.0f, 0.0f);
			Vector3 relativePosition = Vector3.copy(Vector3.subtract(target, position));
			relativePosition.rotate(orientation);
			Vector3 distanceVector = Vector3.subtract(relativePosition, originPoint);
			float distance = distanceVector.length();
			// The ratio is only computed for a positive maxDistance, so zero skips the scaling
			// instead of dividing by zero.
			if (maxDistance > 0.0f) {
				acceleration = Vector3.copy(acceleration);
				acceleration.scale(decelerationFactor * (distance / maxDistance));
			}
			// The snap branch both copies target into position and zeroes velocity, so the next
			// call starts from rest at the target.
			if (Float.POSITIVE_INFINITY == acceleration.x || Float.isNaN(position.x) || distance > stabilizeDistance || distance < jitterFactor) {
				// invalid state or out of range: snap to the target and stop
				position.copyFrom(target);
				velocity.setZero();
			} else {
				orientation.conjugate();
				Vector3 basisX = Vector3.of(1.0f, 0.0f, 0.0f);
				Vector3 basisY = Vector3.of(0.0f, 1.0f, 0.0f);
				Vector3 basisZ = Vector3.of(0.0f, 0.0f, 1.0f);
				basisX.rotate(orientation);
				basisY.rotate(orientation);
				basisZ.rotate(orientation);
				Vector3 localVelocity = Vector3
						.of(Vector3.dot(basisX, velocity), Vector3.dot(basisY, velocity), Vector3.dot(basisZ, velocity));
				Vector3 normalizedLocalVel = Vector3.copy(localVelocity);
				normalizedLocalVel.normalize();
				Vector3 currentVelocity = Vector3.add(Vector3.multiplyComponents(normalizedLocalVel, normalizedLocalVel),
						Vector3.multiply(acceleration, 2.0f));
				Vector3 normalizedDistance = Vector3.copy(distanceVector);
				normalizedDistance.normalize();
				Vector3 accelerationState = Vector3.copy(localVelocity);
				// For each axis: brake when currentVelocity exceeds normalizedDistance, accelerate
				// when normalizedLocalVel is below maxVelocity, and otherwise leave the component
				// as it is.
				if (currentVelocity.x > normalizedDistance.x) {
					if (distanceVector.x < 0.0f) {
						accelerationState.x += acceleration.x * deltaSeconds;
						if (accelerationState.x > 0.0f) {
							accelerationState.x = 0.0f;
						}
					} else {
						accelerationState.x -= acceleration.x * deltaSeconds;
						if (accelerationState.x < 0.0f) {
							accelerationState.x = 0.0f;
						}
					}
				} else if (normalizedLocalVel.x < maxVelocity.x) {
					if (distanceVector.x < 0.0f) {
						accelerationState.x -= acceleration.x * deltaSeconds;
						if (accelerationState.x < -maxVelocity.x) {
							accelerationState.x = -maxVelocity.x;
						}
					} else {
						accelerationState.x += deltaSeconds * acceleration.x;
						if (accelerationState.x > maxVelocity.x) {
							accelerationState.x = maxVelocity.x;
						}
					}
				}
				if (currentVelocity.y > normalizedDistance.y) {
					if (distanceVector.y < 0.0f) {
						accelerationState.y += deltaSeconds * acceleration.y;
						if (accelerationState.y > 0.0f) {
							accelerationState.y = 0.0f;
						}
					} else {
						accelerationState.y -= acceleration.y * deltaSeconds;
						if (accelerationState.y < 0.0f) {
							accelerationState.y = 0.0f;
						}
					}
				} else if (normalizedLocalVel.y < maxVelocity.y) {
					if (distanceVector.y < 0.0f) {
						accelerationState.y -= acceleration.y * deltaSeconds;
						if (accelerationState.y < -maxVelocity.y) {
							accelerationState.y = -maxVelocity.y;
						}
					} else {
						accelerationState.y += deltaSeconds * acceleration.y;
						if (accelerationState.y > maxVelocity.y) {
							accelerationState.y = maxVelocity.y;
						}
					}
				}
				if (currentVelocity.z > normalizedDistance.z) {
					if (distanceVector.z < 0.0f) {
						accelerationState.z += acceleration.z * deltaSeconds;
						if (accelerationState.z > 0.0f) {
							accelerationState.z = 0.0f;
						}
					} else {
						accelerationState.z -= deltaSeconds * acceleration.z;
						if (accelerationState.z < 0.0f) {
							accelerationState.z = 0.0f;
						}
					}
				} else if (normalizedLocalVel.z < maxVelocity.z) {
					if (distanceVector.z < 0.0f) {
						accelerationState.z -= deltaSeconds * acceleration.z;
						if (accelerationState.z < -maxVelocity.z) {
							accelerationState.z = -maxVelocity.z;
						}
					} else {
						accelerationState.z += acceleration.z * deltaSeconds;
						if (accelerationState.z > maxVelocity.z) {
							accelerationState.z = maxVelocity.z;
						}
					}
				}
				Vector3 translatedVelocity = Vector3.multiply(basisX, accelerationState.x);
				translatedVelocity.addScaled(basisY, accelerationState.y);
				translatedVelocity.addScaled(basisZ, accelerationState.z);
				velocity.lerp(translatedVelocity, 0.8f);
				// Position uses velocity after the blend, so the 0.8 factor already affects how
				// far it moves on this step.
				position.addScaled(velocity, deltaSeconds);
				normalizedLocalVel.release();
				accelerationState.release();
				normalizedDistance.release();
			}
		}
	}

	/**
	 * Another copy of collideSphere's body, with identical inputs, writes and per-axis rules.
	 */
	public static void collideSphereAltTwo(float deltaSeconds, Vector3 position, Quaternion orientation, Vector3 target, Vector3 velocity, Vector3 acceleration, Vector3 maxVelocity, float maxDistance, float decelerationFactor, float stabilizeDistance, float jitterFactor) {
		if (!target.isSameAs(position)) {
			Vector3 originPoint = Vector3.of(0.0f, 0.0f, 0.0f);
			Vector3 relativePosition = Vector3.copy(Vector3.subtract(target, position));
			relativePosition.rotate(orientation);
			Vector3 distanceVector = Vector3.subtract(relativePosition, originPoint);
			float distance = distanceVector.length();
			if (maxDistance > 0.0f) {
				acceleration = Vector3.copy(acceleration);
				acceleration.scale(decelerationFactor * (distance / maxDistance));
			}
			// Any one of the four tests is enough to snap; the smooth path needs all four to fail.
			if (Float.POSITIVE_INFINITY == acceleration.x || Float.isNaN(position.x) || distance > stabilizeDistance || distance < jitterFactor) {
				// invalid state or out of range: snap to the target and stop
				position.copyFrom(target);
				velocity.setZero();
			} else {
				// The conjugate is taken on the passed quaternion after relativePosition's
				// rotation, keeping that rotation on the original value.
				orientation.conjugate();
				Vector3 basisX = Vector3.of(1.0f, 0.0f, 0.0f);
				Vector3 basisY = Vector3.of(0.0f, 1.0f, 0.0f);
				Vector3 basisZ = Vector3.of(0.0f, 0.0f, 1.0f);
				basisX.rotate(orientation);
				basisY.rotate(orientation);
				basisZ.rotate(orientation);
				Vector3 localVelocity = Vector3
						.of(Vector3.dot(basisX, velocity), Vector3.dot(basisY, velocity), Vector3.dot(basisZ, velocity));
				Vector3 normalizedLocalVel = Vector3.copy(localVelocity);
				normalizedLocalVel.normalize();
				Vector3 currentVelocity = Vector3.add(Vector3.multiplyComponents(normalizedLocalVel, normalizedLocalVel),
						Vector3.multiply(acceleration, 2.0f));
				Vector3 normalizedDistance = Vector3.copy(distanceVector);
				normalizedDistance.normalize();
				Vector3 accelerationState = Vector3.copy(localVelocity);
				if (currentVelocity.x > normalizedDistance.x) {
					if (distanceVector.x < 0.0f) {
						accelerationState.x += acceleration.x * deltaSeconds;
						if (accelerationState.x > 0.0f) {
							accelerationState.x = 0.0f;
						}
					} else {
						accelerationState.x -= acceleration.x * deltaSeconds;
						if (accelerationState.x < 0.0f) {
							accelerationState.x = 0.0f;
						}
					}
				} else if (normalizedLocalVel.x < maxVelocity.x) {
					if (distanceVector.x < 0.0f) {
						accelerationState.x -= acceleration.x * deltaSeconds;
						if (accelerationState.x < -maxVelocity.x) {
							accelerationState.x = -maxVelocity.x;
						}
					} else {
						accelerationState.x += deltaSeconds * acceleration.x;
						if (accelerationState.x > maxVelocity.x) {
							accelerationState.x = maxVelocity.x;
						}
					}
				}
				if (currentVelocity.y > normalizedDistance.y) {
					if (distanceVector.y < 0.0f) {
						accelerationState.y += deltaSeconds * acceleration.y;
						if (accelerationState.y > 0.0f) {
							accelerationState.y = 0.0f;
						}
					} else {
						accelerationState.y -= acceleration.y * deltaSeconds;
						if (accelerationState.y < 0.0f) {
							accelerationState.y = 0.0f;
						}
					}
				} else if (normalizedLocalVel.y < maxVelocity.y) {
					if (distanceVector.y < 0.0f) {
						accelerationState.y -= acceleration.y * deltaSeconds;
						if (accelerationState.y < -maxVelocity.y) {
							accelerationState.y = -maxVelocity.y;
						}
					} else {
						accelerationState.y += deltaSeconds * acceleration.y;
						if (accelerationState.y > maxVelocity.y) {
							accelerationState.y = maxVelocity.y;
						}
					}
				}
				if (currentVelocity.z > normalizedDistance.z) {
					if (distanceVector.z < 0.0f) {
						accelerationState.z += acceleration.z * deltaSeconds;
						if (accelerationState.z > 0.0f) {
							accelerationState.z = 0.0f;
						}
					} else {
						accelerationState.z -= deltaSeconds * acceleration.z;
						if (accelerationState.z < 0.0f) {
							accelerationState.z = 0.0f;
						}
					}
				} else if (normalizedLocalVel.z < maxVelocity.z) {
					if (distanceVector.z < 0.0f) {
						accelerationState.z -= deltaSeconds * acceleration.z;
						if (accelerationState.z < -maxVelocity.z) {
							accelerationState.z = -maxVelocity.z;
						}
					} else {
						accelerationState.z += acceleration.z * deltaSeconds;
						if (accelerationState.z > maxVelocity.z) {
							accelerationState.z = maxVelocity.z;
						}
					}
				}
				Vector3 translatedVelocity = Vector3.multiply(basisX, accelerationState.x);
				translatedVelocity.addScaled(basisY, accelerationState.y);
				translatedVelocity.addScaled(basisZ, accelerationState.z);
				// The blend factor 0.8 is fixed here and is not one of the parameters.
				velocity.lerp(translatedVelocity, 0.8f);
				position.addScaled(velocity, deltaSeconds);
				normalizedLocalVel.release();
				accelerationState.release();
				normalizedDistance.release();
			}
		}
	}

	/**
	 * A fourth copy of collideSphere's body; its results match the other three for the same
	 * inputs.
	 */
	public static void collideSphereAltThree(float deltaSeconds, Vector3 position, Quaternion orientation, Vector3 target, Vector3 velocity, Vector3 acceleration, Vector3 maxVelocity, float maxDistance, float decelerationFactor, float stabilizeDistance, float jitterFactor) {
		if (!target.isSameAs(position)) {
			Vector3 originPoint = Vector3.of(0.0f, 0.0f, 0.0f);
			Vector3 relativePosition = Vector3.copy(Vector3.subtract(target, position));
			relativePosition.rotate(orientation);
			Vector3 distanceVector = Vector3.subtract(relativePosition, originPoint);
			float distance = distanceVector.length();
			if (maxDistance > 0.0f) {
				acceleration = Vector3.copy(acceleration);
				acceleration.scale(decelerationFactor * (distance / maxDistance));
			}
			// Distances at or above jitterFactor and at or below stabilizeDistance stay on the
			// smooth path; equality with either limit does not snap.
			if (Float.POSITIVE_INFINITY == acceleration.x || Float.isNaN(position.x) || distance > stabilizeDistance || distance < jitterFactor) {
				// invalid state or out of range: snap to the target and stop
				position.copyFrom(target);
				velocity.setZero();
			} else {
				orientation.conjugate();
				Vector3 basisX = Vector3.of(1.0f, 0.0f, 0.0f);
				Vector3 basisY = Vector3.of(0.0f, 1.0f, 0.0f);
				Vector3 basisZ = Vector3.of(0.0f, 0.0f, 1.0f);
				basisX.rotate(orientation);
				basisY.rotate(orientation);
				basisZ.rotate(orientation);
				Vector3 localVelocity = Vector3
						.of(Vector3.dot(basisX, velocity), Vector3.dot(basisY, velocity), Vector3.dot(basisZ, velocity));
				Vector3 normalizedLocalVel = Vector3.copy(localVelocity);
				normalizedLocalVel.normalize();
				Vector3 currentVelocity = Vector3.add(Vector3.multiplyComponents(normalizedLocalVel, normalizedLocalVel),
						Vector3.multiply(acceleration, 2.0f));
				Vector3 normalizedDistance = Vector3.copy(distanceVector);
				normalizedDistance.normalize();
				Vector3 accelerationState = Vector3.copy(localVelocity);
				if (currentVelocity.x > normalizedDistance.x) {
					if (distanceVector.x < 0.0f) {
						accelerationState.x += acceleration.x * deltaSeconds;
						if (accelerationState.x > 0.0f) {
							accelerationState.x = 0.0f;
						}
					} else {
						accelerationState.x -= acceleration.x * deltaSeconds;
						if (accelerationState.x < 0.0f) {
							accelerationState.x = 0.0f;
						}
					}
				} else if (normalizedLocalVel.x < maxVelocity.x) {
					if (distanceVector.x < 0.0f) {
						accelerationState.x -= acceleration.x * deltaSeconds;
						if (accelerationState.x < -maxVelocity.x) {
							accelerationState.x = -maxVelocity.x;
						}
					} else {
						accelerationState.x += deltaSeconds * acceleration.x;
						if (accelerationState.x > maxVelocity.x) {
							accelerationState.x = maxVelocity.x;
						}
					}
				}
				if (currentVelocity.y > normalizedDistance.y) {
					if (distanceVector.y < 0.0f) {
						accelerationState.y += deltaSeconds * acceleration.y;
						if (accelerationState.y > 0.0f) {
							accelerationState.y = 0.0f;
						}
					} else {
						accelerationState.y -= acceleration.y * deltaSeconds;
						if (accelerationState.y < 0.0f) {
							accelerationState.y = 0.0f;
						}
					}
				} else if (normalizedLocalVel.y < maxVelocity.y) {
					if (distanceVector.y < 0.0f) {
						accelerationState.y -= acceleration.y * deltaSeconds;
						if (accelerationState.y < -maxVelocity.y) {
							accelerationState.y = -maxVelocity.y;
						}
					} else {
						accelerationState.y += deltaSeconds * acceleration.y;
						if (accelerationState.y > maxVelocity.y) {
							accelerationState.y = maxVelocity.y;
						}
					}
				}
				// The z braking step clamps at zero just as x and y do, so braking never reverses
				// that component.
				if (currentVelocity.z > normalizedDistance.z) {
					if (distanceVector.z < 0.0f) {
						accelerationState.z += acceleration.z * deltaSeconds;
						if (accelerationState.z > 0.0f) {
							accelerationState.z = 0.0f;
						}
					} else {
						accelerationState.z -= deltaSeconds * acceleration.z;
						if (accelerationState.z < 0.0f) {
							accelerationState.z = 0.0f;
						}
					}
				} else if (normalizedLocalVel.z < maxVelocity.z) {
					if (distanceVector.z < 0.0f) {
						accelerationState.z -= deltaSeconds * acceleration.z;
						if (accelerationState.z < -maxVelocity.z) {
							accelerationState.z = -maxVelocity.z;
						}
					} else {
						accelerationState.z += acceleration.z * deltaSeconds;
						if (accelerationState.z > maxVelocity.z) {
							accelerationState.z = maxVelocity.z;
						}
					}
				}
				Vector3 translatedVelocity = Vector3.multiply(basisX, accelerationState.x);
				translatedVelocity.addScaled(basisY, accelerationState.y);
				translatedVelocity.addScaled(basisZ, accelerationState.z);
				// Velocity is mixed toward the rebuilt vector before the position update, the same
				// order as in the other copies.
				velocity.lerp(translatedVelocity, 0.8f);
				position.addScaled(velocity, deltaSeconds);
				normalizedLocalVel.release();
				accelerationState.release();
				normalizedDistance.release();
			}
		}
	}

	/**
	 * A new array is built on every call, in the order MODE_ZERO, MODE_ONE, MODE_TWO, so a caller
	 * can change its copy without affecting later calls.
	 */
	public static ModeType2[] getSelectableModes(int dummy) {
		return new ModeType2[] { ModeType2.MODE_ZERO, ModeType2.MODE_ONE, ModeType2.MODE_TWO };
	}

	public static final void openDefaultPage(int dummy) {
		// LinkSettings.overrideUrl is used whenever it is non-null; only a null falls back to
		// MapUtils.getHostPrefix.
		String url = (null != LinkSettings.overrideUrl) ? LinkSettings.overrideUrl : MapUtils.getHostPrefix((byte) 112);
		// Whether a new window is used comes from client.newWindowOnOpen at the time of the call;
		// the second argument is always false.
		SystemInfo.openUrlViaJsF(url, false, client.newWindowOnOpen, (byte) -20);
	}

	static void syncBlockIndex(Canvas2 canvas, int dummy) {
		// The rebuild runs only when cachedPlane, read through the multiplier shown, differs from
		// the local player's plane and client.pendingRequest.peek returns an entry.
		if (MinimapRenderer.cachedPlane * 127885685 != LocalPlayerHolder.localPlayer.plane
				&& null != client.pendingRequest.peek((byte) 1)) {
			TimeClock.getAdjustedTimeAt(1952194410);
			// The image is built for the player's current plane, and its boolean result decides
			// whether the cache moves forward.
			boolean areChunksStable = (MinimapRenderer
					.buildMinimapImage(canvas, LocalPlayerHolder.localPlayer.plane));
			// cachedPlane is only updated on a true result. After a false one the planes still
			// differ, so a later call tries the build again, as long as a request is still
			// pending.
			if (areChunksStable) {
				MinimapRenderer.cachedPlane = 1669048029 * LocalPlayerHolder.localPlayer.plane;
			}
		}
	}

}
