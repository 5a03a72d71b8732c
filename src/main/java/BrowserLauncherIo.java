/**
 * Browser launcher variant that must supply input and output CubeMap providers.
 */
public abstract class BrowserLauncherIo extends BrowserLauncher {

	abstract CubeMap getInputProvider();

	BrowserLauncherIo() {
		/* empty */
	}

	abstract CubeMap getOutputProvider();
}
