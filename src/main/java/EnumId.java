/**
 * Defines three shared instances of an IdentifiedEnum type whose getId, getIndex and getValue all
 * return one product of the stored field, plus static helpers: a radix formatter with an optional
 * plus sign, a ChannelType lookup by id and a forward to a cache expiry.
 */
public class EnumId implements IdentifiedEnum {
   public static EnumId TWO;
   int id;
   public static EnumId ONE;
   public static EnumId ZERO = new EnumId(0);
   public static int counter;

	static{
		// ZERO is set by its field initializer before this block runs, so DEFAULT below already
		// sees it.
		TWO = new EnumId(1);
		ONE = new EnumId(2);
	}
   static EnumId DEFAULT = ZERO;
   // The id of DEFAULT, the type a definition holds while nothing sets it.
   static final int TYPE_A = 0;

   /**
    * Builds a new array on each call, ordered ONE, TWO, ZERO, as do the other valuesX methods.
    */
   public static EnumId[] valuesA() {
		return new EnumId[] { ONE, TWO, ZERO };
	}

   public static EnumId[] valuesB() {
		return new EnumId[] { ONE, TWO, ZERO };
	}

   @Override
   public int getId() {
		return -1475899797 * id;
	}

   @Override
   public int getIndex() {
	   return -1475899797 * id;
   }

   public static EnumId[] valuesC() {
		return new EnumId[] { ONE, TWO, ZERO };
	}

   EnumId(int value) {
		id = value * 904638019;
	}

   public static EnumId[] valuesD() {
		return new EnumId[] { ONE, TWO, ZERO };
	}

   @Override
   public int getValue(int unused) {
		return -1475899797 * id;
	}

   public static EnumId[] valuesE() {
		return new EnumId[] { ONE, TWO, ZERO };
	}

   /**
	 * Converts an integer to a string with the specified radix.
	 * @param value The value.
	 * @param radix The radix.
	 * @param writePlus Whether to write a plus for non-negative values.
	 * @return The new string.
	 */
   static String toRadixString(int value, int radix, boolean writePlus, byte pad) {
		if (radix < 2 || radix > 36)
			throw new IllegalArgumentException(radix + "");
		// The plus path counts one slot for the sign and one per digit, then fills from the right;
		// 255 in radix 16 gives length 3 and "+ff", since digits from 10 up add 87 to reach
		// lowercase letters.
		if (writePlus && value >= 0) {
			int length = 2;
			for (int i = value / radix; i != 0; i /= radix)
				++length;

			char[] characters = new char[length];
			characters[0] = '+';
			for (int position = length - 1; position > 0; position--) {
				int previous = value;
				value /= radix;
				int digit = previous - value * radix;
				if (digit >= 10)
					characters[position] = (char) (digit + 87);
				else
					characters[position] = (char) (48 + digit);
			}
			return new String(characters);
		}
		return Integer.toString(value, radix);
	}

   public static ChannelType findById(int id, byte unused) {
		// Returns the first of five instances whose scaled id matches, or null when none does.
		if (441767595 * ChannelType.zeroChannel.id == id)
			return ChannelType.zeroChannel;
		if (id == 441767595 * ChannelType.zero.id)
			return ChannelType.zero;
		if (441767595 * ChannelType.one.id == id)
			return ChannelType.one;
		if (441767595 * ChannelType.two.id == id)
			return ChannelType.two;
		if (ChannelType.three.id * 441767595 == id)
			return ChannelType.three;
		return null;
	}

   static void clearSlot(int id, int unused) {
		FriendListUtil.cache.expireStale(id, -1948080797);
	}

}
