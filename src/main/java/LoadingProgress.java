public class LoadingProgress {

	static Object progressInfo;
}
