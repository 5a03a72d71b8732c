/*
 * Checks SegmentHitTester's point test on horizontal segments built by segment. Points closer than
 * the radius count as near, a point exactly at the radius does not, the ends act as round caps,
 * and a segment with visible false is never hit. A 2000-pixel segment checks both
 * isPointNearSegment and isPointNearSegmentAlt near its far end.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SegmentHitTesterTest {

	/**
	 * Sets the public fields directly, visible true, since a segment with visible false is never
	 * hit.
	 */
	private static SegmentHitTester segment(int startX, int startY, int endX, int endY, int radius) {
		SegmentHitTester tester = new SegmentHitTester();
		tester.visible = true;
		tester.startX = startX;
		tester.startY = startY;
		tester.endX = endX;
		tester.endY = endY;
		tester.radius = radius;
		return tester;
	}

	@Test
	void pointsAlongTheSegmentAreNearWithinTheRadius() {
		SegmentHitTester tester = segment(0, 0, 100, 0, 5);
		assertTrue(tester.isPointNearSegment(50, 4));
		assertFalse(tester.isPointNearSegment(50, 6));
		// exactly on the radius is not near
		assertFalse(tester.isPointNearSegment(50, 5));
	}

	@Test
	void endsAreRoundedCaps() {
		SegmentHitTester tester = segment(0, 0, 100, 0, 5);
		// From the end (100,0), (103,3) lies about 4.24 away, under radius 5; (104,4) lies about
		// 5.66 away, over it.
		assertTrue(tester.isPointNearSegment(103, 3));
		assertFalse(tester.isPointNearSegment(104, 4));
		assertTrue(tester.isPointNearSegment(-3, -3));
		assertFalse(tester.isPointNearSegment(-4, -4));
	}

	@Test
	void aDisabledSegmentIsNeverHit() {
		SegmentHitTester tester = segment(0, 0, 100, 0, 5);
		tester.visible = false;
		assertFalse(tester.isPointNearSegment(50, 0));
	}

	/** A segment across a wide screen: the projection of a point near its far end stays in range. */
	@Test
	void pointsNearTheFarEndOfALongSegmentAreNear() {
		SegmentHitTester tester = segment(0, 0, 2000, 0, 5);
		assertTrue(tester.isPointNearSegment(1900, 3));
		assertFalse(tester.isPointNearSegment(1900, 6));
		assertTrue(tester.isPointNearSegmentAlt(1900, 3));
	}
}
