/**
 * The loading-screen spinner: the record's sprite, placed as RandomUtil places it, turning about
 * its centre by the record's extra value in 65536ths of a turn per second (a negative value turns
 * it the other way).
 */
public class RandomUtilSub1 extends RandomUtil {

	RandomUtilSub1(Archive archive, ExtendedSpawnInfo spawnInfo) {
		super(archive, spawnInfo);
	}

	@Override
	public void draw(boolean visible, byte unused) {
		ExtendedSpawnInfo info = (ExtendedSpawnInfo) this.spawnInfo;
		int width = this.sprite.getWidth();
		int height = this.sprite.getHeight();
		int x = info.objectType.computeOffset(width, client.canvasWidth * 581607809, 0) + info.width * -1893302543;
		int y = info.justification.getAlignedOffset(height, client.canvasHeight * 2094429935, 0) + info.height * 1100863159;
		long speed = info.extraValue * 1145695885;
		int angle = (int) (TimeClock.getAdjustedTimeAt(0) * speed / 1000L) & 0xffff;
		this.sprite.drawRotatedSpriteCentred(x + width / 2.0F, y + height / 2.0F, 4096, angle);
	}
}
