/**
 * The per-tick update of one actor: its position (a forced move, else one step along its path),
 * what it faces, its turn, the movement sequence that goes with both, then its animators.
 */
public class EntityUpdater {
	/**
	 * Index into client.yawArray by the sign of the step: [(sx + 1) * 3 + (sz + 1)].
	 */
	static final int[] STEP_DIRECTIONS = { 7, 2, 1, 0, -1, 3, 4, 6, 5 };

	static final void updateActor(Actor actor, boolean effect, int dummy) {
		int tick = client.currentTick * -2063394069;
		int stage = StageType.STATIONARY.stageId;
		int direction = 0;
		// Before the forced move starts the actor glides to its start tile, until it ends it goes
		// from start to end; only then is the path walked.
		if (actor.moveStartTime * -1658799317 > tick) {
			LocationDefinition.interpolatePosition(actor, 0);
		} else if (actor.moveEndTime * -737861131 >= tick) {
			MinimapMarkers.updateNpcPosition(actor, 0);
		} else if (actor.pathDelay * 1820899231 > 0) {
			actor.pathDelay -= 18785375;
		} else if (actor.pathLength * -906131483 > 0) {
			// pathX[pathLength] is the tile the actor stands on, the step goes to the one before it.
			int last = actor.pathLength * -906131483 - 1;
			int half = actor.getWidth((short) 7681) * 256;
			Vector3 position = actor.getTransform().position;
			int x = (int) position.x;
			int z = (int) position.z;
			int dx = actor.pathX[last] * 512 + half - x;
			int dz = actor.pathY[last] * 512 + half - z;
			if (dx != 0 || dz != 0) {
				direction = STEP_DIRECTIONS[(Integer.signum(dx) + 1) * 3 + Integer.signum(dz) + 1];
				actor.setFacing(client.yawArray[direction], 0);
				stage = actor.pathMoveType[last];
				int speed = stage == StageType.RUNNING.stageId ? 32 : stage == StageType.CRAWLING.stageId ? 8 : 16;
				x += Math.max(-speed, Math.min(speed, dx));
				z += Math.max(-speed, Math.min(speed, dz));
				actor.setPosition(x, (int) position.y, z);
				dx = actor.pathX[last] * 512 + half - x;
				dz = actor.pathY[last] * 512 + half - z;
			}
			if (dx == 0 && dz == 0) {
				actor.pathLength -= 965697005;
			}
		}
		ScriptOpcodes2.faceTarget(actor, 0);
		int turn = ValueType.updateActor(actor, (byte) 0);
		TemporaryLocManager.updateSpawnMovement(actor, stage, direction, turn, 0);
		BoundedRenderTarget.updateAnimations(actor, 0);
	}
}
