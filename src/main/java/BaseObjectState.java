public class BaseObjectState {
	public static BaseObjectDefinitions baseObjects;
}
