/**
 * The hook BrowserLauncher2 keeps for opening addresses (browserHook).
 */
public class UrlHook {
}
