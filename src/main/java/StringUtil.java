/**
 * Static helpers for strings, characters and integers: counting and replacing single characters,
 * joining a range of array entries, splitting on a separator, validating and formatting integers
 * in radix 2 to 36, 31-multiplier hashes in int and long arithmetic, edit distance, and
 * character-class tests. The methods share no state and need no call order; several pairs have
 * identical bodies. A few delegate to parsing, formatting or encoding helpers in other classes,
 * and the last method pops script operands from a ScriptState onto a Widget.
 */
public final class StringUtil {
	public static int[] cachedIntArray;
	public static int[] colorLookupAlt;

	/**
	 * Only the 52 unaccented ASCII letters pass; 'é' or digits return false.
	 */
	public static boolean isAsciiLetter(char c) {
		return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}

	/**
	 * Linear scan; an empty sequence gives 0.
	 */
	static int countChar(CharSequence text, char target) {
		int count = 0;

		for (int index = 0; index < text.length(); ++index) {
			if (text.charAt(index) == target) {
				++count;
			}
		}

		return count;
	}

	/**
	 * Same scan as countChar: the number of positions where charAt equals target.
	 */
	static int countCharInSequence(CharSequence text, char target) {
		int count = 0;

		for (int index = 0; index < text.length(); ++index) {
			if (text.charAt(index) == target) {
				++count;
			}
		}

		return count;
	}

	/**
	 * Only ASCII '0' to '9'; other Unicode digits return false.
	 */
	public static boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}

	/**
	 * Concatenates values[start] through values[start + count - 1]; each entry must be a
	 * CharSequence or null, otherwise the cast throws ClassCastException.
	 */
	public static String joinObjects(Object[] values, int start, int count) {
		if (count == 0) {
			return "";
		} else if (1 == count) {
			// A single entry is returned without a builder, so no copy is made beyond toString.
			CharSequence single = (CharSequence)values[start];
			return single == null ? "null" : single.toString();
		} else {
			int end = start + count;
			int length = 0;

			CharSequence part;
			// null entries are written as "null", four characters long
			for (int index = start; index < end; ++index) {
				part = (CharSequence)values[index];
				if (part == null) {
					length += 4;
				} else {
					length += part.length();
				}
			}

			// The builder is sized exactly; for ["ab", null, "c"] the first pass gives 2 + 4 + 1 =
			// 7 and the result is "abnullc".
			StringBuilder builder = new StringBuilder(length);

			for (int index = start; index < end; ++index) {
				part = (CharSequence)values[index];
				if (part == null) {
					builder.append("null");
				} else {
					builder.append(part);
				}
			}

			return builder.toString();
		}
	}

	/**
	 * Same 31-multiplier recurrence as hashString, but each char is first mapped through
	 * CharacterEncoding.charToByte, so the result follows that mapping rather than the raw code.
	 */
	public static int hashSalted(CharSequence text) {
		int length = text.length();
		int hash = 0;

		// 31 * hash + mapped character
		for (int index = 0; index < length; ++index) {
			hash = (hash << 5) - hash + CharacterEncoding.charToByte(text.charAt(index), -78827043);
		}

		return hash;
	}

	/**
	 * Same joining as joinObjects: count 0 gives "", one entry gives its string or "null", and
	 * more are sized in a first pass and appended in a second.
	 */
	public static String joinObjectsCopy(Object[] values, int start, int count) {
		if (count == 0) {
			return "";
		} else if (1 == count) {
			CharSequence single = (CharSequence)values[start];
			return single == null ? "null" : single.toString();
		} else {
			int end = start + count;
			int length = 0;

			CharSequence part;
			for (int index = start; index < end; ++index) {
				part = (CharSequence)values[index];
				if (part == null) {
					length += 4;
				} else {
					length += part.length();
				}
			}

			StringBuilder builder = new StringBuilder(length);

			for (int index = start; index < end; ++index) {
				part = (CharSequence)values[index];
				if (part == null) {
					builder.append("null");
				} else {
					builder.append(part);
				}
			}

			return builder.toString();
		}
	}

	/**
	 * Delegates to ModelCache.isValidInteger with radix 10 and true; acceptance rules rest with
	 * that method.
	 */
	public static boolean isValidInteger(CharSequence text) {
		return ModelCache.isValidInteger(text, 10, true, (byte)1);
	}

	/**
	 * Checks that the text parses as an int in the given radix without building an Integer or
	 * throwing on bad input; only the radix range throws.
	 */
	static boolean isValidRadixInteger(CharSequence text, int radix, boolean allowPlus) {
		if (radix >= 2 && radix <= 36) {
			boolean negative = false;
			boolean hasDigits = false;
			int value = 0;
			int length = text.length();

			for (int index = 0; index < length; ++index) {
				int digit = text.charAt(index);
				// A sign is accepted only as the first char; '-' anywhere later falls into the
				// digit mapping and fails it. '+' is skipped only when allowPlus is set.
				if (index == 0) {
					if (45 == digit) {
						negative = true;
						continue;
					}

					if (digit == 43 && allowPlus) {
						continue;
					}
				}

				// Maps '0'-'9' to 0-9 and both 'A'-'Z' and 'a'-'z' to 10-35, so 'F' and 'f' both
				// give 15; any other char rejects the text.
				if (digit >= 48 && digit <= 57) {
					digit -= 48;
				} else if (digit >= 65 && digit <= 90) {
					digit -= 55;
				} else if (digit >= 97 && digit <= 122) {
					digit -= 87;
				} else {
					return false;
				}

				if (digit >= radix) {
					return false;
				}

				// Negative numbers are accumulated downward, so "-2147483648" fits even though its
				// positive value would not.
				if (negative) {
					digit = -digit;
				}

				// For "2147483648" in radix 10, value is 214748364 and next wraps to -2147483648;
				// dividing back gives -214748364, not value, so false is returned.
				int next = digit + value * radix;
				// overflow check
				if (next / radix != value) {
					return false;
				}

				value = next;
				hasDigits = true;
			}

			// False when no digit was seen, so "", "-" and "+" are rejected.
			return hasDigits;
		} else {
			throw new IllegalArgumentException("" + radix);
		}
	}

	/**
	 * Same validation as isValidRadixInteger: radix 2 to 36 or IllegalArgumentException, one
	 * leading sign, wrap detected by dividing back.
	 */
	static boolean isValidRadixIntegerCopy(CharSequence text, int radix, boolean allowPlus) {
		if (radix >= 2 && radix <= 36) {
			boolean negative = false;
			boolean hasDigits = false;
			int value = 0;
			int length = text.length();

			for (int index = 0; index < length; ++index) {
				int digit = text.charAt(index);
				if (index == 0) {
					if (45 == digit) {
						negative = true;
						continue;
					}

					if (digit == 43 && allowPlus) {
						continue;
					}
				}

				if (digit >= 48 && digit <= 57) {
					digit -= 48;
				} else if (digit >= 65 && digit <= 90) {
					digit -= 55;
				} else if (digit >= 97 && digit <= 122) {
					digit -= 87;
				} else {
					return false;
				}

				if (digit >= radix) {
					return false;
				}

				if (negative) {
					digit = -digit;
				}

				int next = digit + value * radix;
				if (next / radix != value) {
					return false;
				}

				value = next;
				hasDigits = true;
			}

			return hasDigits;
		} else {
			throw new IllegalArgumentException("" + radix);
		}
	}

	/**
	 * Parses via PageLoader.parseIntRadix with radix 10; handling of invalid text is decided
	 * there.
	 */
	public static int parseDecimalInt(CharSequence text) {
		return PageLoader.parseIntRadix(text, 10, true, 32888);
	}

	/**
	 * Only a non-negative value with showPlus takes the radix-10 formatter; negatives and showPlus
	 * false use plain Integer.toString.
	 */
	public static String formatInt(int value, boolean showPlus) {
		if (showPlus && value >= 0) {
			return EnumId.toRadixString(value, 10, showPlus, (byte)8);
		} else {
			return Integer.toString(value);
		}
	}

	public static String formatIntCopy(int value, boolean showPlus) {
		if (showPlus && value >= 0) {
			return EnumId.toRadixString(value, 10, showPlus, (byte)8);
		} else {
			return Integer.toString(value);
		}
	}

	/**
	 * With showPlus and a non-negative value the digits are built by hand so a leading '+' can be
	 * written; other cases use Integer.toString.
	 */
	static String toRadixString(int value, int radix, boolean showPlus) {
		if (radix >= 2 && radix <= 36) {
			if (showPlus && value >= 0) {
				// Starts at 2 for the '+' and the lowest digit, then adds one per extra digit; 255
				// in radix 16 gives 255/16 = 15, then 0, so length 3.
				int length = 2;

				int cursor;
				for (cursor = value / radix; cursor != 0; ++length) {
					cursor /= radix;
				}

				char[] chars = new char[length];
				chars[0] = '+';

				// Fills from the right, peeling the lowest digit each pass; 255 in radix 16 yields
				// "+ff" and 0 yields "+0".
				for (cursor = length - 1; cursor > 0; --cursor) {
					int previous = value;
					value /= radix;
					int digit = previous - value * radix;
					if (digit >= 10) {
						// Digits 10 to 35 become lowercase 'a' to 'z', matching Integer.toString.
						chars[cursor] = (char)(digit + 87);
					} else {
						chars[cursor] = (char)(48 + digit);
					}
				}

				return new String(chars);
			} else {
				return Integer.toString(value, radix);
			}
		} else {
			throw new IllegalArgumentException("" + radix);
		}
	}

	/**
	 * Replaces every occurrence of one char with a string in two passes: count to size the
	 * builder, then copy.
	 */
	public static String replaceCharWith(String text, char target, String replacement) {
		int textLength = text.length();
		int replacementLength = replacement.length();
		int capacity = textLength;
		// Each match changes the length by replacementLength - 1; for "a.b.c", '.', "::" that is 1
		// per match, so capacity is 5 + 2 = 7 and the result is "a::b::c". An empty replacement
		// makes growth -1.
		int growth = replacementLength - 1;
		// pre-size the builder for every occurrence of the target
		if (growth != 0) {
			int searchIndex = 0;

			while (true) {
				searchIndex = text.indexOf(target, searchIndex);
				if (searchIndex < 0) {
					break;
				}

				// Resuming after the match keeps indexOf from finding the same char forever.
				++searchIndex;
				capacity += growth;
			}
		}

		StringBuilder builder = new StringBuilder(capacity);
		int start = 0;

		// Copies the text between matches, then the replacement; the tail after the last match is
		// appended when indexOf returns -1.
		while (true) {
			int match = text.indexOf(target, start);
			if (match < 0) {
				builder.append(text.substring(start));
				return builder.toString();
			}

			builder.append(text.substring(start, match));
			builder.append(replacement);
			start = match + 1;
		}
	}

	/**
	 * Edit distance counting single-char insertions, deletions and substitutions, using two rows
	 * of length firstLength + 1 instead of a full table.
	 */
	public static int levenshteinDistance(CharSequence first, CharSequence second) {
		int firstLength = first.length();
		int secondLength = second.length();
		if (firstLength == 0) {
			return secondLength;
		} else if (secondLength == 0) {
			return firstLength;
		} else {
			int[] previous = new int[firstLength + 1];
			int[] current = new int[firstLength + 1];

			int index;
			// Row zero holds 0..firstLength, the cost of building each prefix of first from
			// nothing.
			for (index = 0; index <= firstLength; previous[index] = index++) {
			}

			for (index = 1; index <= secondLength; ++index) {
				current[0] = index;
				char ch = second.charAt(index - 1);

				for (int column = 1; column <= firstLength; ++column) {
					// Takes the cheapest of insertion, deletion, and match or substitution. For
					// "ab" and "b": row [0,1,2] becomes [1,1,1], so the distance is 1.
					current[column] = Math.min(Math.min(current[column - 1] + 1, previous[column] + 1), previous[column - 1] + (ch == first.charAt(column - 1) ? 0 : 1));
				}

				// Swapping reuses the old row's array as the next row, so no array is allocated
				// per row.
				int[] swap = previous;
				previous = current;
				current = swap;
			}

			// After the final swap, previous holds the last computed row.
			return previous[firstLength];
		}
	}

	/**
	 * Throws on any call, so the class cannot be instantiated, not even by reflection.
	 */
	StringUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * (hash << 5) - hash is 31 * hash, so this matches String.hashCode for the same chars, with
	 * int wrap-around; "ab" gives 97 * 31 + 98 = 3105.
	 */
	public static int hashString(CharSequence text) {
		int length = text.length();
		int hash = 0;

		for (int index = 0; index < length; ++index) {
			hash = (hash << 5) - hash + text.charAt(index);
		}

		return hash;
	}

	/**
	 * Same recurrence as hashString, but in long arithmetic, so short inputs like "ab" (3105)
	 * agree with the int hash and wrap-around starts only for longer texts.
	 */
	public static long hashLong(CharSequence text) {
		int length = text.length();
		long hash = 0L;

		for (int index = 0; index < length; ++index) {
			hash = (hash << 5) - hash + text.charAt(index);
		}

		return hash;
	}

	/**
	 * Same two-pass replacement as replaceCharWith.
	 */
	public static String replaceCharWithCopy(String text, char target, String replacement) {
		int textLength = text.length();
		int replacementLength = replacement.length();
		int capacity = textLength;
		int growth = replacementLength - 1;
		if (growth != 0) {
			int searchIndex = 0;

			while (true) {
				searchIndex = text.indexOf(target, searchIndex);
				if (searchIndex < 0) {
					break;
				}

				++searchIndex;
				capacity += growth;
			}
		}

		StringBuilder builder = new StringBuilder(capacity);
		int start = 0;

		while (true) {
			int match = text.indexOf(target, start);
			if (match < 0) {
				builder.append(text.substring(start));
				return builder.toString();
			}

			builder.append(text.substring(start, match));
			builder.append(replacement);
			start = match + 1;
		}
	}

	/**
	 * Same long hash as hashLong.
	 */
	public static long hashLongCopy(CharSequence text) {
		int length = text.length();
		long hash = 0L;

		for (int index = 0; index < length; ++index) {
			hash = (hash << 5) - hash + text.charAt(index);
		}

		return hash;
	}

	/**
	 * Same range join as joinObjects, with null entries written as "null".
	 */
	public static String joinObjectsAlt(Object[] values, int start, int count) {
		if (count == 0) {
			return "";
		} else if (1 == count) {
			CharSequence single = (CharSequence)values[start];
			return single == null ? "null" : single.toString();
		} else {
			int end = start + count;
			int length = 0;

			CharSequence part;
			for (int index = start; index < end; ++index) {
				part = (CharSequence)values[index];
				if (part == null) {
					length += 4;
				} else {
					length += part.length();
				}
			}

			StringBuilder builder = new StringBuilder(length);

			for (int index = start; index < end; ++index) {
				part = (CharSequence)values[index];
				if (part == null) {
					builder.append("null");
				} else {
					builder.append(part);
				}
			}

			return builder.toString();
		}
	}

	/**
	 * Same two-row edit distance as levenshteinDistance.
	 */
	public static int levenshteinDistanceAlt(CharSequence first, CharSequence second) {
		int firstLength = first.length();
		int secondLength = second.length();
		if (firstLength == 0) {
			return secondLength;
		} else if (secondLength == 0) {
			return firstLength;
		} else {
			int[] previous = new int[firstLength + 1];
			int[] current = new int[firstLength + 1];

			int index;
			for (index = 0; index <= firstLength; previous[index] = index++) {
			}

			for (index = 1; index <= secondLength; ++index) {
				current[0] = index;
				char ch = second.charAt(index - 1);

				for (int column = 1; column <= firstLength; ++column) {
					current[column] = Math.min(Math.min(current[column - 1] + 1, previous[column] + 1), previous[column - 1] + (ch == first.charAt(column - 1) ? 0 : 1));
				}

				int[] swap = previous;
				previous = current;
				current = swap;
			}

			return previous[firstLength];
		}
	}

	/**
	 * Same '+'-prefixed formatting as toRadixString.
	 */
	static String toRadixStringAlt(int value, int radix, boolean showPlus) {
		if (radix >= 2 && radix <= 36) {
			if (showPlus && value >= 0) {
				int length = 2;

				int cursor;
				for (cursor = value / radix; cursor != 0; ++length) {
					cursor /= radix;
				}

				char[] chars = new char[length];
				chars[0] = '+';

				for (cursor = length - 1; cursor > 0; --cursor) {
					int previous = value;
					value /= radix;
					int digit = previous - value * radix;
					if (digit >= 10) {
						chars[cursor] = (char)(digit + 87);
					} else {
						chars[cursor] = (char)(48 + digit);
					}
				}

				return new String(chars);
			} else {
				return Integer.toString(value, radix);
			}
		} else {
			throw new IllegalArgumentException("" + radix);
		}
	}

	/**
	 * Same long 31-multiplier hash as hashLong.
	 */
	public static long hashLongAlt(CharSequence text) {
		int length = text.length();
		long hash = 0L;

		for (int index = 0; index < length; ++index) {
			hash = (hash << 5) - hash + text.charAt(index);
		}

		return hash;
	}

	/**
	 * Same edit distance as levenshteinDistance; empty inputs return the other length.
	 */
	public static int levenshteinDistanceCopy(CharSequence first, CharSequence second) {
		int firstLength = first.length();
		int secondLength = second.length();
		if (firstLength == 0) {
			return secondLength;
		} else if (secondLength == 0) {
			return firstLength;
		} else {
			int[] previous = new int[firstLength + 1];
			int[] current = new int[firstLength + 1];

			int index;
			for (index = 0; index <= firstLength; previous[index] = index++) {
			}

			for (index = 1; index <= secondLength; ++index) {
				current[0] = index;
				char ch = second.charAt(index - 1);

				for (int column = 1; column <= firstLength; ++column) {
					current[column] = Math.min(Math.min(current[column - 1] + 1, previous[column] + 1), previous[column - 1] + (ch == first.charAt(column - 1) ? 0 : 1));
				}

				int[] swap = previous;
				previous = current;
				current = swap;
			}

			return previous[firstLength];
		}
	}

	/**
	 * ASCII digit test, identical to isDigit.
	 */
	public static boolean isDigitAlt(char c) {
		return c >= '0' && c <= '9';
	}

	/**
	 * Same long hash as hashLong.
	 */
	public static long hashLongSecond(CharSequence text) {
		int length = text.length();
		long hash = 0L;

		for (int index = 0; index < length; ++index) {
			hash = (hash << 5) - hash + text.charAt(index);
		}

		return hash;
	}

	/**
	 * ASCII digit test, identical to isDigit.
	 */
	public static boolean isDigitSecond(char c) {
		return c >= '0' && c <= '9';
	}

	/**
	 * Same radix formatting as toRadixString; a radix outside 2 to 36 throws.
	 */
	static String toRadixStringSecond(int value, int radix, boolean showPlus) {
		if (radix >= 2 && radix <= 36) {
			if (showPlus && value >= 0) {
				int length = 2;

				int cursor;
				for (cursor = value / radix; cursor != 0; ++length) {
					cursor /= radix;
				}

				char[] chars = new char[length];
				chars[0] = '+';

				for (cursor = length - 1; cursor > 0; --cursor) {
					int previous = value;
					value /= radix;
					int digit = previous - value * radix;
					if (digit >= 10) {
						chars[cursor] = (char)(digit + 87);
					} else {
						chars[cursor] = (char)(48 + digit);
					}
				}

				return new String(chars);
			} else {
				return Integer.toString(value, radix);
			}
		} else {
			throw new IllegalArgumentException("" + radix);
		}
	}

	/**
	 * Same two-pass char replacement as replaceCharWith.
	 */
	public static String replaceCharWithSecond(String text, char target, String replacement) {
		int textLength = text.length();
		int replacementLength = replacement.length();
		int capacity = textLength;
		int growth = replacementLength - 1;
		if (growth != 0) {
			int searchIndex = 0;

			while (true) {
				searchIndex = text.indexOf(target, searchIndex);
				if (searchIndex < 0) {
					break;
				}

				++searchIndex;
				capacity += growth;
			}
		}

		StringBuilder builder = new StringBuilder(capacity);
		int start = 0;

		while (true) {
			int match = text.indexOf(target, start);
			if (match < 0) {
				builder.append(text.substring(start));
				return builder.toString();
			}

			builder.append(text.substring(start, match));
			builder.append(replacement);
			start = match + 1;
		}
	}

	/**
	 * Counts occurrences of target, 0 for an empty sequence.
	 */
	static int countCharAlt(CharSequence text, char target) {
		int count = 0;

		for (int index = 0; index < text.length(); ++index) {
			if (text.charAt(index) == target) {
				++count;
			}
		}

		return count;
	}

	/**
	 * Same two-pass char replacement as replaceCharWith.
	 */
	public static String replaceCharWithThird(String text, char target, String replacement) {
		int textLength = text.length();
		int replacementLength = replacement.length();
		int capacity = textLength;
		int growth = replacementLength - 1;
		if (growth != 0) {
			int searchIndex = 0;

			while (true) {
				searchIndex = text.indexOf(target, searchIndex);
				if (searchIndex < 0) {
					break;
				}

				++searchIndex;
				capacity += growth;
			}
		}

		StringBuilder builder = new StringBuilder(capacity);
		int start = 0;

		while (true) {
			int match = text.indexOf(target, start);
			if (match < 0) {
				builder.append(text.substring(start));
				return builder.toString();
			}

			builder.append(text.substring(start, match));
			builder.append(replacement);
			start = match + 1;
		}
	}

	/**
	 * Splits on every separator, keeping empty pieces, so the result always has count + 1 entries.
	 */
	public static String[] splitChar(String text, char separator) {
		int count = RecordInfo.countChar(text, separator, (byte)89);
		String[] parts = new String[count + 1];
		int partIndex = 0;
		int start = 0;

		int separatorNumber;
		for (separatorNumber = 0; separatorNumber < count; ++separatorNumber) {
			int end = start;

			// Each outer pass scans forward to the next separator, so count must equal the number
			// of separators in text.
			while (text.charAt(end) != separator) {
				++end;
			}

			parts[partIndex++] = text.substring(start, end);
			start = end + 1;
		}

		// The piece after the last separator goes last; for "a,,b" with ',' the result is "a", "",
		// "b", and a text without separators yields itself alone.
		parts[count] = text.substring(start);
		return parts;
	}

	/**
	 * Accepts printable ASCII 32 to 126, the range 160 to 255 and five listed code points; control
	 * chars, 127 to 159 and everything else are rejected.
	 */
	public static boolean isPrintableCp1252(char c) {
		if (c >= ' ' && c <= '~') {
			return true;
		} else if (c >= 160 && c <= 255) {
			return true;
		} else if (c != 8364 && 338 != c && 8212 != c && c != 339 && 376 != c) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Same character test as isPrintableCp1252.
	 */
	public static boolean isPrintableCp1252Copy(char c) {
		if (c >= ' ' && c <= '~') {
			return true;
		} else if (c >= 160 && c <= 255) {
			return true;
		} else if (c != 8364 && 338 != c && 8212 != c && c != 339 && 376 != c) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Pops a string operand from the script state's object stack, then lets
	 * ProgressBarRenderer.popIntArray pop a trigger array based on it.
	 */
	static final void loadStringOperand(Widget widget, WidgetArray widgets, ScriptState state, int guard) {
		String text = (String)state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
		int[] values = ProgressBarRenderer.popIntArray(text, state, -1796057869);
		// When an array was popped, the string's last char is dropped before the arguments are
		// parsed from it.
		if (values != null) {
			text = text.substring(0, text.length() - 1);
		}

		// Stores the parsed arguments and triggers on the widget and flags it for refresh.
		widget.scriptArguments = PlatformSettings.popScriptArguments(text, state, (byte)4);
		widget.scriptTriggers = values;
		widget.needsRefresh = true;
	}
}
