/**
 * Steering for a voice placed as RADIAL: full gain within the voice's pan value of its position,
 * falling to nothing at its target volume (the range), panned toward the side it lies on as the
 * spot steering does.
 */
public class DirPrefixes implements SteeringResolver {

	static String[] prefixes;

	Host host;

	DirPrefixes(Host host) {
		this.host = host;
	}

	@Override
	public void computeSteering(Object object, float[] steeringOut, Object[] customParams, byte priority) {
		this.steer((AudioVoice) object, steeringOut);
	}

	@Override
	public void computeSteeringAlt(Object object, float[] steeringOut, Object[] customParams) {
		this.steer((AudioVoice) object, steeringOut);
	}

	void steer(AudioVoice voice, float[] steeringOut) {
		Vector3 position = voice.getGroup((byte) -100);
		float inner = voice.getPan(-969423881);
		float range = voice.getTargetVolume(131388852);
		Vector3 delta = Vector3.subtract(position, this.host.getListenerPosition(-2124231101));
		float distance = delta.length();
		float gain = 0.0F;
		if (distance < range) {
			// For example, range 10 and pan 6: full gain up to 6 units away, 0.5 at 8.
			gain = inner >= range ? 1.0F : Math.min(Math.max((range - distance) / (range - inner), 0.0F), 1.0F);
		}
		int pan = 8192;
		if (0.0F != delta.x || 0.0F != delta.z) {
			// Angles are in 16384 units per turn; 2607.59... is 16384 / 2 pi.
			int heading = 488900011 * ObjectDefinition.nextId == 1 ? (int) (-1.0F * CameraState.camera.getYaw(1214935933) * 2607.5945876176133D) : -(CollisionHelper.instanceCounter * 1072203873);
			int angle = heading - (int) (Math.atan2((double) delta.x, (double) delta.z) * 2607.5945876176133D) - 4096 & 16383;
			if (angle > 8192) {
				angle = 16384 - angle;
			}
			int spread;
			if (distance <= 0.0F) {
				spread = 8192;
			} else if (distance >= 4096.0F) {
				spread = 16384;
			} else {
				spread = (int) (8192.0F + 8192.0F * distance / 4096.0F);
			}
			pan = angle * spread / 8192 + (16384 - spread >> 1);
		}
		float panRatio = 6.1035156E-5F * (float) pan;
		steeringOut[0] = (float) (Math.sqrt((double) (1.0F - panRatio) * 2.0D) * (double) gain);
		steeringOut[1] = (float) (Math.sqrt((double) (2.0F * panRatio)) * (double) gain);
	}

	static void dispatchOp(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}

	static void applyDirPrefix(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}

	// Read as the end of a long world-map load step: the loop clock is reset so the step's time is not caught up in ticks.
	static void loadPrefixes(int unused) {
		TimerHolder.timer.reset(0);
	}
}
