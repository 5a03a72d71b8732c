public class ItemState {
	public static ItemDefinitions items;
}
