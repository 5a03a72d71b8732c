public class ItemState {
	public static DefinitionTable items;
}
