/**
 * Keeps one public static Archive field, null until something assigns it.
 */
public class SkeletonStore {

	public static Archive skeletonArchive;
}
