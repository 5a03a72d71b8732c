/**
 * Keeps a single static Archive reference, which is null until set.
 */
public class DefaultsStore {

	public static Archive defaultsArchive;
}
