public class SpotAnimState {
	public static SpotAnimDefinitions spotAnims;
}
