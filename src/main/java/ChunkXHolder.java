public class ChunkXHolder {
	public static int chunkX;
}
