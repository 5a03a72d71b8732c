public class SpawnCounter {
	// The plane of the coordinate report, stored encoded (read * -293066625).
	public static int nextSpawnId;
}
