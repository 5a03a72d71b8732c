public class SceneCounters {
	public static int sharedCounter;
}
