/**
 * Game-state test for the scene camera. The callers give no list of states; the reading taken is
 * the nearest one the code has: the camera is free in the states where the game itself runs, the
 * same states in which the client talks to the game server (RenderBackend.isSupportedFormat: 0, 6
 * and 15), and locked in the loading, login and lobby states.
 */
public class Scene {

	static boolean isFreeMode(int gameState, byte dummy) {
		return RenderBackend.isSupportedFormat(gameState, 598693979);
	}
}
