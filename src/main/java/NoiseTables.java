public class NoiseTables {
	/**
	 * 2048 noise samples for the wave shapes, 0..4096.
	 */
	static int[] waveTable;
}
