/**
 * One loading screen: started once, asked how far its files have come, told to redraw.
 */
public interface ProgressReporter {

	int getCompletionPercent();

	void startAll(int ignored);

	void updateLoaders(boolean keepInput, int ignored);

	void onStart();

	int getLoadPercentage(int ignored);

	void onIdle(byte ignored);

	boolean isDeadlinePassed(long time);

	int getPriorityValue(byte ignored);

	int getLoadProgress();

	boolean hasTimedOut(long time);

	void reloadLoaders(boolean keepInput);

	void onStop();

	boolean isExpired(long time);

	int getPriority();

	void startLoading();

	void beginLoading();

	void refreshLoaders(boolean keepInput);
}
