/**
 * Holds a single static Archive reference named objectsArchive for shared use.
 */
public class ObjectStore {

	public static Archive objectsArchive;
}
