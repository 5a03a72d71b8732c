/**
 * Told when a loadable group has its data (the group, the byte count, the file id and whether the
 * data came straight from the archive) and each time one of its cached items is read.
 */
public interface ResourceListener {
	void onLoaded(LoadableResource resource, int size, int id, boolean direct, int unused);

	void onAccessed(LoadableResource resource, byte unused);
}
