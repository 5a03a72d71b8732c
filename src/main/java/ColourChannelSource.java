/**
 * Turns the stored colour setting from global preferences into floats, and adds static helpers for
 * a script value, a character replace and a login-state reset. Each float getter divides the
 * setting's value by 255, so 255 gives 1.0 and 0 gives 0.0.
 */
class ColourChannelSource implements FloatSource {

   Host host;


   static final void maskAngleFromStack(ScriptState state, int unused) {
      // Masking with 16383 keeps the low 14 bits, so the value written back lies in 0..16383; for
      // example -1 becomes 16383.
      int value = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] & 16383;
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = value;
   }

   @Override
   public float getValue(byte unused) {
      return (float)PreferencesHolder.preferences.colourSetting.getValue(1193328087) / 255.0F;
   }

   public float getGreen() {
      return (float)PreferencesHolder.preferences.colourSetting.getValue(1949282951) / 255.0F;
   }

   ColourChannelSource(Host host) {
      this.host = host;
   }

   public float getBlue() {
      return (float)PreferencesHolder.preferences.colourSetting.getValue(1415927370) / 255.0F;
   }

	/**
	 * Makes two passes: the first counts matches only to size the builder, and the second copies
	 * the text between matches. For "a.b.c" with '.' and "::", growth is 1 and two hits give
	 * capacity 7, so the result is "a::b::c"; an empty source returns an empty string.
	 */
	public static String replaceChar(String source, char target, String replacement, int unused) {
		int sourceLength = source.length();
		int replacementLength = replacement.length();
		int capacity = sourceLength;
		int growth = replacementLength - 1;
		int searchIndex;
		// Pre-size the builder for the extra length each replacement adds
		if (growth != 0) {
			searchIndex = 0;

			while(true) {
				searchIndex = source.indexOf(target, searchIndex);
				if (searchIndex < 0) {
					break;
				}

				++searchIndex;
				capacity += growth;
			}
		}

		searchIndex = capacity;
		StringBuilder builder = new StringBuilder(searchIndex);
		int start = 0;

		while(true) {
			int found = source.indexOf(target, start);
			if (found < 0) {
				builder.append(source.substring(start));
				return builder.toString();
			}

			builder.append(source.substring(start, found));
			builder.append(replacement);
			start = found + 1;
		}
	}

	public static final void resetTimerDefaults(byte unused) {
		LoginState.step = 1209699701;
		LoginState.lastResponseCode = 981893746;
		LoginState.statusCode = -1604699426;
		}

}
