public class LoadingScreenStats {
	public static int screenFileCount;
}
