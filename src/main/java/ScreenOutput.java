/**
 * A loading-screen output the opener draws each frame and hands over from one to the next.
 */
public interface ScreenOutput {

	void drawProgress(boolean flag, int i);

	void onHide();

	boolean isDone(long value);

	void onResize(int i);

	int getProgressScale(int i);

	boolean isPaused(long j);

	int getProgressStep(byte b);

	void drawProgressFrame(boolean i);

	int getProgressMax();

	void onIdle();

	void onFinish(byte i);

	void onComplete();

	void onReset();

	int getProgressMin();

	boolean isAborted(long j);

	void drawProgressBar(boolean i);

	int getProgressRange();
}
