public class LayoutModes {

	// the standard layout is taken as the one of the in-game states (0, 6, 15), as Scene.isFreeMode reads them
	static boolean isStandardLayout(int gameState, byte unused) {
		return RenderBackend.isSupportedFormat(gameState, 598693979);
	}
}
