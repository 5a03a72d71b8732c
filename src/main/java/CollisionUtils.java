/**
 * Holds static helpers only, since the constructor always throws. The main routine advances a
 * point one time step toward a target, writing the new position and velocity back into the
 * caller's vectors. It snaps straight to the target when close and slow, when the target is beyond
 * maxDistance, or when acceleration.x is positive infinity or position.x is NaN. The other helpers
 * pick the active script frame and pass its widget data to a script opcode, and map a build flag
 * kind to one of two sizes.
 */
public class CollisionUtils {
   // Moves the position toward the target, accelerating and braking the velocity per axis.
   public static void slideAlongSurface(float delta, Vector3 position, Vector3 target, Vector3 velocity, Vector3 acceleration, Vector3 maxSpeed, float accelDistance, float accelScale, float maxDistance, float stopThreshold) {
      // Returns without touching anything when the vectors are already equal, so a non-zero
      // velocity is kept as it was.
      if(!target.isEqualTo(position)) {
         Vector3 offset = Vector3.subtract(target, position);
         float distance = offset.length();
         // With a positive accelDistance, acceleration scales with the remaining distance. For
         // example, distance 5, accelDistance 10 and accelScale 2 give a factor of 2 * 0.5 = 1.
         // The parameter is first reassigned to the result of Vector3.copy, and scale is then
         // called on that result.
         if(accelDistance > 0.0F) {
            acceleration = Vector3.copy(acceleration);
            acceleration.scale(accelScale * (distance / accelDistance));
         }

         // Any one of three conditions leads to the else branch, which sets position to target and
         // zeroes velocity: acceleration.x is positive infinity, position.x is NaN, or distance
         // exceeds maxDistance. Only the x components are tested.
         if(acceleration.x != Float.POSITIVE_INFINITY && !Float.isNaN(position.x) && !(distance > maxDistance)) {
            Vector3 negVelocity = Vector3.copy(velocity);
            negVelocity.negate();
            // projected is half of (-v) x ((-v) x a). Each axis compares its component with the
            // matching component of -offset to choose between braking and accelerating.
            Vector3 crossed = Vector3.cross(negVelocity, acceleration);
            Vector3 projected = Vector3.cross(negVelocity, crossed);
            projected.scale(0.5F);
            Vector3 newVelocity = Vector3.copy(velocity);
            Vector3 negOffset = Vector3.copy(offset);
            negOffset.negate();
            // Braking branch: the x velocity moves by acceleration.x * delta against the offset's
            // sign and is clamped at 0, so it ends this step at zero rather than past it.
            if(projected.x > negOffset.x) {
               if(offset.x < 0.0F) {
                  newVelocity.x += acceleration.x * delta;
                  if(newVelocity.x > 0.0F) {
                     newVelocity.x = 0.0F;
                  }
               } else {
                  newVelocity.x -= delta * acceleration.x;
                  if(newVelocity.x < 0.0F) {
                     newVelocity.x = 0.0F;
                  }
               }
            } else if(negVelocity.x < maxSpeed.x) {
               if(offset.x < 0.0F) {
                  newVelocity.x -= delta * acceleration.x;
                  if(newVelocity.x < -maxSpeed.x) {
                     newVelocity.x = -maxSpeed.x;
                  }
               } else {
                  newVelocity.x += delta * acceleration.x;
                  if(newVelocity.x > maxSpeed.x) {
                     newVelocity.x = maxSpeed.x;
                  }
               }
            }

            // The y and z blocks apply the same rule as x, each to its own components and
            // independently of the other axes.
            if(projected.y > negOffset.y) {
               if(offset.y < 0.0F) {
                  newVelocity.y += acceleration.y * delta;
                  if(newVelocity.y > 0.0F) {
                     newVelocity.y = 0.0F;
                  }
               } else {
                  newVelocity.y -= delta * acceleration.y;
                  if(newVelocity.y < 0.0F) {
                     newVelocity.y = 0.0F;
                  }
               }
            } else if(negVelocity.y < maxSpeed.y) {
               if(offset.y < 0.0F) {
                  newVelocity.y -= acceleration.y * delta;
                  if(newVelocity.y < -maxSpeed.y) {
                     newVelocity.y = -maxSpeed.y;
                  }
               } else {
                  newVelocity.y += acceleration.y * delta;
                  if(newVelocity.y > maxSpeed.y) {
                     newVelocity.y = maxSpeed.y;
                  }
               }
            }

            if(projected.z > negOffset.z) {
               if(offset.z < 0.0F) {
                  newVelocity.z += acceleration.z * delta;
                  if(newVelocity.z > 0.0F) {
                     newVelocity.z = 0.0F;
                  }
               } else {
                  newVelocity.z -= acceleration.z * delta;
                  if(newVelocity.z < 0.0F) {
                     newVelocity.z = 0.0F;
                  }
               }
            } else if(negVelocity.z < maxSpeed.z) {
               if(offset.z < 0.0F) {
                  newVelocity.z -= acceleration.z * delta;
                  if(newVelocity.z < -maxSpeed.z) {
                     newVelocity.z = -maxSpeed.z;
                  }
               } else {
                  newVelocity.z += acceleration.z * delta;
                  if(newVelocity.z > maxSpeed.z) {
                     newVelocity.z = maxSpeed.z;
                  }
               }
            }

            // Velocity is blended 80% of the way toward newVelocity rather than replaced; for
            // example, 1 toward 3 gives 2.6.
            velocity.lerp(newVelocity, 0.8F);
            // Snaps only when both the remaining distance and the blended speed are below
            // stopThreshold. Otherwise the point moves by velocity * delta.
            if(distance < stopThreshold && velocity.length() < stopThreshold) {
               position.set(target);
               velocity.setZero();
            } else {
               position.add(Vector3.scaled(velocity, delta));
            }

            negVelocity.release();
            newVelocity.release();
            negOffset.release();
         } else {
            position.set(target);
            velocity.setZero();
         }
      }
   }

   /**
    * Throws on every construction, so the class can only be used through its static members.
    */
   CollisionUtils() throws Throwable {
      throw new Error();
   }

   static final void dispatchOp(ScriptState state, int unused) {
      // Uses altFrame when useAltFrame is set, otherwise frame.
      ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
      Widget widget = frame.widget;
      WidgetArray widgets = frame.widgetArray;
      // Taken as the frame form of the otherwise uncalled ScriptOpcode.setBoolValueFromStack.
      ScriptOpcode.setBoolValueFromStack(widget, widgets, state, -1487610951);
   }

   /**
    * Returns 20 only when flags is non-null and kind times the constant equals 7. Null flags and
    * every other kind give 12.
    */
   static final int getTypeDimension(BuildFlags flags, byte unused) {
      if(flags == null) {
         return 12;
      } else {
         switch(flags.kind * 1609241611) {
         case 7:
            return 20;
         default:
            return 12;
         }
      }
   }
}
