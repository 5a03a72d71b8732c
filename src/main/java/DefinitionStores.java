/**
 * Keeps a single static Archive reference, which is null until set.
 */
public class DefinitionStores {

	public static Archive definitionStore;
}
