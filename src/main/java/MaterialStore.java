/**
 * Keeps two Archive references in public static fields, both null until they are set.
 */
public class MaterialStore {

	public static Archive materialsArchive;
	public static Archive materialArchive;
}
