/**
 * Holds one ComponentEvents instance in a public static field that any code may replace.
 */
public class BaseObjectState {
	public static ComponentEvents baseObjects;
}
