/**
 * Parses one codebook from a decoder's bitstream and then decodes symbols with it. A read method
 * takes the dimensions, the entry count and the per-entry code lengths from the stream. It then
 * calls buildHuffmanTree to assign prefix codewords and lay them out in the flat int array tree,
 * and for a non-zero lookup type it unpacks multiplicands into values, one float vector per entry.
 * decodeEntry walks the tree bit by bit, and the decode methods return the matching values row.
 * Each read records how far the decoder advanced, which the skip methods reuse, so a read must
 * come before any decode or skip.
 */
public class Codebook {
   /**
    * Fields are filled in stream order: a 24-bit field, 16-bit dimensions, a 24-bit entry count,
    * the code lengths, then an optional lookup table. The start positions are taken first so the
    * consumed amount can be recorded at the end.
    */
   void readCodebook(VorbisBlockDecoder decoder) {
      int startBitPosition = decoder.getBitPosition();
      int startPacketOffset = decoder.getPacketOffset();
      // These 24 bits are read and discarded without any comparison.
      decoder.readBitsFromBuffer(24);
      this.dimensions = decoder.readBitsFromBuffer(16);
      this.entryCount = decoder.readBitsFromBuffer(24);
      // The product is checked in long arithmetic so later entryCount * dimensions products, the
      // type-2 lookup count and the values table size, cannot overflow int.
      if ((long)this.entryCount * (long)this.dimensions > Integer.MAX_VALUE) {
         throw new IllegalStateException();
      }

      // The existing array is reused when its size already matches; stale lengths do no harm
      // because every slot is rewritten below.
      if (this.codeLengths == null || this.codeLengths.length != this.entryCount) {
         this.codeLengths = new int[this.entryCount];
      }

      boolean ordered = decoder.readBitChecked() != 0;
      if (ordered) {
         // Lengths are stored as runs of increasing code length.
         int entry = 0;
         // Runs start at a 5-bit value plus one, so the first length is 1 to 32.
         int length = decoder.readBitsFromBuffer(5) + 1;

         while(entry < this.entryCount) {
            // The run-count field is only as wide as BitUtil.bitsNeeded gives for the entries
            // still unassigned, so it narrows as runs fill the table.
            int countBits = BitUtil.bitsNeeded(this.entryCount - entry, (byte)0);
            int runLength = decoder.readBitsFromBuffer(countBits);
            // A run longer than what remains would write past codeLengths, so it is rejected; a
            // run of zero is accepted and just moves on to the next length.
            if (runLength > this.entryCount - entry) {
               throw new IllegalStateException();
            }

            for(int i = 0; i < runLength; ++i) {
               this.codeLengths[entry++] = length;
            }

            // Each run, even an empty one, raises the length by one; a start length of 2 with runs
            // 1 and 3 gives lengths 2, 3, 3, 3.
            ++length;
         }
      } else {
         // In sparse mode a flag bit comes before each entry; a zero flag marks the entry unused
         // with length 0, which buildHuffmanTree skips.
         boolean sparse = decoder.readBitChecked() != 0;

         for(int entry = 0; entry < this.entryCount; ++entry) {
            if (sparse && decoder.readBitChecked() == 0) {
               this.codeLengths[entry] = 0;
            } else {
               // Used entries get a 5-bit length plus one, 1 to 32, which fits the 33-slot
               // nextCodes table in buildHuffmanTree.
               this.codeLengths[entry] = decoder.readBitsFromBuffer(5) + 1;
            }
         }
      }

      // Needs the complete codeLengths table and reads nothing from the decoder.
      this.buildHuffmanTree();
      // With lookup type 0, values and multiplicands keep whatever an earlier read left in them;
      // only positive types rebuild them.
      int lookupType = decoder.readBitsFromBuffer(4);
      if (lookupType > 0) {
         // Minimum and delta arrive as 32-bit words that decodeFloat32 turns into floats; each
         // value is multiplicand * delta + minimum, plus last.
         float minimum = decoder.decodeFloat32(decoder.readBitsFromBuffer(32));
         float delta = decoder.decodeFloat32(decoder.readBitsFromBuffer(32));
         // Each multiplicand is 1 to 16 bits wide.
         int valueBits = decoder.readBitsFromBuffer(4) + 1;
         // When set, each dimension adds the value of the dimension before it within the same
         // entry.
         boolean cumulative = decoder.readBitChecked() != 0;
         int lookupCount;
         if (lookupType == 1) {
            // Type 1 keeps lookupCount values per axis, where lookupCount is the largest integer
            // whose dimensions-th power fits in entryCount; 81 entries in 4 dimensions give 3.
            lookupCount = integerRoot(this.entryCount, this.dimensions);
         } else {
            // Type 2 stores one multiplicand per dimension of every entry; the overflow check
            // above keeps this product within int.
            lookupCount = this.entryCount * this.dimensions;
         }

         this.multiplicands = new int[lookupCount];

         for(int i = 0; i < lookupCount; ++i) {
            this.multiplicands[i] = decoder.readBitsFromBuffer(valueBits);
         }

         // One row of dimensions floats per entry, including entries whose code length is 0.
         this.values = new float[this.entryCount][this.dimensions];
         if (lookupType == 1) {
            // Each entry picks its per-dimension multiplicands from a shared lattice.
            for(int entry = 0; entry < this.entryCount; ++entry) {
               float last = 0.0F;
               int divisor = 1;

               for(int dimension = 0; dimension < this.dimensions; ++dimension) {
                  // The entry number is read as a base-lookupCount number, one digit per
                  // dimension, lowest first; with lookupCount 3 and 2 dimensions, entry 5 uses
                  // index 2 then index 1.
                  int index = entry / divisor % lookupCount;
                  // With minimum 1, delta 0.5 and multiplicands 2 then 4, cumulative gives 2.0
                  // then 5.0, and non-cumulative gives 2.0 then 3.0.
                  float value = (float)this.multiplicands[index] * delta + minimum + last;
                  this.values[entry][dimension] = value;
                  if (cumulative) {
                     last = value;
                  }

                  // The next dimension's digit has weight lookupCount raised to that dimension's
                  // position.
                  divisor *= lookupCount;
               }
            }
         } else {
            for(int entry = 0; entry < this.entryCount; ++entry) {
               float last = 0.0F;
               // Rows lie one after another, so entry e's multiplicands begin at e * dimensions.
               int index = entry * this.dimensions;

               for(int dimension = 0; dimension < this.dimensions; ++dimension) {
                  float value = (float)this.multiplicands[index] * delta + minimum + last;
                  this.values[entry][dimension] = value;
                  if (cumulative) {
                     last = value;
                  }

                  ++index;
               }
            }
         }
      }

      // Both deltas are kept so that a skip method can later advance a decoder by this read's
      // size.
      this.bitsConsumed = decoder.getBitPosition() - startBitPosition;
      this.bytesConsumed = decoder.getPacketOffset() - startPacketOffset;
   }

   // Largest root such that root^dimensions does not exceed count.
   static int integerRoot(int count, int dimensions) {
      // The floating-point root plus one is a guess from above, so a pow result just under an
      // exact integer cannot cause a miss; the loop then steps down until the power fits.
      int root = (int)Math.pow((double)count, 1.0D / (double)dimensions) + 1;

      while(true) {
         int product = 1;
         int base = root;
         int exponent;

         // Square-and-multiply: odd exponent bits fold the current base into product, and the base
         // is squared each round; for root 4 and dimensions 4 the base goes 4, 16, 256.
         for(exponent = dimensions; exponent > 1; exponent >>= 1) {
            if ((exponent & 1) != 0) {
               product *= base;
            }

            base *= base;
         }

         int power;
         // An exponent left at 1 still owes one factor of base; the 4-dimension case ends here
         // with power 1 * 256.
         if (exponent == 1) {
            power = product * base;
         } else {
            power = product;
         }

         // For count 81 and dimensions 4, root 4 gives 256 and is rejected; root 3 gives 81 and is
         // returned.
         if (power <= count) {
            return root;
         }

         --root;
      }
   }

   /**
    * Runs the same steps and stream layout as readCodebook and updates the same fields.
    */
   void readCodebookFromStream(VorbisBlockDecoder decoder) {
      int startBitPosition = decoder.getBitPosition();
      int startPacketOffset = decoder.getPacketOffset();
      decoder.readBitsFromBuffer(24);
      this.dimensions = decoder.readBitsFromBuffer(16);
      this.entryCount = decoder.readBitsFromBuffer(24);
      // Rejects sizes whose element count would not fit in an int before any array is sized from
      // them.
      if ((long)this.entryCount * (long)this.dimensions > Integer.MAX_VALUE) {
         throw new IllegalStateException();
      }

      if (this.codeLengths == null || this.codeLengths.length != this.entryCount) {
         this.codeLengths = new int[this.entryCount];
      }

      boolean ordered = decoder.readBitChecked() != 0;
      if (ordered) {
         int entry = 0;
         int length = decoder.readBitsFromBuffer(5) + 1;

         while(entry < this.entryCount) {
            // The width of the count field depends on how many entries are still without a length.
            int countBits = BitUtil.bitsNeeded(this.entryCount - entry, (byte)0);
            int runLength = decoder.readBitsFromBuffer(countBits);
            if (runLength > this.entryCount - entry) {
               throw new IllegalStateException();
            }

            for(int i = 0; i < runLength; ++i) {
               this.codeLengths[entry++] = length;
            }

            ++length;
         }
      } else {
         // Without sparse mode every entry is read as used and gets a non-zero length.
         boolean sparse = decoder.readBitChecked() != 0;

         for(int entry = 0; entry < this.entryCount; ++entry) {
            if (sparse && decoder.readBitChecked() == 0) {
               this.codeLengths[entry] = 0;
            } else {
               this.codeLengths[entry] = decoder.readBitsFromBuffer(5) + 1;
            }
         }
      }

      this.buildHuffmanTree();
      int lookupType = decoder.readBitsFromBuffer(4);
      if (lookupType > 0) {
         float minimum = decoder.decodeFloat32(decoder.readBitsFromBuffer(32));
         float delta = decoder.decodeFloat32(decoder.readBitsFromBuffer(32));
         int valueBits = decoder.readBitsFromBuffer(4) + 1;
         boolean cumulative = decoder.readBitChecked() != 0;
         int lookupCount;
         if (lookupType == 1) {
            lookupCount = integerRoot(this.entryCount, this.dimensions);
         } else {
            // Every entry owns dimensions multiplicands here, with nothing shared between entries.
            lookupCount = this.entryCount * this.dimensions;
         }

         this.multiplicands = new int[lookupCount];

         for(int i = 0; i < lookupCount; ++i) {
            this.multiplicands[i] = decoder.readBitsFromBuffer(valueBits);
         }

         this.values = new float[this.entryCount][this.dimensions];
         if (lookupType == 1) {
            for(int entry = 0; entry < this.entryCount; ++entry) {
               float last = 0.0F;
               int divisor = 1;

               for(int dimension = 0; dimension < this.dimensions; ++dimension) {
                  // Each dimension takes one base-lookupCount digit of the entry number.
                  int index = entry / divisor % lookupCount;
                  float value = (float)this.multiplicands[index] * delta + minimum + last;
                  this.values[entry][dimension] = value;
                  if (cumulative) {
                     last = value;
                  }

                  divisor *= lookupCount;
               }
            }
         } else {
            for(int entry = 0; entry < this.entryCount; ++entry) {
               float last = 0.0F;
               int index = entry * this.dimensions;

               for(int dimension = 0; dimension < this.dimensions; ++dimension) {
                  float value = (float)this.multiplicands[index] * delta + minimum + last;
                  this.values[entry][dimension] = value;
                  if (cumulative) {
                     last = value;
                  }

                  ++index;
               }
            }
         }
      }

      this.bitsConsumed = decoder.getBitPosition() - startBitPosition;
      this.bytesConsumed = decoder.getPacketOffset() - startPacketOffset;
   }

   /**
    * Parses a codebook exactly as readCodebook does, into the same fields.
    */
   void readCodebookWithBits(VorbisBlockDecoder decoder) {
      int startBitPosition = decoder.getBitPosition();
      int startPacketOffset = decoder.getPacketOffset();
      decoder.readBitsFromBuffer(24);
      this.dimensions = decoder.readBitsFromBuffer(16);
      this.entryCount = decoder.readBitsFromBuffer(24);
      if ((long)this.entryCount * (long)this.dimensions > Integer.MAX_VALUE) {
         throw new IllegalStateException();
      }

      // The array is only replaced when the entry count changes.
      if (this.codeLengths == null || this.codeLengths.length != this.entryCount) {
         this.codeLengths = new int[this.entryCount];
      }

      boolean ordered = decoder.readBitChecked() != 0;
      if (ordered) {
         int entry = 0;
         int length = decoder.readBitsFromBuffer(5) + 1;

         while(entry < this.entryCount) {
            int countBits = BitUtil.bitsNeeded(this.entryCount - entry, (byte)0);
            int runLength = decoder.readBitsFromBuffer(countBits);
            if (runLength > this.entryCount - entry) {
               throw new IllegalStateException();
            }

            for(int i = 0; i < runLength; ++i) {
               this.codeLengths[entry++] = length;
            }

            ++length;
         }
      } else {
         // Unused sparse entries end with length 0 and get no codeword.
         boolean sparse = decoder.readBitChecked() != 0;

         for(int entry = 0; entry < this.entryCount; ++entry) {
            if (sparse && decoder.readBitChecked() == 0) {
               this.codeLengths[entry] = 0;
            } else {
               this.codeLengths[entry] = decoder.readBitsFromBuffer(5) + 1;
            }
         }
      }

      this.buildHuffmanTree();
      int lookupType = decoder.readBitsFromBuffer(4);
      if (lookupType > 0) {
         float minimum = decoder.decodeFloat32(decoder.readBitsFromBuffer(32));
         float delta = decoder.decodeFloat32(decoder.readBitsFromBuffer(32));
         int valueBits = decoder.readBitsFromBuffer(4) + 1;
         boolean cumulative = decoder.readBitChecked() != 0;
         int lookupCount;
         if (lookupType == 1) {
            // The lattice size is the integer dimensions-th root of the entry count.
            lookupCount = integerRoot(this.entryCount, this.dimensions);
         } else {
            lookupCount = this.entryCount * this.dimensions;
         }

         this.multiplicands = new int[lookupCount];

         for(int i = 0; i < lookupCount; ++i) {
            this.multiplicands[i] = decoder.readBitsFromBuffer(valueBits);
         }

         this.values = new float[this.entryCount][this.dimensions];
         if (lookupType == 1) {
            for(int entry = 0; entry < this.entryCount; ++entry) {
               float last = 0.0F;
               int divisor = 1;

               for(int dimension = 0; dimension < this.dimensions; ++dimension) {
                  // Index stays below lookupCount because of the modulo.
                  int index = entry / divisor % lookupCount;
                  float value = (float)this.multiplicands[index] * delta + minimum + last;
                  this.values[entry][dimension] = value;
                  if (cumulative) {
                     last = value;
                  }

                  divisor *= lookupCount;
               }
            }
         } else {
            for(int entry = 0; entry < this.entryCount; ++entry) {
               float last = 0.0F;
               int index = entry * this.dimensions;

               for(int dimension = 0; dimension < this.dimensions; ++dimension) {
                  float value = (float)this.multiplicands[index] * delta + minimum + last;
                  this.values[entry][dimension] = value;
                  if (cumulative) {
                     last = value;
                  }

                  ++index;
               }
            }
         }
      }

      this.bitsConsumed = decoder.getBitPosition() - startBitPosition;
      this.bytesConsumed = decoder.getPacketOffset() - startPacketOffset;
   }

   /**
    * Gives each used entry a prefix codeword left-aligned in a 32-bit int, in entry order, each
    * taking the lowest free code of its length, then inserts the codewords into tree.
    */
   void buildHuffmanTree() {
      int[] codewords = new int[this.entryCount];
      // nextCodes[n] holds the next free codeword of length n, left-aligned; every slot starts at
      // the all-zero code, and slot 0 is only read as a fallback.
      int[] nextCodes = new int[33];

      // For lengths 1, 2, 2 this yields 0, 10 and 11: after the first entry nextCodes[1] and
      // nextCodes[2] both hold 10 followed by zeros, the second sets them to 0 and 11, the third
      // takes 11.
      for(int entry = 0; entry < this.entryCount; ++entry) {
         int length = this.codeLengths[entry];
         if (length != 0) {
            // This is the lowest bit inside an n-bit prefix; length 2 gives 0x40000000.
            int bit = 1 << 32 - length;
            int code = nextCodes[length];
            codewords[entry] = code;
            int nextCode;
            // A clear lowest bit makes the code a left sibling, so its right sibling code | bit
            // becomes the next free code of this length.
            if ((code & bit) == 0) {
               nextCode = code | bit;

               // Shorter lengths waiting on the same prefix must move past it: one with its bit
               // clear moves to its sibling and the walk continues, one with it set takes the next
               // code of the length below and stops.
               for(int shorter = length - 1; shorter >= 1; --shorter) {
                  int shorterCode = nextCodes[shorter];
                  if (shorterCode != code) {
                     break;
                  }

                  int shorterBit = 1 << 32 - shorter;
                  if ((shorterCode & shorterBit) != 0) {
                     nextCodes[shorter] = nextCodes[shorter - 1];
                     break;
                  }

                  nextCodes[shorter] = shorterCode | shorterBit;
               }
            } else {
               // The code was a right sibling, so the next free code of this length comes from the
               // parent level.
               nextCode = nextCodes[length - 1];
            }

            nextCodes[length] = nextCode;

            // Longer lengths still pointing at the used code would extend it and break the prefix
            // property, so they move to nextCode as well.
            for(int longer = length + 1; longer <= 32; ++longer) {
               int longerCode = nextCodes[longer];
               if (longerCode == code) {
                  nextCodes[longer] = nextCode;
               }
            }
         }
      }

      // Leaves hold the complemented entry index; inner nodes hold the index of their one-branch.
      this.tree = new int[8];
      // A slot value of 0 marks a one-branch not yet linked; nextFree is one past the highest leaf
      // slot written so far, and a newly linked one-branch starts there.
      int nextFree = 0;

      for(int entry = 0; entry < this.entryCount; ++entry) {
         int length = this.codeLengths[entry];
         if (length != 0) {
            int codeword = codewords[entry];
            int node = 0;

            // Bits are taken from the top: a 0 moves to node + 1, and a 1 follows tree[node],
            // linking it first if absent. Codewords 0, 10, 11 leave the array as 2, -1, 4, -2, -3.
            for(int bitIndex = 0; bitIndex < length; ++bitIndex) {
               int mask = Integer.MIN_VALUE >>> bitIndex;
               if ((codeword & mask) != 0) {
                  if (this.tree[node] == 0) {
                     this.tree[node] = nextFree;
                  }

                  node = this.tree[node];
               } else {
                  ++node;
               }

               // The walk can step one slot past the end, so the array doubles and the old slots
               // are copied across.
               if (node >= this.tree.length) {
                  int[] grown = new int[this.tree.length * 2];

                  for(int i = 0; i < this.tree.length; ++i) {
                     grown[i] = this.tree[i];
                  }

                  this.tree = grown;
               }

               mask >>>= 1;
            }

            // The complement makes every leaf negative (entry 0 becomes -1), which is how
            // decodeEntry tells leaves apart from links.
            this.tree[node] = ~entry;
            if (node >= nextFree) {
               nextFree = node + 1;
            }
         }
      }

   }

   /**
    * Reads one bit per step until it lands on a negative slot; bits 1, 1 on 2, -1, 4, -2, -3 visit
    * nodes 0, 2, 4 and return entry 2. The tree must come from a read with at least one used
    * length.
    */
   int decodeEntry(VorbisBlockDecoder decoder) {
      int node;
      for(node = 0; this.tree[node] >= 0; node = decoder.readBitChecked() != 0 ? this.tree[node] : node + 1) {
         ;
      }

      // Undoes the complement stored at the leaf.
      return ~this.tree[node];
   }

   /**
    * Returns the values row itself, so callers share it rather than receiving a copy; values
    * exists only after a read with a non-zero lookup type.
    */
   float[] decodeVector(VorbisBlockDecoder decoder) {
      return this.values[this.decodeEntry(decoder)];
   }

   /**
    * Same tree walk and row lookup as decodeVector.
    */
   float[] decodeValues(VorbisBlockDecoder decoder) {
      return this.values[this.decodeEntry(decoder)];
   }

   /**
    * Computes the same largest integer root as integerRoot, by the same guess-and-step-down
    * search.
    */
   static int integerRootCheck(int count, int dimensions) {
      int root = (int)Math.pow((double)count, 1.0D / (double)dimensions) + 1;

      while(true) {
         int product = 1;
         int base = root;
         int exponent;

         // Same square-and-multiply power as integerRoot.
         for(exponent = dimensions; exponent > 1; exponent >>= 1) {
            if ((exponent & 1) != 0) {
               product *= base;
            }

            base *= base;
         }

         int power;
         if (exponent == 1) {
            power = product * base;
         } else {
            power = product;
         }

         if (power <= count) {
            return root;
         }

         --root;
      }
   }

   /**
    * Reads and discards bytesConsumed * 8 + bitsConsumed bits, built from the two deltas that the
    * most recent read stored.
    */
   void skipEntry(VorbisBlockDecoder decoder) {
      decoder.readBitsFromBuffer(this.bytesConsumed * 8 + this.bitsConsumed);
   }

   /**
    * Zeroes both consumption counters; the other fields keep their defaults until a read method
    * runs.
    */
   Codebook() {
      super();
      this.bytesConsumed = 0;
      this.bitsConsumed = 0;
   }

   /**
    * Parses the codebook with readCodebook's steps, writing the same fields in the same order.
    */
   void readCodebookSetup(VorbisBlockDecoder decoder) {
      int startBitPosition = decoder.getBitPosition();
      int startPacketOffset = decoder.getPacketOffset();
      decoder.readBitsFromBuffer(24);
      this.dimensions = decoder.readBitsFromBuffer(16);
      this.entryCount = decoder.readBitsFromBuffer(24);
      if ((long)this.entryCount * (long)this.dimensions > Integer.MAX_VALUE) {
         throw new IllegalStateException();
      }

      if (this.codeLengths == null || this.codeLengths.length != this.entryCount) {
         this.codeLengths = new int[this.entryCount];
      }

      boolean ordered = decoder.readBitChecked() != 0;
      if (ordered) {
         int entry = 0;
         int length = decoder.readBitsFromBuffer(5) + 1;

         while(entry < this.entryCount) {
            int countBits = BitUtil.bitsNeeded(this.entryCount - entry, (byte)0);
            int runLength = decoder.readBitsFromBuffer(countBits);
            // A run that would overrun the remaining entries raises IllegalStateException.
            if (runLength > this.entryCount - entry) {
               throw new IllegalStateException();
            }

            for(int i = 0; i < runLength; ++i) {
               this.codeLengths[entry++] = length;
            }

            ++length;
         }
      } else {
         boolean sparse = decoder.readBitChecked() != 0;

         for(int entry = 0; entry < this.entryCount; ++entry) {
            if (sparse && decoder.readBitChecked() == 0) {
               this.codeLengths[entry] = 0;
            } else {
               this.codeLengths[entry] = decoder.readBitsFromBuffer(5) + 1;
            }
         }
      }

      this.buildHuffmanTree();
      int lookupType = decoder.readBitsFromBuffer(4);
      if (lookupType > 0) {
         float minimum = decoder.decodeFloat32(decoder.readBitsFromBuffer(32));
         float delta = decoder.decodeFloat32(decoder.readBitsFromBuffer(32));
         int valueBits = decoder.readBitsFromBuffer(4) + 1;
         boolean cumulative = decoder.readBitChecked() != 0;
         int lookupCount;
         if (lookupType == 1) {
            // Type 1 uses a lattice of lookupCount values shared by all dimensions.
            lookupCount = integerRoot(this.entryCount, this.dimensions);
         } else {
            lookupCount = this.entryCount * this.dimensions;
         }

         this.multiplicands = new int[lookupCount];

         for(int i = 0; i < lookupCount; ++i) {
            this.multiplicands[i] = decoder.readBitsFromBuffer(valueBits);
         }

         this.values = new float[this.entryCount][this.dimensions];
         if (lookupType == 1) {
            for(int entry = 0; entry < this.entryCount; ++entry) {
               float last = 0.0F;
               int divisor = 1;

               for(int dimension = 0; dimension < this.dimensions; ++dimension) {
                  // Digit of the entry number for this dimension, in base lookupCount.
                  int index = entry / divisor % lookupCount;
                  float value = (float)this.multiplicands[index] * delta + minimum + last;
                  this.values[entry][dimension] = value;
                  if (cumulative) {
                     last = value;
                  }

                  divisor *= lookupCount;
               }
            }
         } else {
            for(int entry = 0; entry < this.entryCount; ++entry) {
               float last = 0.0F;
               int index = entry * this.dimensions;

               for(int dimension = 0; dimension < this.dimensions; ++dimension) {
                  float value = (float)this.multiplicands[index] * delta + minimum + last;
                  this.values[entry][dimension] = value;
                  if (cumulative) {
                     last = value;
                  }

                  ++index;
               }
            }
         }
      }

      this.bitsConsumed = decoder.getBitPosition() - startBitPosition;
      this.bytesConsumed = decoder.getPacketOffset() - startPacketOffset;
   }

   /**
    * Returns the shared values row for the next decoded entry.
    */
   float[] decodeFloats(VorbisBlockDecoder decoder) {
      return this.values[this.decodeEntry(decoder)];
   }

   /**
    * Same lookup as decodeVector; the row is not copied.
    */
   float[] decodeRow(VorbisBlockDecoder decoder) {
      return this.values[this.decodeEntry(decoder)];
   }

   /**
    * Discards the same bit count as skipEntry.
    */
   void skipEntryData(VorbisBlockDecoder decoder) {
      decoder.readBitsFromBuffer(this.bytesConsumed * 8 + this.bitsConsumed);
   }

   /**
    * Builds codewords and tree exactly as buildHuffmanTree does, from the current codeLengths.
    */
   void buildHuffmanTreeSecond() {
      int[] codewords = new int[this.entryCount];
      int[] nextCodes = new int[33];

      for(int entry = 0; entry < this.entryCount; ++entry) {
         int length = this.codeLengths[entry];
         if (length != 0) {
            // Lowest bit of a prefix of this length.
            int bit = 1 << 32 - length;
            int code = nextCodes[length];
            codewords[entry] = code;
            int nextCode;
            if ((code & bit) == 0) {
               nextCode = code | bit;

               for(int shorter = length - 1; shorter >= 1; --shorter) {
                  int shorterCode = nextCodes[shorter];
                  if (shorterCode != code) {
                     break;
                  }

                  int shorterBit = 1 << 32 - shorter;
                  if ((shorterCode & shorterBit) != 0) {
                     nextCodes[shorter] = nextCodes[shorter - 1];
                     break;
                  }

                  nextCodes[shorter] = shorterCode | shorterBit;
               }
            } else {
               nextCode = nextCodes[length - 1];
            }

            nextCodes[length] = nextCode;

            // Moves longer lengths off the code just taken.
            for(int longer = length + 1; longer <= 32; ++longer) {
               int longerCode = nextCodes[longer];
               if (longerCode == code) {
                  nextCodes[longer] = nextCode;
               }
            }
         }
      }

      this.tree = new int[8];
      int nextFree = 0;

      for(int entry = 0; entry < this.entryCount; ++entry) {
         int length = this.codeLengths[entry];
         if (length != 0) {
            int codeword = codewords[entry];
            int node = 0;

            for(int bitIndex = 0; bitIndex < length; ++bitIndex) {
               int mask = Integer.MIN_VALUE >>> bitIndex;
               if ((codeword & mask) != 0) {
                  if (this.tree[node] == 0) {
                     this.tree[node] = nextFree;
                  }

                  node = this.tree[node];
               } else {
                  ++node;
               }

               if (node >= this.tree.length) {
                  int[] grown = new int[this.tree.length * 2];

                  for(int i = 0; i < this.tree.length; ++i) {
                     grown[i] = this.tree[i];
                  }

                  this.tree = grown;
               }

               mask >>>= 1;
            }

            // Leaf slots store the complemented entry number.
            this.tree[node] = ~entry;
            if (node >= nextFree) {
               nextFree = node + 1;
            }
         }
      }

   }

   /**
    * Repeats the codeword assignment and tree layout of buildHuffmanTree.
    */
   void buildHuffmanTreeThird() {
      int[] codewords = new int[this.entryCount];
      int[] nextCodes = new int[33];

      for(int entry = 0; entry < this.entryCount; ++entry) {
         int length = this.codeLengths[entry];
         if (length != 0) {
            // Marks the last bit of a length-n prefix, left-aligned.
            int bit = 1 << 32 - length;
            int code = nextCodes[length];
            codewords[entry] = code;
            int nextCode;
            if ((code & bit) == 0) {
               nextCode = code | bit;

               for(int shorter = length - 1; shorter >= 1; --shorter) {
                  int shorterCode = nextCodes[shorter];
                  if (shorterCode != code) {
                     break;
                  }

                  int shorterBit = 1 << 32 - shorter;
                  if ((shorterCode & shorterBit) != 0) {
                     nextCodes[shorter] = nextCodes[shorter - 1];
                     break;
                  }

                  nextCodes[shorter] = shorterCode | shorterBit;
               }
            } else {
               nextCode = nextCodes[length - 1];
            }

            nextCodes[length] = nextCode;

            for(int longer = length + 1; longer <= 32; ++longer) {
               int longerCode = nextCodes[longer];
               if (longerCode == code) {
                  nextCodes[longer] = nextCode;
               }
            }
         }
      }

      this.tree = new int[8];
      int nextFree = 0;

      for(int entry = 0; entry < this.entryCount; ++entry) {
         int length = this.codeLengths[entry];
         if (length != 0) {
            int codeword = codewords[entry];
            int node = 0;

            for(int bitIndex = 0; bitIndex < length; ++bitIndex) {
               int mask = Integer.MIN_VALUE >>> bitIndex;
               if ((codeword & mask) != 0) {
                  if (this.tree[node] == 0) {
                     this.tree[node] = nextFree;
                  }

                  node = this.tree[node];
               } else {
                  ++node;
               }

               if (node >= this.tree.length) {
                  int[] grown = new int[this.tree.length * 2];

                  for(int i = 0; i < this.tree.length; ++i) {
                     grown[i] = this.tree[i];
                  }

                  this.tree = grown;
               }

               mask >>>= 1;
            }

            // Negative leaf values stop decodeEntry's walk.
            this.tree[node] = ~entry;
            if (node >= nextFree) {
               nextFree = node + 1;
            }
         }
      }

   }

   /**
    * Discards the bits recorded by the last read, as skipEntry does.
    */
   void skipEntryBits(VorbisBlockDecoder decoder) {
      decoder.readBitsFromBuffer(this.bytesConsumed * 8 + this.bitsConsumed);
   }

   /**
    * Decodes one entry and returns its values row unchanged.
    */
   float[] decodeScaled(VorbisBlockDecoder decoder) {
      return this.values[this.decodeEntry(decoder)];
   }

   /**
    * Same root search as integerRoot.
    */
   static int integerRootSearch(int count, int dimensions) {
      int root = (int)Math.pow((double)count, 1.0D / (double)dimensions) + 1;

      while(true) {
         int product = 1;
         int base = root;
         int exponent;

         // Builds root to the power dimensions by repeated squaring.
         for(exponent = dimensions; exponent > 1; exponent >>= 1) {
            if ((exponent & 1) != 0) {
               product *= base;
            }

            base *= base;
         }

         int power;
         if (exponent == 1) {
            power = product * base;
         } else {
            power = product;
         }

         if (power <= count) {
            return root;
         }

         --root;
      }
   }

   /**
    * Parses the codebook with the same steps as readCodebook.
    */
   void readCodebookData(VorbisBlockDecoder decoder) {
      int startBitPosition = decoder.getBitPosition();
      int startPacketOffset = decoder.getPacketOffset();
      decoder.readBitsFromBuffer(24);
      this.dimensions = decoder.readBitsFromBuffer(16);
      this.entryCount = decoder.readBitsFromBuffer(24);
      if ((long)this.entryCount * (long)this.dimensions > Integer.MAX_VALUE) {
         throw new IllegalStateException();
      }

      if (this.codeLengths == null || this.codeLengths.length != this.entryCount) {
         this.codeLengths = new int[this.entryCount];
      }

      boolean ordered = decoder.readBitChecked() != 0;
      if (ordered) {
         int entry = 0;
         int length = decoder.readBitsFromBuffer(5) + 1;

         while(entry < this.entryCount) {
            int countBits = BitUtil.bitsNeeded(this.entryCount - entry, (byte)0);
            int runLength = decoder.readBitsFromBuffer(countBits);
            // Rejects a run longer than the entries left.
            if (runLength > this.entryCount - entry) {
               throw new IllegalStateException();
            }

            for(int i = 0; i < runLength; ++i) {
               this.codeLengths[entry++] = length;
            }

            ++length;
         }
      } else {
         boolean sparse = decoder.readBitChecked() != 0;

         for(int entry = 0; entry < this.entryCount; ++entry) {
            if (sparse && decoder.readBitChecked() == 0) {
               this.codeLengths[entry] = 0;
            } else {
               this.codeLengths[entry] = decoder.readBitsFromBuffer(5) + 1;
            }
         }
      }

      this.buildHuffmanTree();
      int lookupType = decoder.readBitsFromBuffer(4);
      if (lookupType > 0) {
         float minimum = decoder.decodeFloat32(decoder.readBitsFromBuffer(32));
         float delta = decoder.decodeFloat32(decoder.readBitsFromBuffer(32));
         int valueBits = decoder.readBitsFromBuffer(4) + 1;
         boolean cumulative = decoder.readBitChecked() != 0;
         int lookupCount;
         if (lookupType == 1) {
            // The lattice size comes from integerRoot.
            lookupCount = integerRoot(this.entryCount, this.dimensions);
         } else {
            lookupCount = this.entryCount * this.dimensions;
         }

         this.multiplicands = new int[lookupCount];

         for(int i = 0; i < lookupCount; ++i) {
            this.multiplicands[i] = decoder.readBitsFromBuffer(valueBits);
         }

         this.values = new float[this.entryCount][this.dimensions];
         if (lookupType == 1) {
            for(int entry = 0; entry < this.entryCount; ++entry) {
               float last = 0.0F;
               int divisor = 1;

               for(int dimension = 0; dimension < this.dimensions; ++dimension) {
                  // Splits the entry number into base-lookupCount digits, lowest dimension first.
                  int index = entry / divisor % lookupCount;
                  float value = (float)this.multiplicands[index] * delta + minimum + last;
                  this.values[entry][dimension] = value;
                  if (cumulative) {
                     last = value;
                  }

                  divisor *= lookupCount;
               }
            }
         } else {
            for(int entry = 0; entry < this.entryCount; ++entry) {
               float last = 0.0F;
               int index = entry * this.dimensions;

               for(int dimension = 0; dimension < this.dimensions; ++dimension) {
                  float value = (float)this.multiplicands[index] * delta + minimum + last;
                  this.values[entry][dimension] = value;
                  if (cumulative) {
                     last = value;
                  }

                  ++index;
               }
            }
         }
      }

      this.bitsConsumed = decoder.getBitPosition() - startBitPosition;
      this.bytesConsumed = decoder.getPacketOffset() - startPacketOffset;
   }

   /**
    * Returns the values row of the entry decoded from the next bits.
    */
   float[] decodeSamples(VorbisBlockDecoder decoder) {
      return this.values[this.decodeEntry(decoder)];
   }

   /**
    * Change in decoder.getPacketOffset() across the last read.
    */
   int bytesConsumed;
   /**
    * Number of codebook entries; sizes codeLengths and the rows of values.
    */
   int entryCount;
   /**
    * Change in decoder.getBitPosition() across the last read.
    */
   int bitsConsumed;
   /**
    * Floats per entry vector.
    */
   int dimensions;
   /**
    * Code length per entry, 1 to 32, or 0 for an unused sparse entry.
    */
   int[] codeLengths;
   /**
    * Decoded vectors indexed by entry number, built only for non-zero lookup types.
    */
   float[][] values;
   /**
    * Raw multiplicands as read from the stream, lookupCount of them.
    */
   int[] multiplicands;
   /**
    * Flat tree: non-negative slots link to a node's one-branch, negative slots hold the
    * complemented entry number.
    */
   int[] tree;
}
