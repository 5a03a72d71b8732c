/**
 * What the loading screen shows: the loader's current percent and status line.
 */
public class LoadingProgress {

	static LoadingProgress progressInfo = new LoadingProgress();

	int getPercent(byte unused) {
		return ChatBuffer.percent * -1681736491;
	}

	String getLabel(byte unused) {
		return ClientLoader.statusText;
	}
}
