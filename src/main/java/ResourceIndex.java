/**
 * Verifies and parses a compressed binary index that lists groups, each holding numbered files,
 * into parallel arrays indexed by group id. The constructor first checks a hash of the raw bytes
 * against an expected checksum and, when one is given, a 64-byte digest. Only then does it pass
 * the bytes to loadIndexBuffer. Each load method decompresses with GameUtil.decompressBlock and
 * reads sections in one fixed order from a single PacketBuffer. Group and file ids arrive
 * delta-coded, and the largest id sets the size of the per-id arrays, so slots for ids that never
 * appear keep -1 or 0. The three static methods pop values from a ScriptState int stack and apply
 * them to widgets or shared buffers.
 */
public class ResourceIndex {
    /**
     * Set only by the constructor, and only when an expected digest is passed; holds the 64-byte
     * result of DigestUtil.computeDigest over the bytes before decompression.
     */
    byte[] digest;
    /**
     * Hash of the raw input, stored after multiplying by 373658895; the constructor compares it as
     * checksum * -493962769.
     */
    int checksum;
    /**
     * Per-group version ints, indexed by group id rather than by position in groupIds; slots for
     * ids that are not listed stay 0.
     */
    int[] versions;
    int version;
    /**
     * Per group, the file ids in read order, or null when the largest id plus one equals the file
     * count; readers then use the position as the id, as the name-hash loop does.
     */
    int[][] fileIds;
    /**
     * Built only when named; per group, an array of fileCapacities length indexed by file id, with
     * -1 for ids that were not read.
     */
    int[][] fileNameHashes;
    /**
     * Group name hashes indexed by group id, with -1 in every slot whose id is absent from
     * groupIds.
     */
    int[] nameHashes;
    /**
     * Group ids in the order the stream lists them; every later per-group loop walks this array so
     * that its reads line up with the stream.
     */
    int[] groupIds;
    /**
     * Set from maxId + 1 times -735136081; all per-group arrays take their length from
     * groupCapacity * -718512049.
     */
    int groupCapacity;
    /**
     * Number of file entries read for each group id; it is smaller than fileCapacities whenever
     * file ids skip values.
     */
    int[] fileCounts;
    /**
     * Allocated only when hasDigests is set; each listed group gets its own 64-byte array.
     */
    byte[][] digests;
    /**
     * One int per group id, read after the versions and digests.
     */
    int[] crcs;
    /**
     * Stored after multiplying by -451902473; every loop bound reads it back as groupCount *
     * 1661021639.
     */
    int groupCount;
    /**
     * Built from the whole nameHashes array, -1 slots included, and only when named.
     */
    IntIndexTable nameTable;
    /**
     * Highest format byte accepted; the load methods reject anything below 5 or above this.
     */
    static final int LATEST_FORMAT = 7;
    /**
     * One table per group id, built from that group's fileNameHashes; entries for ids that are not
     * listed stay null.
     */
    IntIndexTable[] fileNameTables;
    /**
     * Largest file id plus one, per group; 0 for a group with no files, because maxFileId then
     * stays -1.
     */
    int[] fileCapacities;
    /**
     * Bit 0 of the flags byte; when set, group and file name hashes are read and the lookup tables
     * are built.
     */
    boolean named;
    /**
     * Bit 1 of the flags byte; when set, a 64-byte block per group follows the versions.
     */
    boolean hasDigests;

    /**
     * Parses data into the fields above. digests, nameHashes, nameTable and the file name arrays
     * are reassigned only when their flag is set, so a load without names keeps the name tables
     * from an earlier load.
     */
    void loadIndex(byte[] data) {
		// Decompresses first; every read below advances this same reader, so the sections must be
		// consumed in exactly this order or every later value shifts.
		PacketBuffer reader = new PacketBuffer(GameUtil.decompressBlock(data, -1292697151));
		int format = reader.readUnsignedByte(-1130636365);
		// Formats 5, 6 and 7 pass; any other value throws a RuntimeException with no message
		// before any field is changed.
		if (format < 5 || format > LATEST_FORMAT) {
			throw new RuntimeException();
		}
		// Only format 6 and later carry a version int; format 5 leaves version at 0.
		if (format >= 6) {
			this.version = reader.readIntLeB(1097722201) * 922121649;
		} else {
			this.version = 0;
		}

		// Bits other than 0 and 1 are ignored.
		int flags = reader.readUnsignedByte(-1130636365);
		this.named = (flags & 1) != 0;
		this.hasDigests = (flags & 2) != 0;
		// Format 7 reads counts and gaps with readSmartSigned and earlier formats with
		// readUnsignedShort; the same split repeats below for group ids, file counts and file ids.
		if (format >= 7) {
			this.groupCount = reader.readSmartSigned((byte) 14) * -451902473;
		} else {
			this.groupCount = reader.readUnsignedShort((byte) -100) * -451902473;
		}

		// delta holds a running sum, so each read is a gap from the previous id: reads of 0, 3 and
		// 2 give ids 0, 3 and 5, and maxId 5.
		int delta = 0;
		// maxId starts at -1 so that an empty index gives 0 as maxId + 1 and zero-length tables.
		int maxId = -1;
		this.groupIds = new int[this.groupCount * 1661021639];
		int i;
		int value;
		byte[] result;
		if (format >= 7) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.groupIds[i] = delta += reader.readSmartSigned((byte) 31);
				if (this.groupIds[i] > maxId) {
					maxId = this.groupIds[i];
				}
			}
		} else {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.groupIds[i] = delta += reader.readUnsignedShort((byte) -64);
				if (this.groupIds[i] > maxId) {
					maxId = this.groupIds[i];
				}
			}
		}

		// Sized from the largest id, not from the count: with ids 0, 3 and 5 the per-group arrays
		// get 6 slots, and slots 1, 2 and 4 keep their defaults.
		this.groupCapacity = -735136081 * (maxId + 1);
		this.versions = new int[this.groupCapacity * -718512049];
		if (this.hasDigests) {
			this.digests = new byte[-718512049 * this.groupCapacity][];
		}

		this.crcs = new int[-718512049 * this.groupCapacity];
		this.fileCounts = new int[this.groupCapacity * -718512049];
		this.fileIds = new int[this.groupCapacity * -718512049][];
		this.fileCapacities = new int[this.groupCapacity * -718512049];
		if (this.named) {
			this.nameHashes = new int[-718512049 * this.groupCapacity];

			// Filling with -1 first marks the absent ids, since Java starts new int arrays at 0.
			for(i = 0; i < -718512049 * this.groupCapacity; ++i) {
				this.nameHashes[i] = -1;
			}

			// Name hashes come first in the stream, one per listed group, in groupIds order.
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.nameHashes[this.groupIds[i]] = reader.readIntLeB(1097722201);
			}

			this.nameTable = new IntIndexTable(this.nameHashes);
		}

		// Versions, then digests, then CRCs follow, each read in a full pass over groupIds.
		for(i = 0; i < 1661021639 * this.groupCount; ++i) {
			this.versions[this.groupIds[i]] = reader.readIntLeB(1097722201);
		}

		if (this.hasDigests) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				// A fresh array each time, so no two groups share a digest buffer.
				result = new byte[64];
				reader.readBytes(result, 0, 64, (byte) 69);
				this.digests[this.groupIds[i]] = result;
			}
		}

		for(i = 0; i < 1661021639 * this.groupCount; ++i) {
			this.crcs[this.groupIds[i]] = reader.readIntLeB(1097722201);
		}

		// All file counts are read before any file ids, so the counts loop must stay ahead of the
		// ids loop.
		if (format >= 7) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.fileCounts[this.groupIds[i]] = reader.readSmartSigned((byte) 114);
			}

			for(i = 0; i < 1661021639 * this.groupCount; ++i) {
				int groupId = this.groupIds[i];
				value = this.fileCounts[groupId];
				// delta and maxFileId restart for each group; a file id is a gap from the previous
				// file in the same group only.
				delta = 0;
				int maxFileId = -1;
				this.fileIds[groupId] = new int[value];

				int fileId;
				for(int j = 0; j < value; ++j) {
					fileId = delta += reader.readSmartSigned((byte) 14);
					this.fileIds[groupId][j] = fileId;
					if (fileId > maxFileId) {
						maxFileId = fileId;
					}
				}

				// Gaps 0, 1, 1 give ids 0, 1, 2 and capacity 3, which equals count 3, so the id
				// array is dropped. Gaps 0, 2 give ids 0, 2 and capacity 3 against count 2, so it
				// is kept. A group with 0 files gets capacity 0 and a null array.
				this.fileCapacities[groupId] = maxFileId + 1;
				if (maxFileId + 1 == value) {
					this.fileIds[groupId] = null;
				}
			}
		} else {
			// Same per-group steps as the branch above, with each count and gap read by
			// readUnsignedShort.
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.fileCounts[this.groupIds[i]] = reader.readUnsignedShort((byte) -114);
			}

			for(i = 0; i < 1661021639 * this.groupCount; ++i) {
				int groupId = this.groupIds[i];
				value = this.fileCounts[groupId];
				delta = 0;
				int maxFileId = -1;
				this.fileIds[groupId] = new int[value];

				int fileId;
				for(int j = 0; j < value; ++j) {
					fileId = delta += reader.readUnsignedShort((byte) -73);
					this.fileIds[groupId][j] = fileId;
					if (fileId > maxFileId) {
						maxFileId = fileId;
					}
				}

				this.fileCapacities[groupId] = maxFileId + 1;
				if (value == maxFileId + 1) {
					this.fileIds[groupId] = null;
				}
			}
		}

		// File name hashes come last in the stream; these two arrays take 1 + maxId directly as
		// their length.
		if (this.named) {
			this.fileNameHashes = new int[1 + maxId][];
			this.fileNameTables = new IntIndexTable[1 + maxId];

			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				int groupId = this.groupIds[i];
				int fileCount = this.fileCounts[groupId];
				// Sized by capacity, so a group with file ids 0 and 2 gets three slots and slot 1
				// keeps -1.
				this.fileNameHashes[groupId] = new int[this.fileCapacities[groupId]];

				for(int j = 0; j < this.fileCapacities[groupId]; ++j) {
					this.fileNameHashes[groupId][j] = -1;
				}

				for(int j = 0; j < fileCount; ++j) {
					int index;
					// A null fileIds entry means position j is itself the file id.
					if (this.fileIds[groupId] != null) {
						index = this.fileIds[groupId][j];
					} else {
						index = j;
					}

					this.fileNameHashes[groupId][index] = reader.readIntLeB(1097722201);
				}

				// Built only after all of this group's hashes are stored, -1 gaps included.
				this.fileNameTables[groupId] = new IntIndexTable(this.fileNameHashes[groupId]);
			}
		}
    }

    /**
     * Performs the same steps as loadIndex, in the same order and writing the same fields; the
     * constructor calls this method once its checks pass.
     */
    void loadIndexBuffer(byte[] data, int revision) {
		PacketBuffer reader = new PacketBuffer(GameUtil.decompressBlock(data, -1727824897));
		int format = reader.readUnsignedByte(-1130636365);
		if (format < 5 || format > LATEST_FORMAT) {
			throw new RuntimeException();
		}
		if (format >= 6) {
			this.version = reader.readIntLeB(1097722201) * 922121649;
		} else {
			this.version = 0;
		}

		int flags = reader.readUnsignedByte(-1130636365);
		// Flags 3 sets both named and hasDigests; flags 0 skips every name and digest section, so
		// the stream holding that index is shorter.
		this.named = (flags & 1) != 0;
		this.hasDigests = (flags & 2) != 0;
		if (format >= 7) {
			this.groupCount = reader.readSmartSigned((byte) 115) * -451902473;
		} else {
			this.groupCount = reader.readUnsignedShort((byte) -25) * -451902473;
		}

		int delta = 0;
		int maxId = -1;
		this.groupIds = new int[this.groupCount * 1661021639];
		int i;
		int value;
		byte[] result;
		if (format >= 7) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.groupIds[i] = delta += reader.readSmartSigned((byte) 52);
				if (this.groupIds[i] > maxId) {
					maxId = this.groupIds[i];
				}
			}
		} else {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.groupIds[i] = delta += reader.readUnsignedShort((byte) -63);
				if (this.groupIds[i] > maxId) {
					maxId = this.groupIds[i];
				}
			}
		}

		this.groupCapacity = -735136081 * (maxId + 1);
		this.versions = new int[this.groupCapacity * -718512049];
		if (this.hasDigests) {
			this.digests = new byte[-718512049 * this.groupCapacity][];
		}

		this.crcs = new int[-718512049 * this.groupCapacity];
		this.fileCounts = new int[this.groupCapacity * -718512049];
		this.fileIds = new int[this.groupCapacity * -718512049][];
		this.fileCapacities = new int[this.groupCapacity * -718512049];
		if (this.named) {
			this.nameHashes = new int[-718512049 * this.groupCapacity];

			for(i = 0; i < -718512049 * this.groupCapacity; ++i) {
				this.nameHashes[i] = -1;
			}

			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.nameHashes[this.groupIds[i]] = reader.readIntLeB(1097722201);
			}

			this.nameTable = new IntIndexTable(this.nameHashes);
		}

		for(i = 0; i < 1661021639 * this.groupCount; ++i) {
			this.versions[this.groupIds[i]] = reader.readIntLeB(1097722201);
		}

		if (this.hasDigests) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				result = new byte[64];
				// readBytes fills all 64 bytes of the new array, starting at offset 0.
				reader.readBytes(result, 0, 64, (byte) 47);
				this.digests[this.groupIds[i]] = result;
			}
		}

		for(i = 0; i < 1661021639 * this.groupCount; ++i) {
			this.crcs[this.groupIds[i]] = reader.readIntLeB(1097722201);
		}

		if (format >= 7) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.fileCounts[this.groupIds[i]] = reader.readSmartSigned((byte) 90);
			}

			for(i = 0; i < 1661021639 * this.groupCount; ++i) {
				int groupId = this.groupIds[i];
				value = this.fileCounts[groupId];
				delta = 0;
				int maxFileId = -1;
				this.fileIds[groupId] = new int[value];

				int fileId;
				for(int j = 0; j < value; ++j) {
					fileId = delta += reader.readSmartSigned((byte) 85);
					this.fileIds[groupId][j] = fileId;
					if (fileId > maxFileId) {
						maxFileId = fileId;
					}
				}

				this.fileCapacities[groupId] = maxFileId + 1;
				if (maxFileId + 1 == value) {
					this.fileIds[groupId] = null;
				}
			}
		} else {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.fileCounts[this.groupIds[i]] = reader.readUnsignedShort((byte) -79);
			}

			for(i = 0; i < 1661021639 * this.groupCount; ++i) {
				int groupId = this.groupIds[i];
				value = this.fileCounts[groupId];
				delta = 0;
				int maxFileId = -1;
				this.fileIds[groupId] = new int[value];

				int fileId;
				for(int j = 0; j < value; ++j) {
					fileId = delta += reader.readUnsignedShort((byte) -47);
					this.fileIds[groupId][j] = fileId;
					if (fileId > maxFileId) {
						maxFileId = fileId;
					}
				}

				this.fileCapacities[groupId] = maxFileId + 1;
				if (value == maxFileId + 1) {
					this.fileIds[groupId] = null;
				}
			}
		}

		if (this.named) {
			this.fileNameHashes = new int[1 + maxId][];
			this.fileNameTables = new IntIndexTable[1 + maxId];

			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				int groupId = this.groupIds[i];
				int fileCount = this.fileCounts[groupId];
				this.fileNameHashes[groupId] = new int[this.fileCapacities[groupId]];

				for(int j = 0; j < this.fileCapacities[groupId]; ++j) {
					this.fileNameHashes[groupId][j] = -1;
				}

				for(int j = 0; j < fileCount; ++j) {
					int index;
					if (this.fileIds[groupId] != null) {
						index = this.fileIds[groupId][j];
					} else {
						index = j;
					}

					this.fileNameHashes[groupId][index] = reader.readIntLeB(1097722201);
				}

				this.fileNameTables[groupId] = new IntIndexTable(this.fileNameHashes[groupId]);
			}
		}
    }

    /**
     * Performs the same parse as loadIndex, section by section, into the same fields.
     */
    void loadIndexBytes(byte[] data) {
		PacketBuffer reader = new PacketBuffer(GameUtil.decompressBlock(data, -1295690316));
		int format = reader.readUnsignedByte(-1130636365);
		if (format < 5 || format > LATEST_FORMAT) {
			throw new RuntimeException();
		}
		if (format >= 6) {
			// The version is stored multiplied by 922121649, so the field does not hold the raw
			// int that was read.
			this.version = reader.readIntLeB(1097722201) * 922121649;
		} else {
			this.version = 0;
		}

		int flags = reader.readUnsignedByte(-1130636365);
		this.named = (flags & 1) != 0;
		this.hasDigests = (flags & 2) != 0;
		if (format >= 7) {
			this.groupCount = reader.readSmartSigned((byte) 53) * -451902473;
		} else {
			this.groupCount = reader.readUnsignedShort((byte) -67) * -451902473;
		}

		int delta = 0;
		int maxId = -1;
		this.groupIds = new int[this.groupCount * 1661021639];
		int i;
		int value;
		byte[] result;
		if (format >= 7) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.groupIds[i] = delta += reader.readSmartSigned((byte) 51);
				if (this.groupIds[i] > maxId) {
					maxId = this.groupIds[i];
				}
			}
		} else {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.groupIds[i] = delta += reader.readUnsignedShort((byte) -65);
				if (this.groupIds[i] > maxId) {
					maxId = this.groupIds[i];
				}
			}
		}

		this.groupCapacity = -735136081 * (maxId + 1);
		this.versions = new int[this.groupCapacity * -718512049];
		if (this.hasDigests) {
			this.digests = new byte[-718512049 * this.groupCapacity][];
		}

		this.crcs = new int[-718512049 * this.groupCapacity];
		this.fileCounts = new int[this.groupCapacity * -718512049];
		this.fileIds = new int[this.groupCapacity * -718512049][];
		this.fileCapacities = new int[this.groupCapacity * -718512049];
		if (this.named) {
			this.nameHashes = new int[-718512049 * this.groupCapacity];

			for(i = 0; i < -718512049 * this.groupCapacity; ++i) {
				this.nameHashes[i] = -1;
			}

			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				// Slots are keyed by id, so if the list repeated a group id, the later hash would
				// overwrite the earlier one.
				this.nameHashes[this.groupIds[i]] = reader.readIntLeB(1097722201);
			}

			this.nameTable = new IntIndexTable(this.nameHashes);
		}

		for(i = 0; i < 1661021639 * this.groupCount; ++i) {
			this.versions[this.groupIds[i]] = reader.readIntLeB(1097722201);
		}

		if (this.hasDigests) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				result = new byte[64];
				reader.readBytes(result, 0, 64, (byte) 11);
				this.digests[this.groupIds[i]] = result;
			}
		}

		for(i = 0; i < 1661021639 * this.groupCount; ++i) {
			this.crcs[this.groupIds[i]] = reader.readIntLeB(1097722201);
		}

		if (format >= 7) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.fileCounts[this.groupIds[i]] = reader.readSmartSigned((byte) 62);
			}

			for(i = 0; i < 1661021639 * this.groupCount; ++i) {
				int groupId = this.groupIds[i];
				value = this.fileCounts[groupId];
				delta = 0;
				int maxFileId = -1;
				this.fileIds[groupId] = new int[value];

				int fileId;
				for(int j = 0; j < value; ++j) {
					fileId = delta += reader.readSmartSigned((byte) 67);
					this.fileIds[groupId][j] = fileId;
					if (fileId > maxFileId) {
						maxFileId = fileId;
					}
				}

				this.fileCapacities[groupId] = maxFileId + 1;
				if (maxFileId + 1 == value) {
					this.fileIds[groupId] = null;
				}
			}
		} else {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.fileCounts[this.groupIds[i]] = reader.readUnsignedShort((byte) -45);
			}

			for(i = 0; i < 1661021639 * this.groupCount; ++i) {
				int groupId = this.groupIds[i];
				value = this.fileCounts[groupId];
				delta = 0;
				int maxFileId = -1;
				this.fileIds[groupId] = new int[value];

				int fileId;
				for(int j = 0; j < value; ++j) {
					fileId = delta += reader.readUnsignedShort((byte) -87);
					this.fileIds[groupId][j] = fileId;
					if (fileId > maxFileId) {
						maxFileId = fileId;
					}
				}

				this.fileCapacities[groupId] = maxFileId + 1;
				if (value == maxFileId + 1) {
					this.fileIds[groupId] = null;
				}
			}
		}

		if (this.named) {
			this.fileNameHashes = new int[1 + maxId][];
			this.fileNameTables = new IntIndexTable[1 + maxId];

			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				int groupId = this.groupIds[i];
				int fileCount = this.fileCounts[groupId];
				this.fileNameHashes[groupId] = new int[this.fileCapacities[groupId]];

				for(int j = 0; j < this.fileCapacities[groupId]; ++j) {
					this.fileNameHashes[groupId][j] = -1;
				}

				for(int j = 0; j < fileCount; ++j) {
					int index;
					if (this.fileIds[groupId] != null) {
						index = this.fileIds[groupId][j];
					} else {
						index = j;
					}

					this.fileNameHashes[groupId][index] = reader.readIntLeB(1097722201);
				}

				this.fileNameTables[groupId] = new IntIndexTable(this.fileNameHashes[groupId]);
			}
		}
    }

    /**
     * Performs the same parse as loadIndex, section by section, into the same fields.
     */
    void loadIndexStream(byte[] data) {
		PacketBuffer reader = new PacketBuffer(GameUtil.decompressBlock(data, -1565983854));
		int format = reader.readUnsignedByte(-1130636365);
		if (format < 5 || format > LATEST_FORMAT) {
			throw new RuntimeException();
		}
		if (format >= 6) {
			this.version = reader.readIntLeB(1097722201) * 922121649;
		} else {
			this.version = 0;
		}

		int flags = reader.readUnsignedByte(-1130636365);
		this.named = (flags & 1) != 0;
		this.hasDigests = (flags & 2) != 0;
		if (format >= 7) {
			this.groupCount = reader.readSmartSigned((byte) 50) * -451902473;
		} else {
			this.groupCount = reader.readUnsignedShort((byte) -85) * -451902473;
		}

		int delta = 0;
		int maxId = -1;
		// groupIds takes the count as its length, while the later arrays take the id range, so the
		// two lengths differ whenever ids skip values.
		this.groupIds = new int[this.groupCount * 1661021639];
		int i;
		int value;
		byte[] result;
		if (format >= 7) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.groupIds[i] = delta += reader.readSmartSigned((byte) 73);
				if (this.groupIds[i] > maxId) {
					maxId = this.groupIds[i];
				}
			}
		} else {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.groupIds[i] = delta += reader.readUnsignedShort((byte) -25);
				if (this.groupIds[i] > maxId) {
					maxId = this.groupIds[i];
				}
			}
		}

		this.groupCapacity = -735136081 * (maxId + 1);
		this.versions = new int[this.groupCapacity * -718512049];
		if (this.hasDigests) {
			this.digests = new byte[-718512049 * this.groupCapacity][];
		}

		this.crcs = new int[-718512049 * this.groupCapacity];
		this.fileCounts = new int[this.groupCapacity * -718512049];
		this.fileIds = new int[this.groupCapacity * -718512049][];
		this.fileCapacities = new int[this.groupCapacity * -718512049];
		if (this.named) {
			this.nameHashes = new int[-718512049 * this.groupCapacity];

			for(i = 0; i < -718512049 * this.groupCapacity; ++i) {
				this.nameHashes[i] = -1;
			}

			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.nameHashes[this.groupIds[i]] = reader.readIntLeB(1097722201);
			}

			this.nameTable = new IntIndexTable(this.nameHashes);
		}

		for(i = 0; i < 1661021639 * this.groupCount; ++i) {
			this.versions[this.groupIds[i]] = reader.readIntLeB(1097722201);
		}

		if (this.hasDigests) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				result = new byte[64];
				reader.readBytes(result, 0, 64, (byte) 36);
				this.digests[this.groupIds[i]] = result;
			}
		}

		for(i = 0; i < 1661021639 * this.groupCount; ++i) {
			// Groups whose ids are absent keep crc 0 and version 0, which these arrays alone
			// cannot tell apart from a read value of 0.
			this.crcs[this.groupIds[i]] = reader.readIntLeB(1097722201);
		}

		if (format >= 7) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.fileCounts[this.groupIds[i]] = reader.readSmartSigned((byte) 42);
			}

			for(i = 0; i < 1661021639 * this.groupCount; ++i) {
				int groupId = this.groupIds[i];
				value = this.fileCounts[groupId];
				delta = 0;
				int maxFileId = -1;
				this.fileIds[groupId] = new int[value];

				int fileId;
				for(int j = 0; j < value; ++j) {
					fileId = delta += reader.readSmartSigned((byte) 8);
					this.fileIds[groupId][j] = fileId;
					if (fileId > maxFileId) {
						maxFileId = fileId;
					}
				}

				this.fileCapacities[groupId] = maxFileId + 1;
				if (maxFileId + 1 == value) {
					this.fileIds[groupId] = null;
				}
			}
		} else {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.fileCounts[this.groupIds[i]] = reader.readUnsignedShort((byte) -4);
			}

			for(i = 0; i < 1661021639 * this.groupCount; ++i) {
				int groupId = this.groupIds[i];
				value = this.fileCounts[groupId];
				delta = 0;
				int maxFileId = -1;
				this.fileIds[groupId] = new int[value];

				int fileId;
				for(int j = 0; j < value; ++j) {
					fileId = delta += reader.readUnsignedShort((byte) -107);
					this.fileIds[groupId][j] = fileId;
					if (fileId > maxFileId) {
						maxFileId = fileId;
					}
				}

				this.fileCapacities[groupId] = maxFileId + 1;
				if (value == maxFileId + 1) {
					this.fileIds[groupId] = null;
				}
			}
		}

		if (this.named) {
			this.fileNameHashes = new int[1 + maxId][];
			this.fileNameTables = new IntIndexTable[1 + maxId];

			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				int groupId = this.groupIds[i];
				int fileCount = this.fileCounts[groupId];
				this.fileNameHashes[groupId] = new int[this.fileCapacities[groupId]];

				for(int j = 0; j < this.fileCapacities[groupId]; ++j) {
					this.fileNameHashes[groupId][j] = -1;
				}

				for(int j = 0; j < fileCount; ++j) {
					int index;
					if (this.fileIds[groupId] != null) {
						index = this.fileIds[groupId][j];
					} else {
						index = j;
					}

					this.fileNameHashes[groupId][index] = reader.readIntLeB(1097722201);
				}

				this.fileNameTables[groupId] = new IntIndexTable(this.fileNameHashes[groupId]);
			}
		}
    }

    /**
     * Performs the same parse as loadIndex, section by section, into the same fields.
     */
    void loadIndexRaw(byte[] data) {
		PacketBuffer reader = new PacketBuffer(GameUtil.decompressBlock(data, -1482713665));
		int format = reader.readUnsignedByte(-1130636365);
		if (format < 5 || format > LATEST_FORMAT) {
			throw new RuntimeException();
		}
		if (format >= 6) {
			this.version = reader.readIntLeB(1097722201) * 922121649;
		} else {
			this.version = 0;
		}

		int flags = reader.readUnsignedByte(-1130636365);
		this.named = (flags & 1) != 0;
		this.hasDigests = (flags & 2) != 0;
		if (format >= 7) {
			this.groupCount = reader.readSmartSigned((byte) 36) * -451902473;
		} else {
			this.groupCount = reader.readUnsignedShort((byte) -89) * -451902473;
		}

		int delta = 0;
		int maxId = -1;
		this.groupIds = new int[this.groupCount * 1661021639];
		int i;
		int value;
		byte[] result;
		if (format >= 7) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.groupIds[i] = delta += reader.readSmartSigned((byte) 39);
				if (this.groupIds[i] > maxId) {
					maxId = this.groupIds[i];
				}
			}
		} else {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.groupIds[i] = delta += reader.readUnsignedShort((byte) -90);
				if (this.groupIds[i] > maxId) {
					maxId = this.groupIds[i];
				}
			}
		}

		this.groupCapacity = -735136081 * (maxId + 1);
		this.versions = new int[this.groupCapacity * -718512049];
		if (this.hasDigests) {
			this.digests = new byte[-718512049 * this.groupCapacity][];
		}

		this.crcs = new int[-718512049 * this.groupCapacity];
		this.fileCounts = new int[this.groupCapacity * -718512049];
		this.fileIds = new int[this.groupCapacity * -718512049][];
		this.fileCapacities = new int[this.groupCapacity * -718512049];
		if (this.named) {
			this.nameHashes = new int[-718512049 * this.groupCapacity];

			for(i = 0; i < -718512049 * this.groupCapacity; ++i) {
				this.nameHashes[i] = -1;
			}

			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.nameHashes[this.groupIds[i]] = reader.readIntLeB(1097722201);
			}

			this.nameTable = new IntIndexTable(this.nameHashes);
		}

		for(i = 0; i < 1661021639 * this.groupCount; ++i) {
			this.versions[this.groupIds[i]] = reader.readIntLeB(1097722201);
		}

		if (this.hasDigests) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				result = new byte[64];
				reader.readBytes(result, 0, 64, (byte) 23);
				this.digests[this.groupIds[i]] = result;
			}
		}

		for(i = 0; i < 1661021639 * this.groupCount; ++i) {
			this.crcs[this.groupIds[i]] = reader.readIntLeB(1097722201);
		}

		if (format >= 7) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.fileCounts[this.groupIds[i]] = reader.readSmartSigned((byte) 16);
			}

			for(i = 0; i < 1661021639 * this.groupCount; ++i) {
				int groupId = this.groupIds[i];
				value = this.fileCounts[groupId];
				delta = 0;
				int maxFileId = -1;
				// Each group's id array is allocated before its gaps are read and replaced with
				// null afterwards when capacity equals count.
				this.fileIds[groupId] = new int[value];

				int fileId;
				for(int j = 0; j < value; ++j) {
					fileId = delta += reader.readSmartSigned((byte) 25);
					this.fileIds[groupId][j] = fileId;
					if (fileId > maxFileId) {
						maxFileId = fileId;
					}
				}

				this.fileCapacities[groupId] = maxFileId + 1;
				if (maxFileId + 1 == value) {
					this.fileIds[groupId] = null;
				}
			}
		} else {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.fileCounts[this.groupIds[i]] = reader.readUnsignedShort((byte) -66);
			}

			for(i = 0; i < 1661021639 * this.groupCount; ++i) {
				int groupId = this.groupIds[i];
				value = this.fileCounts[groupId];
				delta = 0;
				int maxFileId = -1;
				this.fileIds[groupId] = new int[value];

				int fileId;
				for(int j = 0; j < value; ++j) {
					fileId = delta += reader.readUnsignedShort((byte) -120);
					this.fileIds[groupId][j] = fileId;
					if (fileId > maxFileId) {
						maxFileId = fileId;
					}
				}

				this.fileCapacities[groupId] = maxFileId + 1;
				if (value == maxFileId + 1) {
					this.fileIds[groupId] = null;
				}
			}
		}

		if (this.named) {
			this.fileNameHashes = new int[1 + maxId][];
			this.fileNameTables = new IntIndexTable[1 + maxId];

			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				int groupId = this.groupIds[i];
				int fileCount = this.fileCounts[groupId];
				this.fileNameHashes[groupId] = new int[this.fileCapacities[groupId]];

				// For a group with no files the hash array has length 0 and this loop does
				// nothing.
				for(int j = 0; j < this.fileCapacities[groupId]; ++j) {
					this.fileNameHashes[groupId][j] = -1;
				}

				for(int j = 0; j < fileCount; ++j) {
					int index;
					if (this.fileIds[groupId] != null) {
						index = this.fileIds[groupId][j];
					} else {
						index = j;
					}

					this.fileNameHashes[groupId][index] = reader.readIntLeB(1097722201);
				}

				this.fileNameTables[groupId] = new IntIndexTable(this.fileNameHashes[groupId]);
			}
		}
    }

    /**
     * Performs the same parse as loadIndex, section by section, into the same fields. A failure
     * partway through leaves the fields already assigned in this call in place, and nothing is
     * restored.
     */
    void loadIndexPacked(byte[] data) {
		PacketBuffer reader = new PacketBuffer(GameUtil.decompressBlock(data, -1733972630));
		int format = reader.readUnsignedByte(-1130636365);
		if (format < 5 || format > LATEST_FORMAT) {
			throw new RuntimeException();
		}
		if (format >= 6) {
			this.version = reader.readIntLeB(1097722201) * 922121649;
		} else {
			this.version = 0;
		}

		int flags = reader.readUnsignedByte(-1130636365);
		this.named = (flags & 1) != 0;
		this.hasDigests = (flags & 2) != 0;
		if (format >= 7) {
			this.groupCount = reader.readSmartSigned((byte) 95) * -451902473;
		} else {
			this.groupCount = reader.readUnsignedShort((byte) -90) * -451902473;
		}

		int delta = 0;
		int maxId = -1;
		this.groupIds = new int[this.groupCount * 1661021639];
		int i;
		int value;
		byte[] result;
		if (format >= 7) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.groupIds[i] = delta += reader.readSmartSigned((byte) 65);
				if (this.groupIds[i] > maxId) {
					maxId = this.groupIds[i];
				}
			}
		} else {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.groupIds[i] = delta += reader.readUnsignedShort((byte) -4);
				if (this.groupIds[i] > maxId) {
					maxId = this.groupIds[i];
				}
			}
		}

		this.groupCapacity = -735136081 * (maxId + 1);
		this.versions = new int[this.groupCapacity * -718512049];
		if (this.hasDigests) {
			this.digests = new byte[-718512049 * this.groupCapacity][];
		}

		this.crcs = new int[-718512049 * this.groupCapacity];
		this.fileCounts = new int[this.groupCapacity * -718512049];
		this.fileIds = new int[this.groupCapacity * -718512049][];
		this.fileCapacities = new int[this.groupCapacity * -718512049];
		if (this.named) {
			this.nameHashes = new int[-718512049 * this.groupCapacity];

			for(i = 0; i < -718512049 * this.groupCapacity; ++i) {
				this.nameHashes[i] = -1;
			}

			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.nameHashes[this.groupIds[i]] = reader.readIntLeB(1097722201);
			}

			this.nameTable = new IntIndexTable(this.nameHashes);
		}

		for(i = 0; i < 1661021639 * this.groupCount; ++i) {
			this.versions[this.groupIds[i]] = reader.readIntLeB(1097722201);
		}

		if (this.hasDigests) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				result = new byte[64];
				reader.readBytes(result, 0, 64, (byte) 99);
				this.digests[this.groupIds[i]] = result;
			}
		}

		for(i = 0; i < 1661021639 * this.groupCount; ++i) {
			this.crcs[this.groupIds[i]] = reader.readIntLeB(1097722201);
		}

		if (format >= 7) {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.fileCounts[this.groupIds[i]] = reader.readSmartSigned((byte) 60);
			}

			for(i = 0; i < 1661021639 * this.groupCount; ++i) {
				int groupId = this.groupIds[i];
				value = this.fileCounts[groupId];
				delta = 0;
				int maxFileId = -1;
				this.fileIds[groupId] = new int[value];

				int fileId;
				for(int j = 0; j < value; ++j) {
					fileId = delta += reader.readSmartSigned((byte) 41);
					this.fileIds[groupId][j] = fileId;
					if (fileId > maxFileId) {
						maxFileId = fileId;
					}
				}

				this.fileCapacities[groupId] = maxFileId + 1;
				if (maxFileId + 1 == value) {
					this.fileIds[groupId] = null;
				}
			}
		} else {
			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				this.fileCounts[this.groupIds[i]] = reader.readUnsignedShort((byte) -102);
			}

			for(i = 0; i < 1661021639 * this.groupCount; ++i) {
				int groupId = this.groupIds[i];
				value = this.fileCounts[groupId];
				delta = 0;
				int maxFileId = -1;
				this.fileIds[groupId] = new int[value];

				int fileId;
				for(int j = 0; j < value; ++j) {
					fileId = delta += reader.readUnsignedShort((byte) -117);
					this.fileIds[groupId][j] = fileId;
					if (fileId > maxFileId) {
						maxFileId = fileId;
					}
				}

				this.fileCapacities[groupId] = maxFileId + 1;
				if (value == maxFileId + 1) {
					this.fileIds[groupId] = null;
				}
			}
		}

		if (this.named) {
			this.fileNameHashes = new int[1 + maxId][];
			this.fileNameTables = new IntIndexTable[1 + maxId];

			for(i = 0; i < this.groupCount * 1661021639; ++i) {
				int groupId = this.groupIds[i];
				int fileCount = this.fileCounts[groupId];
				this.fileNameHashes[groupId] = new int[this.fileCapacities[groupId]];

				for(int j = 0; j < this.fileCapacities[groupId]; ++j) {
					this.fileNameHashes[groupId][j] = -1;
				}

				for(int j = 0; j < fileCount; ++j) {
					int index;
					if (this.fileIds[groupId] != null) {
						index = this.fileIds[groupId][j];
					} else {
						index = j;
					}

					// Hashes are read in each group's own file order, so the j-th hash pairs with
					// the j-th file id read above.
					this.fileNameHashes[groupId][index] = reader.readIntLeB(1097722201);
				}

				this.fileNameTables[groupId] = new IntIndexTable(this.fileNameHashes[groupId]);
			}
		}
    }

    /**
     * Checks the raw bytes before any parsing. A checksum mismatch or a bad digest throws a
     * RuntimeException, and only checksum and digest have been set by then.
     */
    ResourceIndex(byte[] data, int expectedChecksum, byte[] expectedDigest) {
		// The hash covers all data.length bytes and is stored scaled by 373658895.
		this.checksum = ObjectCategory.hashBytes(data, data.length, 1763393093) * 373658895;
		if (this.checksum * -493962769 != expectedChecksum) {
			throw new RuntimeException();
		} else {
			// A null expectedDigest skips digest checking entirely and leaves digest null.
			if (expectedDigest != null) {
				// Only an expectation of exactly 64 bytes is accepted, matching the 64 bytes
				// compared below.
				if (64 != expectedDigest.length) {
					throw new RuntimeException();
				}

				this.digest = DigestUtil.computeDigest(data, 0, data.length, 1973173154);

				// Compares every byte and throws on the first difference.
				for(int k = 0; k < 64; ++k) {
					if (this.digest[k] != expectedDigest[k]) {
						throw new RuntimeException();
					}
				}
			}

			// Runs only after both checks have passed.
			loadIndexBuffer(data, -1714200073);
		}
    }

    /**
     * Pops one int from scriptState. When it differs from the widget's current contrast value, the
     * widget's animation changes: -1 removes the controller, and any other value plays that
     * sequence once on an existing or new controller.
     */
    static final void applyInteraction(Widget widget, WidgetArray widgetArray, ScriptState scriptState, byte unused) {
		// The stack size shrinks first, and the value at the new size is read.
		int value = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
		// The comparison and the store both pass through multipliers, so the field holds value *
		// -889801979 rather than value itself.
		if (value != 2048074189 * widget.contrast) {
			if (-1 != value) {
				// Reuses an existing controller, so only the sequence it plays changes.
				if (widget.animationController == null) {
					widget.animationController = new OwnerlessAnimationController();
				}

				widget.animationController.playSequenceOnce(value, 2017138178);
			} else
				widget.animationController = null;

			widget.contrast = -889801979 * value;
			// The widget is marked updated only when the value changed.
			FullScreenHelper.markEntityUpdated(widget, -1890217731);
		}

		// This check runs whether or not the value changed, and a read-only widgetArray never
		// queues.
		if (-1 == widget.definitionKey * 559557539 && !widgetArray.readOnly)
			ScenicDefinition.queuePacket(widget.definitionId * -1206620715, 1958894614);
    }

    /**
     * Reads the widget and its array from altFrame when useAltFrame is set, otherwise from frame,
     * and passes both with scriptState to SceneNode.setEntityName.
     */
    static final void executeInteraction(ScriptState scriptState, byte unused) {
		// If the chosen frame is null, the next line throws a NullPointerException.
		ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		SceneNode.setEntityName(widget, widgetArray, scriptState, (byte) 18);
    }

    /**
     * Reads two ints at the new stack top. The first is an index into ChatOption.shortBuffer. The
     * second is an RGB value, packed to HSL and narrowed to a short before it is stored.
     */
    static final void setShortAndReset(ScriptState scriptState, int unused) {
		scriptState.intStackSize -= -1140365234;
		// The first int must be a valid index into ChatOption.shortBuffer; otherwise Java throws
		// ArrayIndexOutOfBoundsException before any of the resets below runs.
		ChatOption.shortBuffer[scriptState.intStack[scriptState.intStackSize * 2028895127]] = (short) ColourUtils.packRgbToHsl(scriptState.intStack[1 + 2028895127 * scriptState.intStackSize], (byte) -8);
		// Clearing comes before rebuilding the same cacheSlot, and all four resets run on every
		// call, whatever value was stored.
		CacheHolder.cacheSlot.clear(-539521849);
		CacheHolder.cacheSlot.rebuild((short) -21490);
		ChannelStatus.listDefinitions.reset(1749432611);
		ClickMode.resetFlags((byte) -25);
    }
}
