/*
 * Stores variable-length records by numeric id in a data file divided into 520-byte sectors. An
 * index file holds a 6-byte entry per id that gives the record's length and first sector. Each
 * sector starts with a header naming the owning id, its chunk number, the following sector of the
 * chain and a store id byte, so read and its copies walk the chain from the index entry and check
 * every header before copying payload. writeRecord and write first try writeSectors over the
 * existing chain and append a new chain at the end of the file when that fails. The record methods
 * lock on dataFile and share one static scratch buffer. The last static methods are script
 * handlers that move values on a ScriptState int stack or update login state.
 */
import java.io.EOFException;
import java.io.IOException;

public final class SectorStore {
   /**
    * Holds the sector chains; its monitor is the lock that every record read and write here takes,
    * and index file access happens under the same lock.
    */
   BufferedRandomAccessFile dataFile = null;
   /**
    * Six bytes per id at offset id * 6: a 24-bit big-endian record length, then a 24-bit
    * big-endian first sector number; an id whose entry would lie past the end of this file has no
    * record.
    */
   BufferedRandomAccessFile indexFile = null;
   /**
    * Scratch space for index entries, sector headers and payloads; 520 bytes is exactly one sector
    * (8 header bytes plus 512 data bytes, or 10 plus 510), so one readFully fills at most the
    * whole array. Being static, it is shared by every instance.
    */
   static byte[] buffer = new byte[520];
   /**
    * Kept scaled by the constructor; its product with -1458104621 is the value written into the
    * last header byte of each sector and compared with that byte on reads.
    */
   int indexId;
   /**
    * Also kept scaled; multiplied by 1066745847 it gives the largest record length that writes
    * accept and reads trust.
    */
   int sectorCount = -1252604072;
   public static Archive archive;
   public static Archive sectorStore;
   public static Archive secondaryArchive;

   /**
    * Throws IllegalArgumentException for a negative length or one past the limit derived from
    * sectorCount, before any I/O. Otherwise it returns whether either writeSectors pass stored the
    * record. Holding the dataFile lock across both passes keeps another thread from changing the
    * index entry between the overwrite attempt and the append.
    */
   public boolean writeRecord(int id, byte[] data, int length) {
      synchronized(this.dataFile) {
    	  if (length < 0 || length > this.sectorCount * 1066745847) {
    		  throw new IllegalArgumentException();
    	  }
         // Try to reuse the existing sector chain first, then fall back to appending
         boolean written = this.writeSectors(id, data, length, true, (byte)9);
         // The overwrite pass returns false when the id has no usable entry or its old chain fails
         // a header check; the append pass then writes a fresh chain at the end of the data file
         // and rewrites the index entry to point at it.
         if(!written) {
            written = this.writeSectors(id, data, length, false, (byte)0);
         }

         return written;
      }
   }

   /**
    * Returns the record stored under id, or null when it cannot be reassembled. It reads the
    * 6-byte index entry, then follows the chain from its first sector, copying each sector's
    * payload into an array of the recorded length until that many bytes are in. Failure paths
    * yield null rather than throwing, and an IOException from either file also gives null.
    */
   public byte[] read(int id, int unused) {
      byte[] data;
      synchronized(this.dataFile) {
         try
         {
	         // The entry for id spans bytes id * 6 to id * 6 + 5, so the index file must be at
	         // least id * 6 + 6 bytes long; for id 3 that is 24 bytes.
	         if (this.indexFile.getLength((byte) 83) >= 6 + id * 6) {
	            this.indexFile.seek(id * 6);
	            this.indexFile.readFully(buffer, 0, 6, -1129093223);
	            // Index bytes 0 to 2 hold the length big-endian: 0x00 0x03 0xE8 gives 1000.
	            int dataLength = ((buffer[1] & 255) << 8) + ((buffer[0] & 255) << 16) + (buffer[2] & 255);
	            // Index bytes 3 to 5 hold the first sector in the same way.
	            int startSector = (buffer[5] & 255) + (((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16));
	            // A length outside zero to the sectorCount limit is not one a write here would
	            // accept, so no array is allocated for it.
	            if (dataLength >= 0 && dataLength <= 1066745847 * this.sectorCount) {
	               // The write paths never start a chain at sector 0, because 0 is the
	               // end-of-chain marker. A start past the last whole sector (data file length /
	               // 520) cannot be read.
	               if (startSector > 0 && (long)startSector <= this.dataFile.getLength((byte) -3) / 520L) {
	                  // A zero length skips the loop and returns an empty array.
	                  data = new byte[dataLength];
	                  int totalRead = 0;
	                  int chunkIndex = 0;

	                  while (totalRead < dataLength) {
	                     // A following sector of 0 ends the chain; reaching it while bytes are
	                     // still missing means the chain is shorter than the length in the index.
	                     if (startSector == 0) {
	                        data = null;
	                        break;
	                     }
	                     // Sector n starts at byte n * 520; multiplying as long keeps offsets for
	                     // large sector numbers (up to 24 bits) from overflowing int.
	                     this.dataFile.seek((long)startSector * 520L);
	                     // Each sector carries up to 512 payload bytes, or 510 for ids above
	                     // 65535, and the last sector carries only the remainder. For a 1000-byte
	                     // record with a small id, chunk 0 yields 512 bytes and chunk 1 the
	                     // remaining 488.
	                     int bytesToRead = dataLength - totalRead;
	                     int numBytes;
	                     int sectorIndex;
	                     int nextSector;
	                     int currentIndexId;
	                     int storedIndexId;
	                     // Sector header: file id, chunk number, next sector, index id (10 bytes for ids above 65535, else 8)
	                     if (id > 65535) {
	                        if (bytesToRead > 510) {
	                           bytesToRead = 510;
	                        }
	
	                        numBytes = 10;
	                        // Header and payload come in one read into the shared buffer, never
	                        // more than 520 bytes.
	                        this.dataFile.readFully(buffer, 0, numBytes + bytesToRead, -33451675);
	                        // Bytes 0 to 3 give the owning id. In this branch nextSector holds the
	                        // chunk number from bytes 4 and 5, currentIndexId the following sector
	                        // from bytes 6 to 8, and storedIndexId the store id byte.
	                        sectorIndex = ((buffer[1] & 255) << 16) + ((buffer[0] & 255) << 24) + ((buffer[2] & 255) << 8) + (buffer[3] & 255);
	                        nextSector = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
	                        currentIndexId = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
	                        storedIndexId = buffer[9] & 255;
	                     } else {
	                        if (bytesToRead > 512) {
	                           bytesToRead = 512;
	                        }
	
	                        numBytes = 8;
	                        this.dataFile.readFully(buffer, 0, numBytes + bytesToRead, -801936516);
	                        // The short header puts the id in bytes 0 and 1, the chunk number (in
	                        // nextSector) in bytes 2 and 3, the following sector (in
	                        // currentIndexId) in bytes 4 to 6, and the store id byte in byte 7.
	                        sectorIndex = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
	                        nextSector = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
	                        currentIndexId = ((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16) + (buffer[6] & 255);
	                        storedIndexId = buffer[7] & 255;
	                     }
	
	                     // A sector owned by another id, out of sequence, or stamped with a
	                     // different store id byte is not part of this record's chain, so the walk
	                     // stops with null.
	                     if (sectorIndex != id || chunkIndex != nextSector || -1458104621 * this.indexId != storedIndexId) {
	                        data = null;
	                        break;
	                     }
	
	                     // The following sector may be 0, which ends the chain, but it may not lie
	                     // beyond the data file's last whole sector.
	                     if (currentIndexId < 0 || (long)currentIndexId > this.dataFile.getLength((byte) 22) / 520L) {
	                        data = null;
	                        break;
	                     }
	
	                     // Payload follows the header, so copying starts at numBytes and takes
	                     // bytesToRead bytes.
	                     for (int pos = numBytes; pos < bytesToRead + numBytes; pos++) {
	                        data[totalRead++] = buffer[pos];
	                     }
	
	                     // Move on to the following sector and expect the next chunk number there.
	                     startSector = currentIndexId;
	                     chunkIndex++;
	                  }
	
	                  // data is null here if the walk broke off; otherwise it holds the full
	                  // record.
	                  return data;
	               } else {
	                  data = null;
	                  return data;
	               }
	            } else {
	               data = null;
	               return data;
	            }
	         } else {
	            data = null;
	            return data;
	         }
         } catch (IOException ex) {
        	 data = null;
         }

         return data;
      }
   }
   
   /**
    * Same chain walk and the same null results as read.
    */
   public byte[] readSectorsLegacy(int id) {
	      // Unlike read, takes only the id; the lookup, header layout and checks are the same.
	      byte[] data;

	      synchronized(this.dataFile) {
	         try
	         {
		         if (this.indexFile.getLength((byte) 54) >= 6 + id * 6) {
		            this.indexFile.seek(id * 6);
		            this.indexFile.readFully(buffer, 0, 6, 969028180);
		            int dataLength = ((buffer[1] & 255) << 8) + ((buffer[0] & 255) << 16) + (buffer[2] & 255);
		            int startSector = (buffer[5] & 255) + (((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16));
		            if (dataLength >= 0 && dataLength <= 1066745847 * this.sectorCount) {
		               if (startSector > 0 && (long)startSector <= this.dataFile.getLength((byte) -17) / 520L) {
		                  data = new byte[dataLength];
		                  int totalRead = 0;
		                  int chunkIndex = 0;
	
		                  while (totalRead < dataLength) {
		                     if (startSector == 0) {
		                        data = null;
		                        break;
		                     }
		                     this.dataFile.seek((long)startSector * 520L);
		                     int bytesToRead = dataLength - totalRead;
		                     int numBytes;
		                     int sectorIndex;
		                     int nextSector;
		                     int currentIndexId;
		                     int storedIndexId;
		                     // Ids above 65535 need four header bytes for the id, so their sectors
		                     // hold 510 payload bytes instead of 512.
		                     if (id > 65535) {
		                        if (bytesToRead > 510) {
		                           bytesToRead = 510;
		                        }
		
		                        numBytes = 10;
		                        this.dataFile.readFully(buffer, 0, numBytes + bytesToRead, 617480791);
		                        sectorIndex = ((buffer[1] & 255) << 16) + ((buffer[0] & 255) << 24) + ((buffer[2] & 255) << 8) + (buffer[3] & 255);
		                        nextSector = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
		                        currentIndexId = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
		                        storedIndexId = buffer[9] & 255;
		                     } else {
		                        if (bytesToRead > 512) {
		                           bytesToRead = 512;
		                        }
		
		                        numBytes = 8;
		                        this.dataFile.readFully(buffer, 0, numBytes + bytesToRead, -890184547);
		                        sectorIndex = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
		                        nextSector = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
		                        currentIndexId = ((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16) + (buffer[6] & 255);
		                        storedIndexId = buffer[7] & 255;
		                     }
		
		                     if (sectorIndex != id || chunkIndex != nextSector || -1458104621 * this.indexId != storedIndexId) {
		                        data = null;
		                        break;
		                     }
		
		                     // Checking the pointer before following it keeps the next seek inside
		                     // the data file's whole sectors.
		                     if (currentIndexId < 0 || (long)currentIndexId > this.dataFile.getLength((byte) 41) / 520L) {
		                        data = null;
		                        break;
		                     }
		
		                     for (int pos = numBytes; pos < bytesToRead + numBytes; pos++) {
		                        data[totalRead++] = buffer[pos];
		                     }
		
		                     startSector = currentIndexId;
		                     chunkIndex++;
		                  }
	
		                  return data;
		               } else {
		                  data = null;
		                  return data;
		               }
		            } else {
		               data = null;
		               return data;
		            }
		         } else {
		            data = null;
		            return data;
		         }
	         } catch (IOException ex) {
	        	 data = null;
	         }

	         return data;
	      }
	   }

   /**
    * Writes the record as a chain of sectors and rewrites the index entry for id, returning true
    * on success and false on any failure. With overwrite set, it reuses the sectors of the
    * existing chain, checking each header before writing over it, and switches to appending once
    * that chain runs out. Without it, the whole record goes into new sectors at the end of the
    * data file. The index entry is written before any sector, so after a false result from the
    * overwrite pass, writeRecord and write rely on the append pass to rewrite it.
    */
   boolean writeSectors(int id, byte[] data, int dataLength, boolean overwrite, byte unused) {
      synchronized(this.dataFile) {
         try
         {
	         int startSector;
	         if (overwrite) {
	            // Overwrite needs an existing entry: an index file shorter than 6 * id + 6 bytes
	            // has none, so the caller falls back to appending.
	            if (this.indexFile.getLength((byte) 29) < 6 * id + 6) {
	               return false;
	            }
	
	            this.indexFile.seek(id * 6);
	            this.indexFile.readFully(buffer, 0, 6, -926783382);
	            // Only the start sector is taken from the old entry; the length written below is
	            // the new one.
	            startSector = ((buffer[3] & 255) << 16) + ((buffer[4] & 255) << 8) + (buffer[5] & 255);
	            // A start of 0 or one past the data file's end means there is no chain to reuse.
	            if (startSector <= 0 || (long)startSector > this.dataFile.getLength((byte) -25) / 520L) {
	               return false;
	            }
	         } else {
	            // Append at the first sector past the end of the data file
	            startSector = (int)((this.dataFile.getLength((byte) -36) + 519L) / 520L);
	            // An empty data file gives 0, but 0 marks the end of a chain, so appending starts
	            // at sector 1.
	            if (startSector == 0) {
	               startSector = 1;
	            }
	         }
	
	         // Builds the new index entry, with the length in bytes 0 to 2 and the start sector in
	         // bytes 3 to 5, big-endian, matching what read decodes.
	         buffer[0] = (byte)(dataLength >> 16);
	         buffer[1] = (byte)(dataLength >> 8);
	         buffer[2] = (byte)dataLength;
	         buffer[3] = (byte)(startSector >> 16);
	         buffer[4] = (byte)(startSector >> 8);
	         buffer[5] = (byte)startSector;
	         this.indexFile.seek(6 * id);
	         this.indexFile.writeWithFlags(buffer, 0, 6, 1134893498);
	         // totalWritten counts payload bytes stored so far; chunkIndex numbers the sectors
	         // from 0 and goes into each header.
	         int totalWritten = 0;
	         int chunkIndex = 0;
	
	         while (true) {
	            // A zero-length record writes only the index entry and returns true.
	            if (totalWritten < dataLength) {
	               // sectorIndex becomes the sector that follows the current one; 0 here means it
	               // is not yet known.
	               int sectorIndex = 0;
	               if (overwrite) {
	                  // In overwrite mode, the header of the sector about to be reused is read
	                  // first to learn where the old chain continues.
	                  this.dataFile.seek((long)startSector * 520L);
	                  int sectorInputStream;
	                  int xSectorInputStream;
	                  int nextSector;
	                  int xIndexId;
	                  if (id > 65535) {
	                     try {
	                        // A sector cut short by the end of the data file cannot be reused, so
	                        // this pass fails.
	                        this.dataFile.readFully(buffer, 0, 10, 45069033);
	                     } catch (EOFException e) {
	                        return false;
	                     }
	
	                     // Decodes the wide header the same way read does: sectorInputStream holds
	                     // the id, xSectorInputStream the chunk number, nextSector the following
	                     // sector and xIndexId the store id byte.
	                     sectorInputStream = (buffer[3] & 255) + (((buffer[2] & 255) << 8) + (((buffer[1] & 255) << 16) + ((buffer[0] & 255) << 24)));
	                     xSectorInputStream = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
	                     nextSector = (buffer[8] & 255) + (((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8));
	                     xIndexId = buffer[9] & 255;
	                  } else {
	                     try {
	                        this.dataFile.readFully(buffer, 0, 8, 1795080907);
	                     } catch (EOFException e) {
	                        return false;
	                     }
	
	                     // Short header: id in bytes 0 and 1, chunk number in 2 and 3, following
	                     // sector in 4 to 6, store id byte in 7.
	                     sectorInputStream = (buffer[1] & 255) + ((buffer[0] & 255) << 8);
	                     xSectorInputStream = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
	                     nextSector = ((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8) + (buffer[6] & 255);
	                     xIndexId = buffer[7] & 255;
	                  }
	
	                  // Overwriting goes on only while the sector still carries this id, this
	                  // chunk position and this store's id byte; otherwise this pass returns false
	                  // and writeRecord or write falls back to appending.
	                  if (id != sectorInputStream || chunkIndex != xSectorInputStream || -1458104621 * this.indexId != xIndexId) {
	                     return false;
	                  }
	
	                  // A following-sector pointer beyond the data file's end ends the overwrite
	                  // pass with false.
	                  if (nextSector < 0 || (long)nextSector > this.dataFile.getLength((byte) 16) / 520L) {
	                     return false;
	                  }
	
	                  sectorIndex = nextSector;
	               }
	
	               // No following sector in the chain: continue by appending
	               if (sectorIndex == 0) {
	                  // Once the old chain runs out, every later sector of this record is
	                  // appended.
	                  overwrite = false;
	                  // The next free sector is the rounded-up end of the file, as in the append
	                  // start above.
	                  sectorIndex = (int)((this.dataFile.getLength((byte) 81) + 519L) / 520L);
	                  if (sectorIndex == 0) {
	                     sectorIndex++;
	                  }
	
	                  // The current sector is not yet written, so when it sits at the end of the
	                  // file the computed free sector equals it. For a 1040-byte file and
	                  // startSector 2, the next sector becomes 3.
	                  if (sectorIndex == startSector) {
	                     sectorIndex++;
	                  }
	               }
	
	               int xSectorIndex1;
	               if (id > 65535) {
	                  // The last chunk stores 0 as its following sector, ending the chain. For a
	                  // 1000-byte record with an id above 65535, chunk 0 holds 510 bytes and
	                  // points on, and chunk 1 holds 490 and points to 0.
	                  if (dataLength - totalWritten <= 510) {
	                     sectorIndex = 0;
	                  }
	
	                  // Wide header layout: id in bytes 0 to 3, chunk number in 4 and 5, following
	                  // sector in 6 to 8, store id byte in 9; only the low byte of the store value
	                  // fits.
	                  buffer[0] = (byte)(id >> 24);
	                  buffer[1] = (byte)(id >> 16);
	                  buffer[2] = (byte)(id >> 8);
	                  buffer[3] = (byte)id;
	                  buffer[4] = (byte)(chunkIndex >> 8);
	                  buffer[5] = (byte)chunkIndex;
	                  buffer[6] = (byte)(sectorIndex >> 16);
	                  buffer[7] = (byte)(sectorIndex >> 8);
	                  buffer[8] = (byte)sectorIndex;
	                  buffer[9] = (byte)(-1458104621 * this.indexId);
	                  // Seeks to the current sector again because, in overwrite mode, the header
	                  // read above has moved the file position past its start.
	                  this.dataFile.seek((long)startSector * 520L);
	                  this.dataFile.writeWithFlags(buffer, 0, 10, 1134893498);
	                  xSectorIndex1 = dataLength - totalWritten;
	                  if (xSectorIndex1 > 510) {
	                     xSectorIndex1 = 510;
	                  }
	
	                  // Payload goes straight after the header and is at most 510 bytes, so the
	                  // sector never exceeds 520.
	                  this.dataFile.writeWithFlags(data, totalWritten, xSectorIndex1, 1134893498);
	                  totalWritten += xSectorIndex1;
	               } else {
	                  // Same steps with the 8-byte header and 512-byte payload, used for ids up to
	                  // 65535.
	                  if (dataLength - totalWritten <= 512) {
	                     sectorIndex = 0;
	                  }
	
	                  buffer[0] = (byte)(id >> 8);
	                  buffer[1] = (byte)id;
	                  buffer[2] = (byte)(chunkIndex >> 8);
	                  buffer[3] = (byte)chunkIndex;
	                  buffer[4] = (byte)(sectorIndex >> 16);
	                  buffer[5] = (byte)(sectorIndex >> 8);
	                  buffer[6] = (byte)sectorIndex;
	                  buffer[7] = (byte)(-1458104621 * this.indexId);
	                  this.dataFile.seek((long)startSector * 520L);
	                  this.dataFile.writeWithFlags(buffer, 0, 8, 1134893498);
	                  xSectorIndex1 = dataLength - totalWritten;
	                  if (xSectorIndex1 > 512) {
	                     xSectorIndex1 = 512;
	                  }
	
	                  this.dataFile.writeWithFlags(data, totalWritten, xSectorIndex1, 1134893498);
	                  totalWritten += xSectorIndex1;
	               }
	
	               // The following sector just recorded becomes the one written next; after the
	               // last chunk it is 0, but the loop ends before using it.
	               startSector = sectorIndex;
	               chunkIndex++;
	               continue;
	            }
	
	            return true;
	         }
         } catch (IOException ex) {
            // An IOException at any step reports failure; sectors already written stay in the
            // file.
            return false;
         }
      }
   }

   /**
    * Returns the full store value as a decimal string, while sector headers keep only its low
    * byte.
    */
   @Override
   public String toString() {
      return "" + -1458104621 * this.indexId;
   }

   /**
    * Gives the same string as toString.
    */
   public String idString() {
      return "" + -1458104621 * this.indexId;
   }

   /**
    * Stores id and sectorCount multiplied by constants. Each read of these fields in this class
    * multiplies by a paired constant, so new code that sets or reads them must use the same
    * factors.
    */
   public SectorStore(int id, BufferedRandomAccessFile dataFile, BufferedRandomAccessFile indexFile, int sectorCount) {
      this.indexId = -1374572197 * id;
      this.dataFile = dataFile;
      this.indexFile = indexFile;
      this.sectorCount = sectorCount * -2031406649;
   }

   /**
    * Follows the same sequence as writeRecord: the length check, an overwrite attempt through
    * writeSectors, then an append if that fails.
    */
   public boolean write(int id, byte[] data, int length, int passByte) {
      synchronized(this.dataFile) {
    	  if (length < 0 || length > this.sectorCount * 1066745847) {
    		  throw new IllegalArgumentException();
    	  }
         boolean written = this.writeSectors(id, data, length, true, (byte)34);
         if(!written) {
            written = this.writeSectors(id, data, length, false, (byte)10);
         }

         return written;
      }
   }

   /**
    * Same chain walk and the same null results as read.
    */
   public byte[] readSectorsAlt(int id) {
      byte[] data;
      synchronized(this.dataFile) {
         try
         {
	         // As in read, the lock also covers the index lookup, so a concurrent write cannot
	         // change the entry between reading it and walking the chain.
	         if (this.indexFile.getLength((byte) 32) >= 6 + id * 6) {
	            this.indexFile.seek(id * 6);
	            this.indexFile.readFully(buffer, 0, 6, 243739141);
	            int dataLength = ((buffer[1] & 255) << 8) + ((buffer[0] & 255) << 16) + (buffer[2] & 255);
	            int startSector = (buffer[5] & 255) + (((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16));
	            if (dataLength >= 0 && dataLength <= 1066745847 * this.sectorCount) {
	               if (startSector > 0 && (long)startSector <= this.dataFile.getLength((byte) -82) / 520L) {
	                  data = new byte[dataLength];
	                  int totalRead = 0;
	                  int chunkIndex = 0;
	
	                  while (totalRead < dataLength) {
	                     if (startSector == 0) {
	                        data = null;
	                        break;
	                     }
	
	                     this.dataFile.seek((long)startSector * 520L);
	                     int bytesToRead = dataLength - totalRead;
	                     int numBytes;
	                     int sectorIndex;
	                     int nextSector;
	                     int currentIndexId;
	                     int storedIndexId;
	                     if (id > 65535) {
	                        if (bytesToRead > 510) {
	                           bytesToRead = 510;
	                        }
	
	                        numBytes = 10;
	                        this.dataFile.readFully(buffer, 0, numBytes + bytesToRead, -800006923);
	                        sectorIndex = ((buffer[1] & 255) << 16) + ((buffer[0] & 255) << 24) + ((buffer[2] & 255) << 8) + (buffer[3] & 255);
	                        nextSector = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
	                        currentIndexId = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
	                        storedIndexId = buffer[9] & 255;
	                     } else {
	                        if (bytesToRead > 512) {
	                           bytesToRead = 512;
	                        }
	
	                        numBytes = 8;
	                        this.dataFile.readFully(buffer, 0, numBytes + bytesToRead, 499516583);
	                        sectorIndex = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
	                        nextSector = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
	                        currentIndexId = ((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16) + (buffer[6] & 255);
	                        storedIndexId = buffer[7] & 255;
	                     }
	
	                     // Any of these three mismatches makes the whole result null, even after
	                     // earlier chunks were copied.
	                     if (sectorIndex != id || chunkIndex != nextSector || -1458104621 * this.indexId != storedIndexId) {
	                        data = null;
	                        break;
	                     }
	
	                     if (currentIndexId < 0 || (long)currentIndexId > this.dataFile.getLength((byte) 28) / 520L) {
	                        data = null;
	                        break;
	                     }
	
	                     for (int pos = numBytes; pos < bytesToRead + numBytes; pos++) {
	                        data[totalRead++] = buffer[pos];
	                     }
	
	                     startSector = currentIndexId;
	                     chunkIndex++;
	                  }
	
	                  return data;
	               } else {
	                  data = null;
	                  return data;
	               }
	            } else {
	               data = null;
	               return data;
	            }
	         } else {
	            data = null;
	            return data;
	         }
         } catch (IOException ex) {
        	 data = null;
         }

         return data;
      }
   }

   /**
    * Same chain walk and the same null results as read.
    */
   public byte[] readSectorsWide(int id) {
      byte[] data;
      synchronized(this.dataFile) {
         try
         {
	         if (this.indexFile.getLength((byte) 4) >= 6 + id * 6) {
	            this.indexFile.seek(id * 6);
	            this.indexFile.readFully(buffer, 0, 6, -1389536102);
	            int dataLength = ((buffer[1] & 255) << 8) + ((buffer[0] & 255) << 16) + (buffer[2] & 255);
	            int startSector = (buffer[5] & 255) + (((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16));
	            if (dataLength >= 0 && dataLength <= 1066745847 * this.sectorCount) {
	               if (startSector > 0 && (long)startSector <= this.dataFile.getLength((byte) -66) / 520L) {
	                  // Allocated up front with the recorded length; the loop fills it in chunk
	                  // order, and it is dropped if the walk fails.
	                  data = new byte[dataLength];
	                  int totalRead = 0;
	                  int chunkIndex = 0;
	
	                  while (totalRead < dataLength) {
	                     if (startSector == 0) {
	                        data = null;
	                        break;
	                     }
	
	                     this.dataFile.seek((long)startSector * 520L);
	                     int bytesToRead = dataLength - totalRead;
	                     int numBytes;
	                     int sectorIndex;
	                     int nextSector;
	                     int currentIndexId;
	                     int storedIndexId;
	                     if (id > 65535) {
	                        if (bytesToRead > 510) {
	                           bytesToRead = 510;
	                        }
	
	                        numBytes = 10;
	                        this.dataFile.readFully(buffer, 0, numBytes + bytesToRead, -1878550938);
	                        sectorIndex = ((buffer[1] & 255) << 16) + ((buffer[0] & 255) << 24) + ((buffer[2] & 255) << 8) + (buffer[3] & 255);
	                        nextSector = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
	                        currentIndexId = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
	                        storedIndexId = buffer[9] & 255;
	                     } else {
	                        if (bytesToRead > 512) {
	                           bytesToRead = 512;
	                        }
	
	                        numBytes = 8;
	                        this.dataFile.readFully(buffer, 0, numBytes + bytesToRead, -616925284);
	                        sectorIndex = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
	                        nextSector = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
	                        currentIndexId = ((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16) + (buffer[6] & 255);
	                        storedIndexId = buffer[7] & 255;
	                     }
	
	                     // The chunk number must rise by one per sector from 0, so a chain that
	                     // loops back on itself fails here.
	                     if (sectorIndex != id || chunkIndex != nextSector || -1458104621 * this.indexId != storedIndexId) {
	                        data = null;
	                        break;
	                     }
	
	                     if (currentIndexId < 0 || (long)currentIndexId > this.dataFile.getLength((byte) 17) / 520L) {
	                        data = null;
	                        break;
	                     }
	
	                     for (int pos = numBytes; pos < bytesToRead + numBytes; pos++) {
	                        data[totalRead++] = buffer[pos];
	                     }
	
	                     startSector = currentIndexId;
	                     chunkIndex++;
	                  }
	
	                  return data;
	               } else {
	                  data = null;
	                  return data;
	               }
	            } else {
	               data = null;
	               return data;
	            }
	         } else {
	            data = null;
	            return data;
	         }
         } catch (IOException ex) {
        	 data = null;
         }

         return data;
      }
   }

   /**
    * Same chain walk and the same null results as read.
    */
   public byte[] readSectorsNarrow(int id) {
      byte[] data;
      synchronized(this.dataFile) {
         try
         {
	         if (this.indexFile.getLength((byte) 69) >= 6 + id * 6) {
	            this.indexFile.seek(id * 6);
	            this.indexFile.readFully(buffer, 0, 6, 1950204883);
	            int dataLength = ((buffer[1] & 255) << 8) + ((buffer[0] & 255) << 16) + (buffer[2] & 255);
	            int startSector = (buffer[5] & 255) + (((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16));
	            if (dataLength >= 0 && dataLength <= 1066745847 * this.sectorCount) {
	               if (startSector > 0 && (long)startSector <= this.dataFile.getLength((byte) 77) / 520L) {
	                  data = new byte[dataLength];
	                  int totalRead = 0;
	                  int chunkIndex = 0;
	
	                  while (totalRead < dataLength) {
	                     if (startSector == 0) {
	                        data = null;
	                        break;
	                     }
	
	                     this.dataFile.seek((long)startSector * 520L);
	                     int bytesToRead = dataLength - totalRead;
	                     int numBytes;
	                     int sectorIndex;
	                     int nextSector;
	                     int currentIndexId;
	                     int storedIndexId;
	                     if (id > 65535) {
	                        if (bytesToRead > 510) {
	                           bytesToRead = 510;
	                        }
	
	                        numBytes = 10;
	                        this.dataFile.readFully(buffer, 0, numBytes + bytesToRead, -1637090553);
	                        sectorIndex = ((buffer[1] & 255) << 16) + ((buffer[0] & 255) << 24) + ((buffer[2] & 255) << 8) + (buffer[3] & 255);
	                        nextSector = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
	                        currentIndexId = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
	                        storedIndexId = buffer[9] & 255;
	                     } else {
	                        if (bytesToRead > 512) {
	                           bytesToRead = 512;
	                        }
	
	                        numBytes = 8;
	                        this.dataFile.readFully(buffer, 0, numBytes + bytesToRead, 115259436);
	                        sectorIndex = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
	                        nextSector = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
	                        currentIndexId = ((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16) + (buffer[6] & 255);
	                        storedIndexId = buffer[7] & 255;
	                     }
	
	                     if (sectorIndex != id || chunkIndex != nextSector || -1458104621 * this.indexId != storedIndexId) {
	                        data = null;
	                        break;
	                     }
	
	                     if (currentIndexId < 0 || (long)currentIndexId > this.dataFile.getLength((byte) 24) / 520L) {
	                        data = null;
	                        break;
	                     }
	
	                     // Copies out of the shared buffer, which the next sector's read
	                     // overwrites, so each payload is moved into data before advancing.
	                     for (int pos = numBytes; pos < bytesToRead + numBytes; pos++) {
	                        data[totalRead++] = buffer[pos];
	                     }
	
	                     startSector = currentIndexId;
	                     chunkIndex++;
	                  }
	
	                  return data;
	               } else {
	                  data = null;
	                  return data;
	               }
	            } else {
	               data = null;
	               return data;
	            }
	         } else {
	            data = null;
	            return data;
	         }
         } catch (IOException ex) {
        	 data = null;
         }

         return data;
      }
   }
   
   
   /**
    * Repeats writeSectors step by step. It rewrites the index entry for id, reuses the old chain
    * while its headers match, then appends, and it returns false under the same conditions.
    */
   boolean writeSectorsUnkeyed(int id, byte[] data, int dataLength, boolean overwrite) {
	      synchronized(this.dataFile) {
	         try
	         {
		         int startSector;
		         if (overwrite) {
		            if (this.indexFile.getLength((byte) -2) < 6 * id + 6) {
		               return false;
		            }
		
		            this.indexFile.seek(id * 6);
		            this.indexFile.readFully(buffer, 0, 6, -1235930216);
		            startSector = ((buffer[3] & 255) << 16) + ((buffer[4] & 255) << 8) + (buffer[5] & 255);
		            if (startSector <= 0 || (long)startSector > this.dataFile.getLength((byte) 78) / 520L) {
		               return false;
		            }
		         } else {
		            startSector = (int)((this.dataFile.getLength((byte) -5) + 519L) / 520L);
		            if (startSector == 0) {
		               startSector = 1;
		            }
		         }
		
		         buffer[0] = (byte)(dataLength >> 16);
		         buffer[1] = (byte)(dataLength >> 8);
		         buffer[2] = (byte)dataLength;
		         buffer[3] = (byte)(startSector >> 16);
		         buffer[4] = (byte)(startSector >> 8);
		         buffer[5] = (byte)startSector;
		         this.indexFile.seek(6 * id);
		         this.indexFile.writeWithFlags(buffer, 0, 6, 1134893498);
		         int totalWritten = 0;
		         int chunkIndex = 0;
		
		         while (true) {
		            // A zero-length record again writes only the index entry.
		            if (totalWritten < dataLength) {
		               int sectorIndex = 0;
		               if (overwrite) {
		                  this.dataFile.seek((long)startSector * 520L);
		                  int sectorInputStream;
		                  int xSectorInputStream;
		                  int nextSector;
		                  int xIndexId;
		                  if (id > 65535) {
		                     try {
		                        this.dataFile.readFully(buffer, 0, 10, 1182221250);
		                     } catch (EOFException e) {
		                        return false;
		                     }
		
		                     sectorInputStream = (buffer[3] & 255) + (((buffer[2] & 255) << 8) + (((buffer[1] & 255) << 16) + ((buffer[0] & 255) << 24)));
		                     xSectorInputStream = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
		                     nextSector = (buffer[8] & 255) + (((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8));
		                     xIndexId = buffer[9] & 255;
		                  } else {
		                     try {
		                        this.dataFile.readFully(buffer, 0, 8, 81741177);
		                     } catch (EOFException e) {
		                        return false;
		                     }
		
		                     sectorInputStream = (buffer[1] & 255) + ((buffer[0] & 255) << 8);
		                     xSectorInputStream = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
		                     nextSector = ((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8) + (buffer[6] & 255);
		                     xIndexId = buffer[7] & 255;
		                  }
		
		                  if (id != sectorInputStream || chunkIndex !=xSectorInputStream || -1458104621 * this.indexId != xIndexId) {
		                     return false;
		                  }
		
		                  if (nextSector < 0 || (long)nextSector > this.dataFile.getLength((byte) -61) / 520L) {
		                     return false;
		                  }
		
		                  sectorIndex = nextSector;
		               }
		
		               // When the old chain ends, or in plain append mode, the next sector is
		               // taken from the end of the file.
		               if (sectorIndex == 0) {
		                  overwrite = false;
		                  sectorIndex = (int)((this.dataFile.getLength((byte) 68) + 519L) / 520L);
		                  if (sectorIndex == 0) {
		                     sectorIndex++;
		                  }
		
		                  // Skips past the current sector when it is itself the last one, as in
		                  // writeSectors.
		                  if (sectorIndex == startSector) {
		                     sectorIndex++;
		                  }
		               }
		
		               int xSectorIndex1;
		               if (id > 65535) {
		                  // A remainder that fits in this sector makes it the last link, with 0 as
		                  // its following sector.
		                  if (dataLength - totalWritten <= 510) {
		                     sectorIndex = 0;
		                  }
		
		                  buffer[0] = (byte)(id >> 24);
		                  buffer[1] = (byte)(id >> 16);
		                  buffer[2] = (byte)(id >> 8);
		                  buffer[3] = (byte)id;
		                  buffer[4] = (byte)(chunkIndex >> 8);
		                  buffer[5] = (byte)chunkIndex;
		                  buffer[6] = (byte)(sectorIndex >> 16);
		                  buffer[7] = (byte)(sectorIndex >> 8);
		                  buffer[8] = (byte)sectorIndex;
		                  buffer[9] = (byte)(-1458104621 * this.indexId);
		                  this.dataFile.seek((long)startSector * 520L);
		                  this.dataFile.writeWithFlags(buffer, 0, 10, 1134893498);
		                  xSectorIndex1 = dataLength - totalWritten;
		                  if (xSectorIndex1 > 510) {
		                     xSectorIndex1 = 510;
		                  }
		
		                  this.dataFile.writeWithFlags(data, totalWritten, xSectorIndex1, 1134893498);
		                  totalWritten += xSectorIndex1;
		               } else {
		                  if (dataLength - totalWritten <= 512) {
		                     sectorIndex = 0;
		                  }
		
		                  buffer[0] = (byte)(id >> 8);
		                  buffer[1] = (byte)id;
		                  buffer[2] = (byte)(chunkIndex >> 8);
		                  buffer[3] = (byte)chunkIndex;
		                  buffer[4] = (byte)(sectorIndex >> 16);
		                  buffer[5] = (byte)(sectorIndex >> 8);
		                  buffer[6] = (byte)sectorIndex;
		                  buffer[7] = (byte)(-1458104621 * this.indexId);
		                  this.dataFile.seek((long)startSector * 520L);
		                  this.dataFile.writeWithFlags(buffer, 0, 8, 1134893498);
		                  xSectorIndex1 = dataLength - totalWritten;
		                  if (xSectorIndex1 > 512) {
		                     xSectorIndex1 = 512;
		                  }
		
		                  this.dataFile.writeWithFlags(data, totalWritten, xSectorIndex1, 1134893498);
		                  totalWritten += xSectorIndex1;
		               }
		
		               startSector = sectorIndex;
		               chunkIndex++;
		               continue;
		            }
		
		            return true;
		         }
	         } catch (IOException ex) {
	            return false;
	         }
	      }
	   }

   /**
    * Takes the int-stack entry at the decremented size as a component id, resolves it with
    * ArcSteeringResolver.getLoadedComponent, and hands the widget and state to
    * MapEffectSlot.runScriptFunction. intStackSize is stored scaled: subtracting the step constant
    * and multiplying by 2028895127 gives the index read, the reverse of the pushes below.
    */
   static final void runWidgetScript(ScriptState state, byte unused) {
      Widget widget = ArcSteeringResolver.getLoadedComponent(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -278438594);
      MapEffectSlot.runScriptFunction(widget, state, 729054818);
   }

   static final void pushSelectedItemId(ScriptState state, int unused) {
      // Pushes -1 when no map area is selected.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = WorldMap.selectedTarget != null?WorldMap.selectedTarget.pendingId * 518973493:-1;
   }

   /**
    * Pushes 1 if the NPC definition, after resolving any variant, has flagged set, and 0
    * otherwise. The active entity must be an Npc or the cast throws ClassCastException.
    */
   static final void pushFlagState(ScriptState state, int unused) {
      Npc npc = (Npc)state.activeEntity;
      boolean flag = false;
      NpcDefinition definition = npc.definition;
      // A definition with variantIds is replaced by resolveVariant's result, which may be null; a
      // null result leaves the flag false and pushes 0.
      if(definition.variantIds != null) {
         definition = definition.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, 135420868);
      }

      if(definition != null) {
         flag = definition.flagged;
      }

      // Adding the step constant grows the scaled size, and the new top slot is at the scaled size
      // minus one.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = flag?1:0;
   }

   /**
    * Does nothing unless ScriptOpHandler.canProceed returns true. Otherwise it records idx in
    * LoginState.reconnectWorld, resets client.stateHandler and passes 3 to
    * ThreadedOutputBuffer.setGameState.
    */
   public static void updateTrackedIndex(int idx, short nothing) {
      if(ScriptOpHandler.canProceed(-792501648)) {
         // savedToken is replaced with a fixed constant only when idx differs from the stored
         // value, so choosing the same index again keeps it.
         if(idx != -1417494947 * LoginState.reconnectWorld) {
            LoginState.savedToken = -8185294113456035577L;
         }

         // Stored scaled, matching the multiplier used in the comparison above.
         LoginState.reconnectWorld = idx * -1807219211;
         client.stateHandler.reset(761917667);
         ThreadedOutputBuffer.setGameState(3, 518915078);
      }

   }
}
