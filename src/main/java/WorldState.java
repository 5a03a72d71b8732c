public class WorldState {
	public static WorldDefinitions worldDefinitions;
}
