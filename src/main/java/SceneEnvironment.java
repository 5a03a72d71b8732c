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

	/**
	 * Set when a setting, the toolkit, the scene origin or the local player's tile changes; the
	 * next frame rebuilds the sky layer under the current toolkit and settings.
	 */
	boolean rebuild = true;

	// The environment the frame draws: this one.
	SceneEnvironment getRecordFinder(int dummy) {
		return this;
	}

	/**
	 * Marks the environment to be rebuilt on the next frame.
	 */
	void refresh(int dummy) {
		rebuild = true;
	}

	void markDirty(int dummy) {
		refresh(dummy);
	}

	void open(int dummy) {
		refresh(dummy);
	}

	void flush(int dummy) {
		refresh(dummy);
	}

	/**
	 * Rebuilds now, when a rebuild is pending, rather than on the next frame.
	 */
	void flush(byte dummy) {
		if (rebuild) {
			updateScene(null, 0);
		}
	}

	/**
	 * Once a frame: a pending rebuild drops the sky layer's model and texture, which belong to the
	 * toolkit and settings they were made under; the layer's update then makes them again (a model
	 * whose archive group is not loaded yet is retried on later frames).
	 */
	void updateScene(GameWorld world, int dummy) {
		if (skyLayer == null) {
			rebuild = false;
			return;
		}
		if (rebuild) {
			rebuild = false;
			skyLayer.model = null;
			skyLayer.rasterizer = null;
		}
		skyLayer.update(ScriptUtils.toolkit, Model2.MAX_RESOLUTION, 1, (byte) 0);
	}

	/**
	 * Once a tick: a map region message from the server queues the load of the area around the
	 * local player, then the queued world jobs run in order. While the world holds no scene graph
	 * (dropped on a toolkit or settings change), the sky is rebuilt once the frames resume.
	 */
	void update(GameWorld world, int dummy) {
		for (EventMessage message = (EventMessage) world.messages.pollFirst(0); message != null;
				message = (EventMessage) world.messages.pollFirst(0)) {
			if (message.type == EventType.primaryEvent || message.type == EventType.secondaryEvent) {
				world.addTask(new WorldTask(WorldTaskType.LOAD_SCENE, message), 0);
			}
		}
		// A scene graph dropped on a toolkit or settings change, its area still loaded, is built again.
		if (world.sceneGraph == null && world.collisionMap.flags != null && world.tasks.isEmpty()) {
			world.addTask(new WorldTask(WorldTaskType.LOAD_SCENE, null), 0);
		}
		for (WorldTask task = world.poll(0); task != null; task = world.poll(0)) {
			if (task.type == WorldTaskType.LOAD_SCENE && !RegionLoader.loadAroundLocalPlayer(world)) {
				// The map squares are still coming: the job stays first and runs again next tick.
				world.tasks.addFirst(task);
				break;
			}
		}
		if (world.sceneGraph == null) {
			rebuild = true;
		}
	}

	/**
	 * Forgets the sky layer and colour, which came from the caches being reset.
	 */
	void reset(int dummy) {
		skyLayer = null;
		colour = 0;
		rebuild = true;
	}
}
