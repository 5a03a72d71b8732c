import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CameraPathTest {

	/**
	 * Guards the camera path op's hand-on to the spline: the segments the op selects (by index, two points each) are
	 * the ones the camera then stands on and looks along.
	 */
	@Test
	void theSplineStartsAtTheSegmentsTheOpSelects() {
		client.createWorld();
		// a position path of three segments, each point x, height, z, zoom; the second segment starts at x 1024, z 2048
		client.cameraPaths[0] = new int[][] { { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 1024, 0, 2048, 0 }, { 1024, 0, 2048, 0 },
				{ 1024, 0, 2048, 0 }, { 1024, 0, 2048, 0 } };
		// a look-at path whose first segment lies due north of that point, level with it
		client.cameraPaths[1] = new int[][] { { 1024, 0, 4096, 0 }, { 1024, 0, 4096, 0 }, { 1024, 0, 4096, 0 },
				{ 1024, 0, 4096, 0 } };
		ScriptState state = new ScriptState();
		int[] args = { 0, 1, 0, 0, 1, 0 };
		System.arraycopy(args, 0, state.intStack, 0, args.length);
		state.intStackSize = args.length * 1577301031;
		CollisionShape.setRegionState(state, (byte) 0);
		SegmentedMovement.updateCameraSpline(0);
		assertEquals(1024, CameraState.currentX * -1297049311);
		assertEquals(2048, CameraState.currentY * -1558380401);
		assertEquals(0, CameraState.pitch * 474709801);
	}

	// Job: the camera's follow step (IDLE) moves it on from where it stands toward its target, by the step's velocity.
	@Test
	void theFollowStepMovesTheCameraOnFromWhereItStands() {
		Vector3 position = new Vector3(1000.0F, 0.0F, 1000.0F);
		Vector3 velocity = new Vector3(20.0F, 0.0F, 0.0F);
		CollisionUtil.collideSphere(0.5F, position, new Quaternion(), new Vector3(1100.0F, 0.0F, 1000.0F), velocity,
				new Vector3(10.0F, 10.0F, 10.0F), new Vector3(100.0F, 100.0F, 100.0F), 0.0F, 0.0F, 1000.0F, 1.0F);
		assertEquals(16.0F, velocity.x, 0.001F);
		assertEquals(1008.0F, position.x, 0.001F);
		assertEquals(1000.0F, position.z, 0.001F);
	}

	/**
	 * A camera path block without curves sets no path, and a curve the camera op appends after a block is the path's
	 * next curve, the one the camera then stands on.
	 */
	@Test
	void anEmptyPathBlockSetsNoPathAndACurveAppendedAfterABlockIsTaken() {
		ModeCTrailRenderer path = new ModeCTrailRenderer(null);
		path.loadSegments(new PacketBuffer(new byte[] { 0 }), 0);
		assertFalse(path.isPathSet((byte) 0));
		// a curve of two knots, all points at the origin
		byte[] curve = new byte[57];
		curve[0] = 2;
		path.appendSegment(new SplineCurve(new PacketBuffer(curve)), -1, 0.0F, 0);
		assertTrue(path.isPathSet((byte) 0));
		assertEquals(0.0F, path.getCurrentPosition((byte) 0).x);
	}
}
