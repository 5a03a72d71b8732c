/**
 * One stream's identification values and the codebooks read for them, kept so a later stream with
 * the same values reuses the codebooks.
 */
class CachedSetup {
	int channelCount;
	int bitDepth;
	int bandStep;
	int bitrateMinimum;
	int bitrateNominal;
	Codebook[] codebooks;

	CachedSetup(int channelCount, int bitDepth, int bandStep, int bitrateMinimum, int bitrateNominal, Codebook[] codebooks) {
		this.channelCount = channelCount;
		this.bitDepth = bitDepth;
		this.bandStep = bandStep;
		this.bitrateMinimum = bitrateMinimum;
		this.bitrateNominal = bitrateNominal;
		this.codebooks = codebooks;
	}
}
