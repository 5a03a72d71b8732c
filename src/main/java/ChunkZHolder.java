public class ChunkZHolder {
	public static int chunkZ;
}
