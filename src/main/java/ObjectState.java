public class ObjectState {
	public static ObjectDefinitions objects;
}
