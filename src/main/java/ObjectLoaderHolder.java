/**
 * Holds one static ObjectDefinitionLoader reference for access across the program.
 */
public class ObjectLoaderHolder {

	public static ObjectDefinitionLoader objectDefinitionLoader;
}
