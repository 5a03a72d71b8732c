/**
 * The resource definitions by id, decoded from the attached archive (file id) and cached; a missing
 * file gives an empty definition.
 */
public class ResourceManager {
	NodeCache cache = new NodeCache(64);
	Archive archive;

	void attach(Object provider, int unused) {
		this.archive = (Archive) provider;
	}

	void reset(int unused) {
		synchronized (this.cache) {
			this.cache.clearAll(-1358997331);
		}
	}

	ResourceDefinition lookup(int id, byte unused) {
		ResourceDefinition definition;
		synchronized (this.cache) {
			definition = (ResourceDefinition) this.cache.get(id);
		}
		if (definition != null)
			return definition;
		byte[] data = null;
		if (this.archive != null) {
			synchronized (this.archive) {
				data = this.archive.getFile(id, 0);
			}
		}
		definition = new ResourceDefinition();
		if (data != null)
			definition.decode(new PacketBuffer(data));
		synchronized (this.cache) {
			this.cache.store(definition, id);
		}
		return definition;
	}
}
