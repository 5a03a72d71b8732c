/**
 * Parses one Vorbis residue configuration from the setup bitstream, then decodes residue values
 * for each audio packet and adds them into channel sample buffers. One of the four setup readers,
 * which perform identical reads, must run first, since decodeResidue depends on the decoder,
 * range, partition size and book tables they set. decodeResidue keeps its per-channel
 * classification array between calls and reallocates it only when the channel or partition count
 * changes.
 */
public class VorbisResidue {
	/**
	 * Read as a 24-bit value plus one, so it is never zero and the divisions by it are defined.
	 */
	int partitionSize ;

	int begin ;

	int residueType ;

	int classbookIndex ;

	int end ;

	/**
	 * Six bits plus one, giving 1 to 64 classes.
	 */
	int classificationCount ;

	/**
	 * Eight slots per class, one per pass, indexed class * 8 + pass; -1 marks a pass with no book
	 * for that class.
	 */
	int[] bookLookup ;

	/**
	 * Per-class bit mask; bit p set means a book number for pass p follows in the setup.
	 */
	int[] cascadeFlags ;

	VorbisBlockDecoder decoder ;

	/**
	 * Class of each partition, per channel, filled in pass 0 and read by all eight passes.
	 */
	int[][] classifications ;

	VorbisResidue() {
	}

	/**
	 * Example: low bits 5, flag set, high bits 2 gives 2 << 3 | 5 = 21, binary 10101, so passes 0,
	 * 2 and 4 of that class each read an 8-bit book number.
	 */
	void readSetup(VorbisBlockDecoder source) {
		this.decoder = source ;
		this.residueType = this.decoder.readBitsFromBuffer(16) ;
		this.begin = this.decoder.readBitsFromBuffer(24) ;
		this.end = this.decoder.readBitsFromBuffer(24) ;
		this.partitionSize = this.decoder.readBitsFromBuffer(24) + 1 ;
		this.classificationCount = this.decoder.readBitsFromBuffer(6) + 1 ;
		this.classbookIndex = this.decoder.readBitsFromBuffer(8) ;
		// Existing arrays are reused when their length fits; every entry is overwritten below, so
		// stale contents never survive.
		if (this.cascadeFlags == null || this.cascadeFlags.length != this.classificationCount) {
			this.cascadeFlags = new int[this.classificationCount] ;
		}
		for (int i = 0 ; i < this.classificationCount ; i++) {
			int cascadeBits = 0 ;
			int lowBits = this.decoder.readBitsFromBuffer(3) ;
			boolean hasHighBits = this.decoder.readBitChecked() != 0 ;
			if (hasHighBits) cascadeBits = this.decoder.readBitsFromBuffer(5) ;
			this.cascadeFlags[i] = cascadeBits << 3 | lowBits ;
		}
		if (this.bookLookup == null || this.bookLookup.length != this.classificationCount * 8) {
			this.bookLookup = new int[this.classificationCount * 8] ;
		}
		for (int i = 0 ; i < this.classificationCount * 8 ; i++) {
			if ((this.cascadeFlags[i >> 3] & 1 << (i & 7)) != 0) this.bookLookup[i] = this.decoder
					.readBitsFromBuffer(8) ;
			else this.bookLookup[i] = -1 ;
		}
	}

	/**
	 * Performs exactly the reads of readSetup, in the same order.
	 */
	void readSetupCopy(VorbisBlockDecoder source) {
		this.decoder = source ;
		this.residueType = this.decoder.readBitsFromBuffer(16) ;
		this.begin = this.decoder.readBitsFromBuffer(24) ;
		this.end = this.decoder.readBitsFromBuffer(24) ;
		this.partitionSize = this.decoder.readBitsFromBuffer(24) + 1 ;
		this.classificationCount = this.decoder.readBitsFromBuffer(6) + 1 ;
		this.classbookIndex = this.decoder.readBitsFromBuffer(8) ;
		if (this.cascadeFlags == null || this.cascadeFlags.length != this.classificationCount) {
			this.cascadeFlags = new int[this.classificationCount] ;
		}
		for (int i = 0 ; i < this.classificationCount ; i++) {
			int cascadeBits = 0 ;
			int lowBits = this.decoder.readBitsFromBuffer(3) ;
			boolean hasHighBits = this.decoder.readBitChecked() != 0 ;
			if (hasHighBits) cascadeBits = this.decoder.readBitsFromBuffer(5) ;
			this.cascadeFlags[i] = cascadeBits << 3 | lowBits ;
		}
		if (this.bookLookup == null || this.bookLookup.length != this.classificationCount * 8) {
			this.bookLookup = new int[this.classificationCount * 8] ;
		}
		for (int i = 0 ; i < this.classificationCount * 8 ; i++) {
			if ((this.cascadeFlags[i >> 3] & 1 << (i & 7)) != 0) this.bookLookup[i] = this.decoder
					.readBitsFromBuffer(8) ;
			else this.bookLookup[i] = -1 ;
		}
	}

	void zeroArray(int[] values) {
		if (values != null) {
			for (int i = 0 ; i < values.length ; i++)
				values[i] = 0 ;
		}
	}

	/**
	 * Same reads, in the same order, as readSetup.
	 */
	void readSetupAlt(VorbisBlockDecoder source) {
		this.decoder = source ;
		this.residueType = this.decoder.readBitsFromBuffer(16) ;
		this.begin = this.decoder.readBitsFromBuffer(24) ;
		this.end = this.decoder.readBitsFromBuffer(24) ;
		this.partitionSize = this.decoder.readBitsFromBuffer(24) + 1 ;
		this.classificationCount = this.decoder.readBitsFromBuffer(6) + 1 ;
		this.classbookIndex = this.decoder.readBitsFromBuffer(8) ;
		if (this.cascadeFlags == null || this.cascadeFlags.length != this.classificationCount) {
			this.cascadeFlags = new int[this.classificationCount] ;
		}
		for (int i = 0 ; i < this.classificationCount ; i++) {
			int cascadeBits = 0 ;
			int lowBits = this.decoder.readBitsFromBuffer(3) ;
			boolean hasHighBits = this.decoder.readBitChecked() != 0 ;
			if (hasHighBits) cascadeBits = this.decoder.readBitsFromBuffer(5) ;
			this.cascadeFlags[i] = cascadeBits << 3 | lowBits ;
		}
		if (this.bookLookup == null || this.bookLookup.length != this.classificationCount * 8) {
			this.bookLookup = new int[this.classificationCount * 8] ;
		}
		for (int i = 0 ; i < this.classificationCount * 8 ; i++) {
			if ((this.cascadeFlags[i >> 3] & 1 << (i & 7)) != 0) this.bookLookup[i] = this.decoder
					.readBitsFromBuffer(8) ;
			else this.bookLookup[i] = -1 ;
		}
	}

	// Residue types 0, 1 and 2 differ only in how decoded vectors are laid out in a partition.
	ChannelState[] decodeResidue(ChannelState[] channels, int sampleCount, boolean[] skipChannel) {
		// Only channels not skipped are cleared, and only their first sampleCount samples, because
		// the passes below add into these buffers rather than assign.
		int channelCount = channels.length ;
		for (int i = 0 ; i < channelCount ; i++) {
			if (!skipChannel[i]) {
				for (int j = 0 ; j < sampleCount ; j++)
					channels[i].samples[j] = 0.0F ;
			}
		}
		// The classbook's dimensions give how many consecutive partitions one classword
		// classifies.
		int dimensions = this.decoder.codebooks[this.classbookIndex].dimensions ;
		// Type 2 decodes every channel interleaved into the one vector, so its size is the
		// channel count times sampleCount.
		int vectorSize = this.residueType == 2 ? sampleCount * skipChannel.length : sampleCount ;
		// Example: begin 0, end 1000, sampleCount 512 with type 1 gives 512 values; a
		// partitionSize of 32 makes 16 partitions, and any remainder of the integer division is
		// not decoded.
		int residueLength = Math.min(this.end, vectorSize) - Math.min(this.begin, vectorSize) ;
		int partitionsToRead = residueLength / this.partitionSize ;
		if (this.classifications == null || this.classifications.length != channelCount
				|| this.classifications[0].length != partitionsToRead) {
			this.classifications = new int[channelCount][partitionsToRead] ;
		} else {
			for (int i = 0 ; i < channelCount ; i++)
				this.zeroIntArray(this.classifications[i]) ;
		}
		for (int pass = 0 ; pass < 8 ; pass++) {
			int partitionIndex = 0 ;
			while (partitionIndex < partitionsToRead) {
				if (pass == 0) {
					for (int ch = 0 ; ch < channelCount ; ch++) {
						if (!skipChannel[ch]) {
							// A classword packs one class per partition in base
							// classificationCount, last digit first: with 4 classes, 3 dimensions
							// and classword 27, partitions p + 2, p + 1 and p get 3, 2 and 1.
							int classWord = this.decoder.codebooks[this.classbookIndex]
									.decodeEntry(this.decoder) ;
							for (int k = dimensions - 1 ; k >= 0 ; k--) {
								// Digits that fall past the last partition are still consumed but
								// not stored.
								if (partitionIndex + k < partitionsToRead) this.classifications[ch][partitionIndex + k] = classWord
										% this.classificationCount ;
								classWord /= this.classificationCount ;
							}
						}
					}
				}
				// Walks up to dimensions partitions, the group the last classword covered, before
				// the while loop reads the next classword in pass 0.
				for (int i = 0 ; i < dimensions ; i++) {
					for (int ch = 0 ; ch < channelCount ; ch++) {
						if (!skipChannel[ch]) {
							int classification = this.classifications[ch][partitionIndex] ;
							int book = this.bookLookup[classification * 8 + pass] ;
							if (book >= 0) {
								int offset = this.begin + partitionIndex * this.partitionSize ;
								Codebook codebook = this.decoder.codebooks[book] ;
								if (this.residueType == 0) {
									// Type 0 spreads each vector across the partition: with
									// partitionSize 8 and 2 dimensions, step is 4, so vector 0
									// lands at offset and offset + 4, vector 1 at offset + 1 and
									// offset + 5.
									int step = this.partitionSize / codebook.dimensions ;
									for (int k = 0 ; k < step ; k++) {
										float[] values = codebook.decodeVector(this.decoder) ;
										for (int l = 0 ; l < codebook.dimensions ; l++) {
											channels[ch].samples[offset + k + l * step] += values[l] ;
										}
									}
								} else if (this.residueType == 1 || this.residueType == 2) {
									// Types 1 and 2 write each vector's values consecutively; with
									// 4 dimensions and partitionSize 8, two vectors fill offset to
									// offset + 7.
									int element = 0 ;
									while (element < this.partitionSize) {
										float[] values = codebook.decodeVector(this.decoder) ;
										for (int l = 0 ; l < codebook.dimensions ; l++) {
											channels[ch].samples[offset + element] += values[l] ;
											element ++ ;
										}
									}
								}
							}
						}
					}
					// Stops the group early at the last partition, which also ends the while loop.
					if (++partitionIndex >= partitionsToRead) break ;
				}
			}
		}
		// The same array that was passed in, changed in place.
		return channels ;
	}

	/**
	 * Same reads, in the same order, as readSetup.
	 */
	void readSetupVariant(VorbisBlockDecoder source) {
		this.decoder = source ;
		this.residueType = this.decoder.readBitsFromBuffer(16) ;
		this.begin = this.decoder.readBitsFromBuffer(24) ;
		this.end = this.decoder.readBitsFromBuffer(24) ;
		this.partitionSize = this.decoder.readBitsFromBuffer(24) + 1 ;
		this.classificationCount = this.decoder.readBitsFromBuffer(6) + 1 ;
		this.classbookIndex = this.decoder.readBitsFromBuffer(8) ;
		if (this.cascadeFlags == null || this.cascadeFlags.length != this.classificationCount) {
			this.cascadeFlags = new int[this.classificationCount] ;
		}
		for (int i = 0 ; i < this.classificationCount ; i++) {
			int cascadeBits = 0 ;
			int lowBits = this.decoder.readBitsFromBuffer(3) ;
			boolean hasHighBits = this.decoder.readBitChecked() != 0 ;
			if (hasHighBits) cascadeBits = this.decoder.readBitsFromBuffer(5) ;
			this.cascadeFlags[i] = cascadeBits << 3 | lowBits ;
		}
		if (this.bookLookup == null || this.bookLookup.length != this.classificationCount * 8) {
			this.bookLookup = new int[this.classificationCount * 8] ;
		}
		for (int i = 0 ; i < this.classificationCount * 8 ; i++) {
			if ((this.cascadeFlags[i >> 3] & 1 << (i & 7)) != 0) this.bookLookup[i] = this.decoder
					.readBitsFromBuffer(8) ;
			else this.bookLookup[i] = -1 ;
		}
	}

	/**
	 * Clears an array in place and ignores null; decodeResidue uses it to reset the
	 * classifications it keeps between calls.
	 */
	void zeroIntArray(int[] values) {
		if (values != null) {
			for (int i = 0 ; i < values.length ; i++)
				values[i] = 0 ;
		}
	}
}
