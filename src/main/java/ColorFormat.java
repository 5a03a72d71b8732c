import java.util.HashMap;
import java.util.Iterator;

/**
 * The mixer's level table: one tween per bus or channel id, each scaled by its parent's level.
 */
public class ColorFormat {
	RenderBackend backend;
	HashMap tweens = new HashMap();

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
