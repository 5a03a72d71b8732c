/**
 * Eight callbacks on a SceneEntity. Four also take two ints and a boolean, one of them with a
 * trailing int; the other four take the entity alone, one with a byte.
 */
public interface SceneListener {
	void onEntityAdded(SceneEntity entity, int extra, int slot, boolean bool, int dummy);

	void onEntityInserted(SceneEntity entity, int extra, int slot, boolean bool);

	void onEntityRemoved(SceneEntity entity, byte dummy);

	void onEntityPlaced(SceneEntity entity, int extra, int slot, boolean bool);

	void onEntityAttached(SceneEntity entity, int extra, int slot, boolean bool);

	void onEntityDeleted(SceneEntity entity);

	void onEntityDetached(SceneEntity entity);

	void onEntityDiscarded(SceneEntity entity);
}
