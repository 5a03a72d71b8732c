/**
 * Told when a source has its data: the source, the byte count, the file id and whether the data
 * came straight from the archive.
 */
public interface AudioSourceListener {
	void onComplete(AudioSource source, int size, int id, boolean direct, int unused);
}
