/**
 * A fixed turn a script attaches to the camera: the view is rolled about its line of sight by
 * angle (radians) for as long as the entry stays on the camera. The script gives one angle and no
 * axis; roll is taken because the pitch and yaw turns already come with their own type
 * (SpotEffect).
 */
public class SpawnedObject extends TrackedEntity {

	int id;
	float angle;
	float volume = 1.0F;

	SpawnedObject(int index, float angle) {
		super(index);
		this.id = this.index;
		this.angle = angle;
	}

	/**
	 * Made by a script, so there is nothing to read.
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
	}

	@Override
	public void setVolume(float volume) {
		this.volume = volume;
	}

	@Override
	public void renderWithLayer(FileBlock block, Matrix3x4 transform, Matrix4 projection, int layer) {
		float turn = angle * volume;
		if (turn != 0.0F) {
			transform.rotateAxisAngle(0.0F, 0.0F, 1.0F, turn);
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
