import java.util.Random;

/**
 * Random helpers, and the loading-screen sprite element: one sprite of the archive, aligned on the
 * canvas and moved by the record's offsets. The sprite is drawn on full redraws only.
 */
public class RandomUtil implements DefinitionWrapper {
	Archive archive;
	SpawnInfo spawnInfo;
	AbstractRasterizer sprite;

	RandomUtil(Archive archive, SpawnInfo spawnInfo) {
		this.archive = archive;
		this.spawnInfo = spawnInfo;
	}

	/**
	 * Uniform in 0 to bound - 1; bound must be positive.
	 */
	public static int nextIndex(Random random, int bound, byte unused) {
		return random.nextInt(bound);
	}

	@Override
	public boolean isLoaded(byte unused) {
		return this.archive.isAvailable(this.spawnInfo.id * -341555919, (byte) 0);
	}

	@Override
	public void start(int unused) {
		this.sprite = ClientSessionOps.loadCachedDefinition(this.archive, this.spawnInfo.id * -341555919, (short) 0);
	}

	@Override
	public void draw(boolean visible, byte unused) {
		if (visible) {
			int x = this.spawnInfo.objectType.computeOffset(this.sprite.getWidth(), client.canvasWidth * 581607809, 0)
					+ this.spawnInfo.width * -1893302543;
			int y = this.spawnInfo.justification.getAlignedOffset(this.sprite.getHeight(), client.canvasHeight * 2094429935, 0)
					+ this.spawnInfo.height * 1100863159;
			this.sprite.draw(x, y);
		}
	}
}
