/**
 * One floor of a Vorbis stream (floor type 1): its setup, the per-channel values read from each
 * audio packet, and the curve that scales the channel's spectrum.
 */
class ResidueDecoder {
	/**
	 * Indexed by multiplier - 1. The multiplier is a 2-bit value plus one (1 to 4), so every index
	 * is in bounds; multiplier 1 gives range 256.
	 */
	static final int[] RANGES = { 256, 128, 86, 64 };
	static float[] inverseDb;

	VorbisBlockDecoder decoder;
	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;
	int multiplier;
	/**
	 * Point x positions in read order: 0 and 1 << rangeBits first, then each partition's points.
	 */
	int[] xList;
	int[] lowNeighbors;
	int[] highNeighbors;
	int[] sortedIndices;
	/**
	 * Per channel: the raw values read from the packet, the decoded points, and whether each point
	 * ends a drawn segment.
	 */
	int[][] yValues;
	int[][] finalY;
	boolean[][] used;

	static {
		// 256 steps from about -140 dB up to 0 dB.
		inverseDb = new float[256];
		for (int i = 0; i < 256; i++) {
			// Index 255 gives exactly 1.0; lower indexes scale down.
			inverseDb[i] = (float) Math.exp((i - 255) * 0.0629603);
		}
	}

	void setup(VorbisBlockDecoder decoder, int channels) {
		this.decoder = decoder;
		int type = decoder.readBitsFromBuffer(16);
		// Only floor type 1 is handled; any other value ends setup with an exception.
		if (type != 1) {
			throw new RuntimeException("");
		}
		int partitions = decoder.readBitsFromBuffer(5);
		partitionClasses = new int[partitions];
		// With no partitions, maxClass stays -1 and the class arrays are empty.
		int maxClass = -1;
		for (int i = 0; i < partitions; i++) {
			partitionClasses[i] = decoder.readBitsFromBuffer(4);
			if (partitionClasses[i] > maxClass) {
				maxClass = partitionClasses[i];
			}
		}
		classDimensions = new int[maxClass + 1];
		classSubclasses = new int[maxClass + 1];
		classMasterbooks = new int[maxClass + 1];
		subclassBooks = new int[maxClass + 1][];
		for (int c = 0; c <= maxClass; c++) {
			classDimensions[c] = decoder.readBitsFromBuffer(3) + 1;
			classSubclasses[c] = decoder.readBitsFromBuffer(2);
			if (classSubclasses[c] != 0) {
				classMasterbooks[c] = decoder.readBitsFromBuffer(8);
			}
			// A class with s subclass bits has 2^s books. Each stored id is one less than read, so
			// a read 0 becomes -1, meaning no book.
			subclassBooks[c] = new int[1 << classSubclasses[c]];
			for (int j = 0; j < subclassBooks[c].length; j++) {
				subclassBooks[c][j] = decoder.readBitsFromBuffer(8) - 1;
			}
		}
		multiplier = decoder.readBitsFromBuffer(2) + 1;
		int rangeBits = decoder.readBitsFromBuffer(4);
		// Two end points plus each partition's class dimension count; classes with dimensions 2
		// and 3 give 7 points.
		int count = 2;
		for (int i = 0; i < partitions; i++) {
			count += classDimensions[partitionClasses[i]];
		}
		xList = new int[count];
		xList[0] = 0;
		xList[1] = 1 << rangeBits;
		int offset = 2;
		for (int i = 0; i < partitions; i++) {
			int dimensions = classDimensions[partitionClasses[i]];
			for (int j = 0; j < dimensions; j++) {
				xList[offset++] = decoder.readBitsFromBuffer(rangeBits);
			}
		}
		lowNeighbors = new int[count];
		highNeighbors = new int[count];
		// For each point, finds the nearest earlier point below and above it in x, defaulting to
		// the two end points. For example, xList {0,128,64,32} gives point 3 low 0 and high 2.
		for (int i = 2; i < count; i++) {
			int low = 0;
			int high = 1;
			int lowX = -1;
			int highX = Integer.MAX_VALUE;
			for (int j = 0; j < i; j++) {
				int x = xList[j];
				if (x < xList[i] && x > lowX) {
					lowX = x;
					low = j;
				}
				if (x > xList[i] && x < highX) {
					highX = x;
					high = j;
				}
			}
			lowNeighbors[i] = low;
			highNeighbors[i] = high;
		}
		sortedIndices = new int[count];
		for (int i = 0; i < count; i++) {
			sortedIndices[i] = i;
		}
		// Insertion sort of indexes by x, leaving xList in read order; {0,128,64,32} sorts to
		// {0,3,2,1}.
		for (int i = 1; i < count; i++) {
			int index = sortedIndices[i];
			int j = i - 1;
			while (j >= 0 && xList[sortedIndices[j]] > xList[index]) {
				sortedIndices[j + 1] = sortedIndices[j];
				j--;
			}
			sortedIndices[j + 1] = index;
		}
		// Sized per channel here, so setup must run before any packet is read or drawn.
		yValues = new int[channels][count];
		finalY = new int[channels][count];
		used = new boolean[channels][count];
	}

	/**
	 * Reads this channel's floor values from the current audio packet; false when the packet marks
	 * the channel unused.
	 */
	boolean hasResidue(int channel) {
		// One flag bit per channel. A 0 returns before writing, so the channel keeps its values
		// from an earlier packet.
		if (decoder.readBitChecked() == 0) {
			return false;
		}
		int range = RANGES[multiplier - 1];
		int bits = BitUtil.bitsNeeded(range - 1, (byte) 0);
		int[] y = yValues[channel];
		y[0] = decoder.readBitsFromBuffer(bits);
		y[1] = decoder.readBitsFromBuffer(bits);
		int offset = 2;
		for (int i = 0; i < partitionClasses.length; i++) {
			int cls = partitionClasses[i];
			int dimensions = classDimensions[cls];
			int subclassBits = classSubclasses[cls];
			int subclassMask = (1 << subclassBits) - 1;
			int value = 0;
			if (subclassBits > 0) {
				// The master book's entry packs one subclass choice per dimension, low bits first.
				value = decoder.codebooks[classMasterbooks[cls]].decodeEntry(decoder);
			}
			for (int j = 0; j < dimensions; j++) {
				// For example, with 2 subclass bits and value 13 (0b1101), the first dimension
				// uses slot 1 and the next uses slot 3. A slot holding -1 yields 0.
				int book = subclassBooks[cls][value & subclassMask];
				value >>>= subclassBits;
				y[offset + j] = book >= 0 ? decoder.codebooks[book].decodeEntry(decoder) : 0;
			}
			offset += dimensions;
		}
		return true;
	}

	/**
	 * Turns the values read for the channel into the final floor points.
	 */
	void resetChannel(int channel) {
		int range = RANGES[multiplier - 1];
		int[] y = yValues[channel];
		int[] out = finalY[channel];
		boolean[] step = used[channel];
		out[0] = y[0];
		out[1] = y[1];
		step[0] = true;
		step[1] = true;
		for (int i = 2; i < xList.length; i++) {
			int low = lowNeighbors[i];
			int high = highNeighbors[i];
			// Predicts from the two neighbours, which come earlier in read order and are already
			// final.
			int predicted = renderPoint(xList[low], out[low], xList[high], out[high], xList[i]);
			int value = y[i];
			int highRoom = range - predicted;
			int lowRoom = predicted;
			// Twice the nearer bound: with range 256 and predicted 100, the rooms are 156 and 100,
			// so room is 200.
			int room = (highRoom < lowRoom ? highRoom : lowRoom) * 2;
			if (value != 0) {
				// A nonzero value marks the point and both neighbours as used, even if an earlier
				// zero cleared a neighbour.
				step[low] = true;
				step[high] = true;
				step[i] = true;
				// Beyond room, the value maps outward on the roomier side, so 250 gives 250 - 100
				// + 100 = 250. Within room, odd values step down and even values step up: 7 gives
				// 96 and 8 gives 104.
				if (value >= room) {
					out[i] = highRoom > lowRoom ? value - lowRoom + predicted : predicted - value + highRoom - 1;
				} else if ((value & 1) != 0) {
					out[i] = predicted - (value + 1) / 2;
				} else {
					out[i] = predicted + value / 2;
				}
			} else {
				// A zero keeps the prediction; a later point can still mark this one used as its
				// neighbour.
				step[i] = false;
				out[i] = predicted;
			}
		}
	}

	/**
	 * Multiplies the first n spectrum values by the channel's floor curve and clears the rest.
	 */
	void decodeChannel(ChannelState block, int n, int channel) {
		float[] samples = block.samples;
		int[] out = finalY[channel];
		boolean[] step = used[channel];
		int lx = 0;
		// Drawing starts at x 0 from the lowest-x point. Points not marked used are skipped, so a
		// segment spans them.
		int ly = out[sortedIndices[0]] * multiplier;
		int hx = 0;
		int hy = ly;
		for (int j = 1; j < sortedIndices.length; j++) {
			int index = sortedIndices[j];
			if (step[index]) {
				hy = out[index] * multiplier;
				hx = xList[index];
				renderLine(lx, ly, hx, hy, samples, n);
				lx = hx;
				ly = hy;
			}
		}
		// Holds the last used point's level flat out to n.
		if (hx < n) {
			renderLine(hx, hy, n, hy, samples, n);
		}
		// Clears from n up to 2n or the array end.
		for (int i = n; i < samples.length && i < n * 2; i++) {
			samples[i] = 0.0F;
		}
	}

	static int renderPoint(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		int ady = dy < 0 ? -dy : dy;
		// Integer division on the absolute rise rounds the offset toward y0: from (0,10) to (64,0)
		// at x 16 the offset is 10*16/64 = 2, giving 8.
		int offset = ady * (x - x0) / adx;
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	static void renderLine(int x0, int y0, int x1, int y1, float[] samples, int n) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		// A zero-width segment draws nothing.
		if (adx <= 0) {
			return;
		}
		// Base is the whole per-x step, ady the remainder, and sy one step more. For (0,0) to
		// (4,6): base 1, ady 2, sy 2, giving y 0, 1, 3, 4 at x 0 to 3.
		int base = dy / adx;
		int ady = (dy < 0 ? -dy : dy) - (base < 0 ? -base : base) * adx;
		int sy = dy < 0 ? base - 1 : base + 1;
		int y = y0;
		int err = 0;
		if (x0 < n) {
			// The & 255 keeps the table index in 0 to 255.
			samples[x0] *= inverseDb[y & 255];
		}
		// x1 itself is left to the next segment, and nothing past n is written.
		int end = x1 < n ? x1 : n;
		for (int x = x0 + 1; x < end; x++) {
			err += ady;
			if (err >= adx) {
				err -= adx;
				y += sy;
			} else {
				y += base;
			}
			samples[x] *= inverseDb[y & 255];
		}
	}
}
