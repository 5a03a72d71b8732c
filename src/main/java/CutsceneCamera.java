/**
 * The camera that drives the view while Mode.getStaticFlag is set: Flags.movement, which the scene
 * pass then draws from.
 */
public class CutsceneCamera {
	static long lastUpdate;

	/**
	 * Advances Flags.movement by the time since the last call, in steps no longer than one frame,
	 * over the map region's heights and collision, as the main loop does for the mode 1 camera.
	 */
	static void update(int unused) {
		WorldPosition base = client.world.getBase((byte) -112);
		int baseX = (base.localX * 1532636785) << 9;
		int baseY = (base.localY * -438699449) << 9;
		long now = TimeClock.getAdjustedTimeAt(-980737965);
		if (lastUpdate <= 0L) {
			lastUpdate = now;
		}
		float deltaTime = now - lastUpdate;
		int maxFrameRate = (int) (1.25D * (1000 / ByteReader.getMillisPerCycle(506410277)));
		while (deltaTime > 0.0F) {
			float step = (float) Math.min(deltaTime, maxFrameRate);
			Flags.movement.advance(step / 1000.0F, client.world.getHeightMap((byte) 77).heights,
					client.world.getCollisionMap(1902160717), baseX, baseY, -408843127);
			deltaTime -= step;
		}
		lastUpdate = now;
	}
}
