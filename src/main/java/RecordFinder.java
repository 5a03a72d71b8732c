public class RecordFinder {

	/**
	 * A new coordinate with the same plane and position, so a script that moves it leaves the
	 * one it was given as it was.
	 */
	static FineCoord copyNode(FineCoord coord, int unused) {
		FineCoord copy = new FineCoord();
		copy.plane = coord.plane;
		copy.fineX = coord.fineX;
		copy.fineY = coord.fineY;
		copy.fineZ = coord.fineZ;
		copy.adjustX = coord.adjustX;
		return copy;
	}
}
