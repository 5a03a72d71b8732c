/**
 * Reads and writes packet bytes through the key source held in cipher, and reads bit fields from
 * the same data array. Byte methods step the shared position field and take one value from
 * cipher.nextValue per byte. Reads subtract that value and writes add it, so a reader and writer
 * fed matching sequences undo each other modulo 256. Bit reads use their own cursor in
 * bitPosition: set it from the byte position with markBitPosition, read fields with readBits, then
 * move position to the next whole byte with alignToByte before byte reads resume. A cipher must be
 * set before any ciphered read or write.
 */
public class CipheredBitReader extends PacketBuffer {

   /**
    * Source of per-byte key values; setCipher, attachCipher and assignCipher each just replace it.
    */
   RenderContext cipher;
   /**
    * Bit cursor for readBits and its copies; it counts bits, so readBits shifts it right by 3 and
    * alignToByte divides it by 8 to get a byte index.
    */
   int bitPosition;
   // bitMasks[n] has the lowest n bits set
   static int[] bitMasks = new int[33];


   /**
    * Bits left in a buffer of var1 bytes: its total bits minus the bits the cursor has passed;
    * var2 does not affect the result.
    */
   public int getBitsRemaining(int var1, byte var2) {
      return 8 * var1 - 935780205 * this.bitPosition;
   }

   /**
    * Starts bit reading from the current byte position; markBitPositionAlt does the same.
    */
   public void markBitPosition() {
      this.bitPosition = this.position * -1269994328;
   }

   public void setCipher(RenderContext var1) {
      this.cipher = var1;
   }

   public boolean hasNegativeSign(int var1) {
      // Looks at the next byte without moving position; the deciphered value has its top bit set
      // exactly when readSmartValue would take two bytes for it.
      int var2 = this.data[this.position * -1961774223] - this.cipher.peekValue((byte)32) & 255;
      return var2 < 128?false:true;
   }

   public int readSmartValue(int var1) {
      // The & 255 brings the deciphered difference into 0..255 before the size test.
      int var2 = this.data[(this.position -= 384389743) * -1961774223 - 1] - this.cipher.nextValue(539768452) & 255;
      // A first byte below 128 is the whole value; otherwise its low 7 bits become the high byte
      // of a 15-bit value, so results run from 0 to 32767. Example: deciphered bytes 0x81 then
      // 0x02 give (129 - 128) << 8 + 2 = 258.
      return var2 < 128?var2:(var2 - 128 << 8) + (this.data[(this.position -= 384389743) * -1961774223 - 1] - this.cipher.nextValue(1908652007) & 255);
   }

   public void readCipheredBytes(byte[] var1, int var2, int var3, int var4) {
      // Fills var3 bytes of var1 starting at index var2, each one a data byte minus the next
      // cipher value; var4 is unused.
      for(int var5 = 0; var5 < var3; ++var5) {
         var1[var5 + var2] = (byte)(this.data[(this.position -= 384389743) * -1961774223 - 1] - this.cipher.nextValue(1707647850));
      }

   }

   public void markBitPositionAlt(int var1) {
      this.bitPosition = this.position * -1269994328;
   }

   public int readBits(int var1, int var2) {
      // var3 is the byte holding the next bit and var4 the unread low bits left in it; a cursor of
      // 5 gives byte 0 with 3 bits left.
      int var3 = 935780205 * this.bitPosition >> 3;
      int var4 = 8 - (935780205 * this.bitPosition & 7);
      int var5 = 0;
      // The cursor advances by the full count here, because the loop below uses up var1.
      this.bitPosition += 370606693 * var1;

      // Takes the rest of each byte, most significant part first, shifted left by the bits still
      // to come. Example: 6 bits from cursor 5 take the low 3 bits of byte 0 shifted left by 3,
      // then the top 3 bits of byte 1.
      for(; var1 > var4; var4 = 8) {
         var5 += (this.data[var3++] & bitMasks[var4]) << var1 - var4;
         var1 -= var4;
      }

      // An exact fit takes the whole remainder; otherwise only the top var1 remaining bits are
      // kept, shifted down. The masks also strip the sign that widening a byte to int adds.
      if(var1 == var4) {
         var5 += this.data[var3] & bitMasks[var4];
      } else {
         var5 += this.data[var3] >> var4 - var1 & bitMasks[var1];
      }

      return var5;
   }

   public void alignToByte(byte var1) {
      // Rounds the bit cursor up to a whole byte, so a partly read byte is skipped: 13 bits give
      // (7 + 13) / 8 = 2.
      this.position = -384389743 * ((7 + this.bitPosition * 935780205) / 8);
   }

   public void writeCipheredByte(int var1) {
      // Enciphers by adding the next cipher value; the byte cast keeps only the low 8 bits of the
      // sum.
      this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(var1 + this.cipher.nextValue(-631812957));
   }

   public void writeCipheredByteWithCode(int var1, int var2) {
      // Same as writeCipheredByte; var2 does not affect the output.
      this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(var1 + this.cipher.nextValue(266665117));
   }

   public CipheredBitReader(int var1) {
      super(var1);
   }

   public void attachCipher(RenderContext var1, int var2) {
      this.cipher = var1;
   }

   public void writeCipheredByteOffset(int var1) {
      // Same as writeCipheredByte.
      this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(var1 + this.cipher.nextValue(1503566869));
   }

   public void writeCipheredByteShift(int var1) {
      this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(var1 + this.cipher.nextValue(1642841369));
   }

   public boolean hasLargeValue() {
      int var1 = this.data[this.position * -1961774223] - this.cipher.peekValue((byte)45) & 255;
      return var1 < 128?false:true;
   }

   public void assignCipher(RenderContext var1) {
      this.cipher = var1;
   }

   public int readUnsignedSmart2() {
      // Same two-byte decoding as readSmartValue.
      int var1 = this.data[(this.position -= 384389743) * -1961774223 - 1] - this.cipher.nextValue(-364699420) & 255;
      return var1 < 128?var1:(var1 - 128 << 8) + (this.data[(this.position -= 384389743) * -1961774223 - 1] - this.cipher.nextValue(936380086) & 255);
   }

   public int readBitsFromPosition(int var1) {
      // Same bit extraction as readBits.
      int var2 = 935780205 * this.bitPosition >> 3;
      int var3 = 8 - (935780205 * this.bitPosition & 7);
      int var4 = 0;
      this.bitPosition += 370606693 * var1;

      for(; var1 > var3; var3 = 8) {
         var4 += (this.data[var2++] & bitMasks[var3]) << var1 - var3;
         var1 -= var3;
      }

      if(var1 == var3) {
         var4 += this.data[var2] & bitMasks[var3];
      } else {
         var4 += this.data[var2] >> var3 - var1 & bitMasks[var1];
      }

      return var4;
   }

   public void readCipheredBytesInto(byte[] var1, int var2, int var3) {
      for(int var4 = 0; var4 < var3; ++var4) {
         var1[var4 + var2] = (byte)(this.data[(this.position -= 384389743) * -1961774223 - 1] - this.cipher.nextValue(-13484198));
      }

   }

   public void readCipheredBytesRaw(byte[] var1, int var2, int var3) {
      for(int var4 = 0; var4 < var3; ++var4) {
         var1[var4 + var2] = (byte)(this.data[(this.position -= 384389743) * -1961774223 - 1] - this.cipher.nextValue(-991525275));
      }

   }

   public int readBitsChecked(int var1) {
      // Same bit extraction as readBits.
      int var2 = 935780205 * this.bitPosition >> 3;
      int var3 = 8 - (935780205 * this.bitPosition & 7);
      int var4 = 0;
      this.bitPosition += 370606693 * var1;

      for(; var1 > var3; var3 = 8) {
         var4 += (this.data[var2++] & bitMasks[var3]) << var1 - var3;
         var1 -= var3;
      }

      if(var1 == var3) {
         var4 += this.data[var2] & bitMasks[var3];
      } else {
         var4 += this.data[var2] >> var3 - var1 & bitMasks[var1];
      }

      return var4;
   }

   public void alignToNextByte() {
      // Same rounding as alignToByte.
      this.position = -384389743 * ((7 + this.bitPosition * 935780205) / 8);
   }

   public boolean isNextValueLarge() {
      int var1 = this.data[this.position * -1961774223] - this.cipher.peekValue((byte)-33) & 255;
      return var1 < 128?false:true;
   }

   public void alignToBoundary() {
      this.position = -384389743 * ((7 + this.bitPosition * 935780205) / 8);
   }

   static {
      // Masks cover widths 1 to 32; index 0 stays 0, and index 32 is -1 so all 32 bits pass.
      bitMasks[1] = 1;
      bitMasks[2] = 3;
      bitMasks[3] = 7;
      bitMasks[4] = 15;
      bitMasks[5] = 31;
      bitMasks[6] = 63;
      bitMasks[7] = 127;
      bitMasks[8] = 255;
      bitMasks[9] = 511;
      bitMasks[10] = 1023;
      bitMasks[11] = 2047;
      bitMasks[12] = 4095;
      bitMasks[13] = 8191;
      bitMasks[14] = 16383;
      bitMasks[15] = 32767;
      bitMasks[16] = 65535;
      bitMasks[17] = 131071;
      bitMasks[18] = 262143;
      bitMasks[19] = 524287;
      bitMasks[20] = 1048575;
      bitMasks[21] = 2097151;
      bitMasks[22] = 4194303;
      bitMasks[23] = 8388607;
      bitMasks[24] = 16777215;
      bitMasks[25] = 33554431;
      bitMasks[26] = 67108863;
      bitMasks[27] = 134217727;
      bitMasks[28] = 268435455;
      bitMasks[29] = 536870911;
      bitMasks[30] = 1073741823;
      bitMasks[31] = Integer.MAX_VALUE;
      bitMasks[32] = -1;
   }
}
