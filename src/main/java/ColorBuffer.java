/**
 * Colour buffer contract: attach and detach hooks, layout setup and refresh, and two size pairs.
 */
public interface ColorBuffer {

	void onAttach();

	void onDetach();

	void initLayout();

	void refreshLayout();

	int getWidth();

	int getHeight();

	int getWidth2();

	int getHeight2();
}
