/**
 * Told by the loaders a host creates for its sounds: a loader that has its data is listed among
 * the host's finished entries, which leave their map at the host's next update.
 */
class LoadListener implements AudioSourceListener, ResourceListener {
	Host host;

	LoadListener(Host host) {
		this.host = host;
	}

	@Override
	public void onComplete(AudioSource source, int size, int id, boolean direct, int unused) {
		host.getFinishedEntries(-1701011010).add(source);
	}

	@Override
	public void onLoaded(LoadableResource resource, int size, int id, boolean direct, int unused) {
		host.getFinishedEntries(-1701011010).add(resource);
	}

	@Override
	public void onAccessed(LoadableResource resource, byte unused) {
		// a read from the group's cache changes nothing the host keeps
	}
}
