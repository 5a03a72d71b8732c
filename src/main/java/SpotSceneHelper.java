public class SpotSceneHelper {
	public static byte[][] byteBuffers;
}
