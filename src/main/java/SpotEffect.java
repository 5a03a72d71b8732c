/**
 * A camera offset a script attaches to the camera: the camera is moved along one axis, or turned
 * about one, by value (scene units, or radians for the angles). The offset grows evenly from 0 to
 * value over the duration in seconds and then holds; a duration of 0 applies it at once.
 */
public class SpotEffect extends TrackedEntity {

	LocCache type;
	float value;
	float duration;
	float elapsed;
	float volume = 1.0F;

	SpotEffect(int index, LocCache type, float value, float duration) {
		super(index);
		this.type = type;
		this.value = value;
		this.duration = duration;
	}

	/**
	 * A spot effect comes from a script, not from an update block, so there is nothing to read.
	 */
	@Override
	public void attach(PacketBuffer src) {
	}

	@Override
	public void bindSource(PacketBuffer src, int traits) {
		attach(src);
	}

	@Override
	public void setRate(float speed, byte traits) {
		elapsed += speed;
	}

	@Override
	public void setVolume(float volume) {
		this.volume = volume;
	}

	float currentOffset() {
		float offset = value * volume;
		if (duration > 0.0F && elapsed < duration) {
			offset *= elapsed / duration;
		}
		return offset;
	}

	@Override
	public void renderWithLayer(FileBlock block, Matrix3x4 transform, Matrix4 projection, int layer) {
		if (type == null) {
			return;
		}
		float offset = currentOffset();
		if (offset == 0.0F) {
			return;
		}
		if (type.angular) {
			if (type.axis == 0) {
				transform.rotateAxisAngle(1.0F, 0.0F, 0.0F, offset);
			} else if (type.axis == 1) {
				transform.rotateAxisAngle(0.0F, 1.0F, 0.0F, offset);
			} else {
				transform.rotateAxisAngle(0.0F, 0.0F, 1.0F, offset);
			}
			return;
		}
		int units = (int) offset;
		if (type.axis == 0) {
			block.entryCount = (block.entryCount * 307991869 + units) * -946869739;
		} else if (type.axis == 1) {
			block.blockOffset = (block.blockOffset * 1374376271 - units) * -2052250193;
		} else {
			block.blockLength = (block.blockLength * 721884915 + units) * 447017531;
		}
	}

	@Override
	public void render(FileBlock block, Matrix3x4 transform, Matrix4 projection) {
		renderWithLayer(block, transform, projection, 0);
	}

	@Override
	public void update(FileBlock block, Matrix3x4 transform, Matrix4 projection) {
		renderWithLayer(block, transform, projection, 0);
	}

	@Override
	public void process(FileBlock block, Matrix3x4 transform, Matrix4 projection) {
		renderWithLayer(block, transform, projection, 0);
	}
}
