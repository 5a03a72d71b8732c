/**
 * The sky of the current scene: the background layer drawn behind the scene and the colour it
 * fills in behind that layer (or the whole view when there is no layer).
 */
public class SceneEnvironment {
	Model2 skyLayer;
	int colour;

	SceneEnvironment(Model2 skyLayer, int colour) {
		this.skyLayer = skyLayer;
		this.colour = colour;
	}

	// Read as the fill colour: Model2.drawWithParent fills its backdrop with it.
	int getCount(int dummy) {
		return colour;
	}

	Model2 getRenderable(int dummy) {
		return skyLayer;
	}
}
