/**
 * The scene-wide state the scripts reach: the scene lighting, which is the client's lighting
 * manager.
 */
public class SceneGlobals {

	static LightingManager lighting = client.lightingManager;
}
