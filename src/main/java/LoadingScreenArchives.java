public class LoadingScreenArchives {
	static Archive loadingSpritesArchive;

	LoadingScreenArchives() throws Throwable {
		throw new Error();
	}
}
