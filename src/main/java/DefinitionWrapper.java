/**
 * One element of a loading screen: it reports whether its files are in, loads them, and draws
 * itself. Implementers name each of the three steps differently, so each form defaults to the
 * next; an implementer overrides at least one byte-taking check, one int-taking start and one
 * (boolean, byte) draw, which ends each chain.
 */
public interface DefinitionWrapper {

	default boolean isComplete(byte unused) {
		return isLoaded(unused);
	}

	default boolean isLoaded(byte unused) {
		return acceptsInput(unused);
	}

	default boolean acceptsInput(byte unused) {
		return isComplete(unused);
	}

	default boolean isComplete() {
		return isComplete((byte) 0);
	}

	default boolean isReady() {
		return isComplete((byte) 0);
	}

	default boolean isActive() {
		return isComplete((byte) 0);
	}

	default boolean isVisible() {
		return isComplete((byte) 0);
	}

	default void start(int unused) {
		initialize(unused);
	}

	default void initialize(int unused) {
		onResize(unused);
	}

	default void onResize(int unused) {
		start(unused);
	}

	default void load() {
		start(0);
	}

	default void reload() {
		start(0);
	}

	default void prepare() {
		start(0);
	}

	default void onStart() {
		start(0);
	}

	default void onStop() {
		start(0);
	}

	default void onPause() {
		start(0);
	}

	default void update(boolean visible, byte unused) {
		draw(visible, unused);
	}

	default void draw(boolean visible, byte unused) {
		onLayoutChanged(visible, unused);
	}

	default void onLayoutChanged(boolean visible, byte unused) {
		update(visible, unused);
	}

	default void render(boolean visible) {
		update(visible, (byte) 0);
	}

	default void paint(boolean visible) {
		update(visible, (byte) 0);
	}

	default void onFocusChanged(boolean visible) {
		update(visible, (byte) 0);
	}

	default void onRedraw(boolean visible) {
		update(visible, (byte) 0);
	}
}
