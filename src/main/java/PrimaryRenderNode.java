/**
 * A camera shake the server attaches to the camera: the camera position is pushed back and forth
 * along one axis. Record: axis byte (0 x, 1 height, 2 z), amplitude (unsigned short, scene units),
 * period (unsigned short, milliseconds, 0 holds the offset still) and duration (unsigned short,
 * milliseconds, 0 for no end). A new record restarts the shake.
 */
public class PrimaryRenderNode extends TrackedEntity {

	int axis;
	float amplitude;
	float period;
	float duration;
	float elapsed;
	float volume = 1.0F;

	PrimaryRenderNode(int index, PacketBuffer source) {
		super(index);
		attach(source);
	}

	@Override
	public void attach(PacketBuffer src) {
		axis = src.readUnsignedByte(-1130636365);
		amplitude = src.readUnsignedShort((byte) 0);
		period = src.readUnsignedShort((byte) 0) / 1000.0F;
		duration = src.readUnsignedShort((byte) 0) / 1000.0F;
		elapsed = 0.0F;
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

	/**
	 * The offset at the current time: a sine of the period, fading out linearly over the duration.
	 */
	float currentOffset() {
		if (duration > 0.0F && elapsed >= duration) {
			return 0.0F;
		}
		float strength = amplitude * volume;
		if (duration > 0.0F) {
			strength *= 1.0F - elapsed / duration;
		}
		if (period <= 0.0F) {
			return strength;
		}
		return strength * (float) Math.sin(elapsed * 2.0 * Math.PI / period);
	}

	@Override
	public void renderWithLayer(FileBlock block, Matrix3x4 transform, Matrix4 projection, int layer) {
		int offset = (int) currentOffset();
		if (offset == 0) {
			return;
		}
		if (axis == 0) {
			block.entryCount = (block.entryCount * 307991869 + offset) * -946869739;
		} else if (axis == 1) {
			block.blockOffset = (block.blockOffset * 1374376271 - offset) * -2052250193;
		} else {
			block.blockLength = (block.blockLength * 721884915 + offset) * 447017531;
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
