/**
 * One loading screen: started once, asked how far its files have come, told to redraw. The opener
 * draws it as a ScreenOutput; the output members, of the same shapes, do the reporter's work.
 */
public interface ProgressReporter extends ScreenOutput {

	/**
	 * Each default forwards to one abstract member, passing its arguments unchanged, so an
	 * implementation supplies only the abstract members; overriding a default cuts it off from
	 * that member.
	 */
	default void drawProgress(boolean flag, int i) {
		updateLoaders(flag, i);
	}

	default void drawProgressFrame(boolean flag) {
		reloadLoaders(flag);
	}

	default void drawProgressBar(boolean flag) {
		refreshLoaders(flag);
	}

	/**
	 * The three time checks differ only in which abstract test answers: isDeadlinePassed,
	 * hasTimedOut or isExpired.
	 */
	default boolean isPaused(long time) {
		return isDeadlinePassed(time);
	}

	default boolean isDone(long time) {
		return hasTimedOut(time);
	}

	default boolean isAborted(long time) {
		return isExpired(time);
	}

	default int getProgressScale(int i) {
		return getLoadPercentage(i);
	}

	default int getProgressMax() {
		return getCompletionPercent();
	}

	default int getProgressRange() {
		return getLoadProgress();
	}

	default int getProgressStep(byte b) {
		return getPriorityValue(b);
	}

	default int getProgressMin() {
		return getPriority();
	}

	default void onResize(int i) {
		startAll(i);
	}

	default void onHide() {
		startLoading();
	}

	default void onIdle() {
		beginLoading();
	}

	/**
	 * The byte argument selects the abstract onIdle(byte), not the no-argument default above that
	 * goes to beginLoading.
	 */
	default void onFinish(byte b) {
		onIdle(b);
	}

	default void onComplete() {
		onStop();
	}

	/**
	 * onComplete and onReset go to onStop and onStart, so a reset runs the implementation's start
	 * step.
	 */
	default void onReset() {
		onStart();
	}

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
