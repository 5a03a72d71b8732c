/**
 * Keeps a single static Archive reference, which is null until set.
 */
public class DefaultsGroup {

	public static Archive worldExtrasArchive;
}
