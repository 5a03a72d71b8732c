public class LoadingScreenData {
	static Archive loadingScreensArchive;

	LoadingScreenData() throws Throwable {
		throw new Error();
	}
}
