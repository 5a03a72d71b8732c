/**
 * Holds the working state of a block decoder. Counters, buffers and size limits sit in plain
 * fields. The constructor allocates the lookup tables at fixed sizes: six tables of 258 entries
 * each for code lengths, base, limit and perm, 18002 selector slots, and 256 byte-usage flags. The
 * only other code is a static check on header codes.
 */
public final class BZip2Decoder {

   int blockIndex;
   int bitCount;
   int maxAlphaSize = 258;
   int numTables = 6;
   byte[] selectorMtf;
   int maxBlockSize = 18002;
   byte[] inputBuffer;
   byte[][] codeLengths;
   int inUseCount;
   byte[] selectors;
   int maxSelectors = 50;
   int origPointer;
   int nInUse;
   byte randomised;
   int runLength;
   int[] mtfBase;
   int groupSize = 16;
   int bytesRead;
   int bitBuffer;
   int[] unzftab;
   int tPos;
   int state;
   int nSelectors;
   int[] cftab;
   int nBlocksRead;
   boolean[] inUse;
   int bitsLive;
   byte[] seqToUnseq;
   byte[] mtfBuffer;
   int bytesOutput;
   int currentPos;
   byte[] tempBlock;
   int[][] limit;
   int[][] base;
   boolean[] inUseGroups;
   int[][] perm;
   int outputBufferSize = 4096;
   byte[] outputBuffer;
   byte lastByte;
   int[] minLens;

   /**
    * Sets the size limits again to the values the field initialisers already gave, then allocates
    * each table once. inputBuffer, outputBuffer and tempBlock stay null here.
    */
   BZip2Decoder() {
      this.groupSize = 16;
      this.maxAlphaSize = 258;
      this.numTables = 6;
      this.maxSelectors = 50;
      this.maxBlockSize = 18002;
      this.inUseCount = 0;
      this.blockIndex = 0;
      this.unzftab = new int[256];
      this.cftab = new int[257];
      this.inUse = new boolean[256];
      this.inUseGroups = new boolean[16];
      this.seqToUnseq = new byte[256];
      this.mtfBuffer = new byte[4096];
      this.mtfBase = new int[16];
      this.selectorMtf = new byte[18002];
      this.selectors = new byte[18002];
      this.codeLengths = new byte[6][258];
      this.base = new int[6][258];
      this.limit = new int[6][258];
      this.perm = new int[6][258];
      this.minLens = new int[6];
   }

   /**
    * Returns true only when code is 12 or 18; the second argument does not affect the result.
    */
   static boolean isAcceptableHeaderCode(int code, int unused) {
      return 18 != code && 12 != code?false:true;
   }
}
