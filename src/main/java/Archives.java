/**
 * Holds three shared archive references in public static fields.
 */
public class Archives {

	public static Archive baseArchive;
	public static Archive definitionArchive;
	public static Archive models;
}
