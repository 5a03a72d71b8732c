/**
 * Reads a packed setup block from a VorbisBlockDecoder bit reader into arrays that stay on this
 * object. Steps in order: 16 skipped bits; a flagged mode count; an optional list of channel-index
 * pairs, each index sized to fit channels minus one; two skipped bits; a 4-bit value per channel
 * when there is more than one mode; then three bytes per mode, the first discarded. Arrays whose
 * length already matches are zeroed and reused, others are reallocated. readSetup and
 * readModeSetup run identical steps and overwrite the same fields.
 */
public class VorbisSetupReader {

	// number of bits needed to represent the value
	int bitLength(int value) {
		int bits;
		// Example: 5 (binary 101) takes three shifts and returns 3; 0 or any negative value
		// returns 0.
		for (bits = 0; value > 0; value >>= 1) {
			++bits;
		}

		return bits;
	}

	/**
	 * A null array is ignored; otherwise every slot is set to 0.
	 */
	void zeroArray(int[] array) {
		if (array != null) {
			for (int index = 0; index < array.length; ++index) {
				array[index] = 0;
			}

		}
	}

	void resetArray(int[] array) {
		if (array != null) {
			for (int index = 0; index < array.length; ++index) {
				array[index] = 0;
			}

		}
	}

	void fillZeros(int[] array) {
		if (array != null) {
			for (int index = 0; index < array.length; ++index) {
				array[index] = 0;
			}

		}
	}

	void clearValues(int[] array) {
		if (array != null) {
			for (int index = 0; index < array.length; ++index) {
				array[index] = 0;
			}

		}
	}

	int bitWidth(int value) {
		int bits;
		for (bits = 0; value > 0; value >>= 1) {
			++bits;
		}

		return bits;
	}

	int bitCount(int value) {
		int bits;
		for (bits = 0; value > 0; value >>= 1) {
			++bits;
		}

		return bits;
	}

	void clearArray(int[] array) {
		if (array != null) {
			for (int index = 0; index < array.length; ++index) {
				array[index] = 0;
			}

		}
	}

	void readSetup(VorbisBlockDecoder blockDecoder) {
		this.decoder = blockDecoder;
		int channels = this.decoder.getChannels();
		this.decoder.readBitsFromBuffer(16);
		// The flag bit chooses between a 4-bit field plus one, giving 1 to 16, and a fixed 1.
		this.modeCount = this.decoder.readBitChecked() != 0 ? this.decoder.readBitsFromBuffer(4) + 1 : 1;
		if (this.decoder.readBitChecked() != 0) {
			// Eight bits plus one gives 1 to 256 pairs.
			this.partitionCount = this.decoder.readBitsFromBuffer(8) + 1;
			if (this.firstBits != null && this.firstBits.length == this.partitionCount) {
				this.clearArray(this.firstBits);
			} else {
				this.firstBits = new int[this.partitionCount];
			}

			if (this.secondBits != null && this.secondBits.length == this.partitionCount) {
				this.clearArray(this.secondBits);
			} else {
				this.secondBits = new int[this.partitionCount];
			}

			for (int index = 0; index < this.partitionCount; ++index) {
				// Each index is as wide as needed for channels minus one: with 2 channels that is
				// 1 bit, with 1 channel 0 bits.
				this.firstBits[index] = this.decoder.readBitsFromBuffer(this.bitLength(channels - 1));
				this.secondBits[index] = this.decoder.readBitsFromBuffer(this.bitLength(channels - 1));
			}
		} else {
			// With no pairs, the two arrays keep whatever they held from an earlier read.
			this.partitionCount = 0;
		}

		this.decoder.readBitsFromBuffer(2);
		// channelMap is read only for more than one mode; otherwise it keeps its earlier value,
		// null on a new reader.
		if (this.modeCount > 1) {
			this.channelMap = new int[channels];

			for (int channel = 0; channel < channels; ++channel) {
				this.channelMap[channel] = this.decoder.readBitsFromBuffer(4);
			}
		}

		if (this.modeTransforms != null && this.modeTransforms.length == this.modeCount) {
			this.clearArray(this.modeTransforms);
		} else {
			this.modeTransforms = new int[this.modeCount];
		}

		if (this.modeMappings != null && this.modeMappings.length == this.modeCount) {
			this.clearArray(this.modeMappings);
		} else {
			this.modeMappings = new int[this.modeCount];
		}

		for (int mode = 0; mode < this.modeCount; ++mode) {
			// The first byte of each mode's triple is read only to move past it.
			this.decoder.readBitsFromBuffer(8);
			this.modeTransforms[mode] = this.decoder.readBitsFromBuffer(8);
			this.modeMappings[mode] = this.decoder.readBitsFromBuffer(8);
		}

	}

	/**
	 * Same steps and fields as readSetup, so calling either one replaces the other's results.
	 */
	void readModeSetup(VorbisBlockDecoder blockDecoder) {
		this.decoder = blockDecoder;
		int channels = this.decoder.getChannels();
		this.decoder.readBitsFromBuffer(16);
		this.modeCount = this.decoder.readBitChecked() != 0 ? this.decoder.readBitsFromBuffer(4) + 1 : 1;
		if (this.decoder.readBitChecked() != 0) {
			this.partitionCount = this.decoder.readBitsFromBuffer(8) + 1;
			if (this.firstBits != null && this.firstBits.length == this.partitionCount) {
				this.clearArray(this.firstBits);
			} else {
				this.firstBits = new int[this.partitionCount];
			}

			if (this.secondBits != null && this.secondBits.length == this.partitionCount) {
				this.clearArray(this.secondBits);
			} else {
				this.secondBits = new int[this.partitionCount];
			}

			for (int index = 0; index < this.partitionCount; ++index) {
				this.firstBits[index] = this.decoder.readBitsFromBuffer(this.bitLength(channels - 1));
				this.secondBits[index] = this.decoder.readBitsFromBuffer(this.bitLength(channels - 1));
			}
		} else {
			this.partitionCount = 0;
		}

		this.decoder.readBitsFromBuffer(2);
		if (this.modeCount > 1) {
			this.channelMap = new int[channels];

			for (int channel = 0; channel < channels; ++channel) {
				this.channelMap[channel] = this.decoder.readBitsFromBuffer(4);
			}
		}

		if (this.modeTransforms != null && this.modeTransforms.length == this.modeCount) {
			this.clearArray(this.modeTransforms);
		} else {
			this.modeTransforms = new int[this.modeCount];
		}

		if (this.modeMappings != null && this.modeMappings.length == this.modeCount) {
			this.clearArray(this.modeMappings);
		} else {
			this.modeMappings = new int[this.modeCount];
		}

		for (int mode = 0; mode < this.modeCount; ++mode) {
			this.decoder.readBitsFromBuffer(8);
			this.modeTransforms[mode] = this.decoder.readBitsFromBuffer(8);
			this.modeMappings[mode] = this.decoder.readBitsFromBuffer(8);
		}

	}

	VorbisSetupReader() {
		// channelMap stays null until a read with more than one mode fills it.
		this.channelMap = null;
	}

	VorbisBlockDecoder decoder;

	/**
	 * Always 1 to 16 after a read.
	 */
	int modeCount;

	/**
	 * 0 when the setup has no pairs, otherwise 1 to 256.
	 */
	int partitionCount;

	/**
	 * Parallel to secondBits; both are partitionCount long after a read that has pairs.
	 */
	int[] firstBits;

	int[] secondBits;

	int[] channelMap;

	int[] modeTransforms;

	int[] modeMappings;
}
