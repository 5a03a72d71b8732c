public class LoadingScreenState {
	public static LoadingScreenCatalog catalog;
}
