import java.util.HashSet;

/**
 * Loads the native libraries named in the libraries archive. The bindings it would load (jaggl, jagdx,
 * belrebex, pridalix) are the Java stand-ins on the classpath, so nothing is unpacked or handed to
 * System.load: a library counts as loaded once the archive is seen to hold its file.
 */
public class PoolData {

	Archive archive;
	HashSet requested = new HashSet();
	HashSet loaded = new HashSet();

	PoolData(Archive archive) {
		this.archive = archive;
	}

	public synchronized void loadLibrary(String name, int unused) throws CodedException {
		if (loaded.contains(name)) {
			return;
		}
		requested.add(name);
		if (archive == null || archive.getGroupId(name, 0) < 0) {
			throw new CodedException(0, name);
		}
		loaded.add(name);
	}

	public synchronized void unloadLibraries(byte unused) {
		requested.clear();
		loaded.clear();
	}

	public synchronized boolean hasProperty(String name, int unused) {
		return loaded.contains(name);
	}

	public synchronized int getProgress() {
		if (requested.isEmpty()) {
			return 100;
		}
		return loaded.size() * 100 / requested.size();
	}
}
