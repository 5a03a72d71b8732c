/**
 * Holds the static Archive field spritesArchive, which is null until assigned.
 */
public class IndexLoader {

	public static Archive spritesArchive;
}
