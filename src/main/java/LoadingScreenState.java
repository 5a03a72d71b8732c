public class LoadingScreenState {
	public static OverlayLoader catalog;
}
