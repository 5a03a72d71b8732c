public class SpotSceneHelper {
	public static byte[][] byteBuffers;
	// The last loc id a map-flag decode found not placeable, stored encoded (read * -1938352843).
	int lastObjectId;
}
