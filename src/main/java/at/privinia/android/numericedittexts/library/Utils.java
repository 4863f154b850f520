/*
 * Character helpers used to validate numeric input: membership, counting, index search and
 * concatenation. The membership, counting and concatenation helpers treat null like empty text.
 */
package at.privinia.android.numericedittexts.library;

import android.text.TextUtils;

@SuppressWarnings({"WeakerAccess"})
class Utils {

	/**
	 * Checks whether a given CharSequence contains any character which isn't listed in allowedSymbols
	 *
	 * @return true if any character isn't allowed, false otherwise
	 */
	static boolean containsAnyChar(CharSequence text, String allowedSymbols) {
		if (isEmpty(text)) return false;

		for (int i = 0; i < text.length(); i++) {
			// A character counts as allowed when it occurs at least once in allowedSymbols.
			if (countChar(allowedSymbols, text.charAt(i)) == 0) return true;
		}

		return false;
	}

	static int countChar(CharSequence text, char c) {
		if (isEmpty(text)) return 0;

		int occurrenceCounter = 0;
		for (int i = 0; i < text.length(); i++) {
			if (c == text.charAt(i)) occurrenceCounter++;
		}

		return occurrenceCounter;
	}


	// Returns the first index at or after startPos (a negative start is clamped to 0) where the
	// code point occurs, or -1. Strings go through String.indexOf; other CharSequences such as an
	// Editable are scanned char by char, and a supplementary code point is matched as its
	// surrogate pair at two adjacent positions.
	static int indexOfCodePoint(CharSequence text, int searchChar, int startPos) {
		if (text instanceof String) {
			return ((String) text).indexOf(searchChar, startPos);
		}

		int sz = text.length();
		int startIndex = startPos < 0 ? 0 : startPos;

		// handle special case where char is in the Unicode BMP:
		if (searchChar < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
			for (int i = startIndex; i < sz; i++) {
				if (text.charAt(i) == searchChar) return i;
			}
		}

		if (searchChar <= Character.MAX_CODE_POINT) {
			char[] surrogatePair = Character.toChars(searchChar);
			for (int i = startIndex; i < sz - 1; i++) {
				char charAt = text.charAt(i);
				char charAtPlusOne = text.charAt(i + 1);
				if (charAt == surrogatePair[0] && charAtPlusOne == surrogatePair[1]) {
					return i;
				}
			}
		}

		return -1;
	}

	// Android's version doesn't raise NPEs
	static boolean isEmpty(CharSequence s) {
		return TextUtils.isEmpty(s);
	}

	static String concatChars(String s, char[] additionalChars) {
		// Null or empty s gives an empty string even when extra chars are passed; otherwise the
		// chars are appended in order, e.g. "0123" plus {'-', '.'} gives "0123-.".
		if (isEmpty(s)) return "";
		if (additionalChars == null || additionalChars.length == 0) return s;

		StringBuilder builder = new StringBuilder(s);
		for (char additionalChar : additionalChars) {
			builder.append(additionalChar);
		}
		return builder.toString();
	}
}
