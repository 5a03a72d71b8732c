/**
 * Subclasses supply the data providers for input and output.
 */
public abstract class BrowserLauncherIo extends BrowserLauncher {

	abstract DataProvider getInputProvider();

	BrowserLauncherIo() {
		/* empty */
	}

	abstract DataProvider getOutputProvider();
}
