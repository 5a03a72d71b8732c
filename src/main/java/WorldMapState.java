public class WorldMapState {
	public static AreaDefinitions areas;
}
