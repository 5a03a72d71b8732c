/**
 * The sounds of one animation or object: per slot a packed entry (sound id above bit 8, loop
 * count in bits 5-7, range in the low 5 bits) with optional alternative ids, rate bounds and
 * volumes, and the percentage applied to sounds of other players (-1 for none).
 */
public class SoundSet {
	int[][] sounds;
	int[] minRates;
	int[] maxRates;
	int[] volumes;
	// Stored encoded; reads multiply it by -1938093473. Starts at -1.
	int clipType = 217853537;
}
