/**
 * Opens a URL in the way the mode asks: 0 through the Windows shell, 2 in a new browser window,
 * 3 in the applet's own window.
 */
public class UrlDispatcher {

	UrlDispatcher() throws Throwable {
		throw new Error();
	}

	public static boolean dispatch(String url, int mode, short dummy) {
		return BrowserLauncher2.tryOpenUrl(url, mode, null);
	}
}
