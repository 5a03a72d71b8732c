import java.util.HashMap;
import java.util.Iterator;

/**
 * The mixer's level table: one tween per bus or channel id, each scaled by its parent's level.
 */
public class ColorFormat {
	RenderBackend backend;
	HashMap tweens = new HashMap();

	// The timed-scene subtitle: text, the scene it belongs to and the ticks it stays up (written from TextEffect).
	static String sceneText;
	static int sceneTextSceneId = -1;
	static int sceneTextTicks;

	static void showText(int sceneId, String text, int duration, byte dummy) {
		sceneText = text;
		sceneTextSceneId = sceneId;
		sceneTextTicks = duration;
	}

	ColorFormat(RenderBackend backend) {
		this.backend = backend;
	}

	public synchronized Tween getTween(int id, int dummy) {
		return (Tween) tweens.get(Integer.valueOf(id));
	}

	synchronized Tween addTween(int id, int parentId, float level, FloatSource source) {
		Tween parent = (Tween) tweens.get(Integer.valueOf(parentId));
		Tween tween = new Tween(id, level, backend, this, source, parent);
		tweens.put(Integer.valueOf(id), tween);
		return tween;
	}

	/**
	 * Moves every tween one step toward its target, once per mixer pass.
	 */
	public synchronized void reset(int dummy) {
		Iterator iterator = tweens.values().iterator();
		while (iterator.hasNext()) {
			((Tween) iterator.next()).updateCurrentValue();
		}
	}
}
