/*
 * Static text helpers that treat null as empty, or pass it through, instead of throwing. They fall
 * into tests (empty, blank, equal, match, contains, prefix), defaults, join and split,
 * replacements and display formatting. Several are thin aliases of one another, so hasText,
 * isNotBlank and isBlank always agree, as do isEqual and equalsIgnoreCase. The two compiled
 * patterns are shared by normalize and splitCamelCase and hold no state between calls.
 */
package at.privinia.android.commons.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Null-safe helpers for text: a null text counts as empty and never throws.
 */
public final class StringUtils {

    /**
     * One or more white space characters, as a single run that normalize collapses to one blank.
     */
    private static final Pattern WHITESPACE = Pattern.compile("\\s+");
    /**
     * Matches zero-width positions, so replacing adds a separator and removes nothing: between a
     * lower-case letter or digit and a capital, and inside a run of capitals before the last one
     * when a lower-case letter follows. "TierHistorieFragment" with " " gives "Tier Historie
     * Fragment"; "XMLParser" gives "XML Parser".
     */
    private static final Pattern CAMEL_CASE = Pattern.compile("(?<=[a-z0-9])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        // trim removes only characters up to U+0020, so a text of other Unicode spaces, such as a
        // no-break space, is not blank.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /**
     * @return whether the text holds at least one character that is not white space
     */
    public static boolean hasText(CharSequence text) {
        return isNotBlank(text);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String defaultString(String text) {
        return nullToEmpty(text);
    }

    public static String defaultString(String text, String defaultText) {
        return text == null ? defaultText : text;
    }

    public static String defaultIfEmpty(String text, String defaultText) {
        return isEmpty(text) ? defaultText : text;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        // Comparing the toString results lets a StringBuilder equal a String with the same
        // characters.
        return a == null ? b == null : b != null && a.toString().equals(b.toString());
    }

    public static boolean equalsIgnoreCase(CharSequence a, CharSequence b) {
        return a == null ? b == null : b != null && a.toString().equalsIgnoreCase(b.toString());
    }

    /**
     * @return whether both texts are equal, ignoring case (the callers test a sex "w" as well as
     * "M"); two nulls are equal
     */
    public static boolean isEqual(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    /**
     * @return whether both texts are equal, ignoring case and surrounding white space; null matches nothing
     */
    public static boolean isMatch(String a, String b) {
        // Unlike isEqual, two nulls do not match here; " ja " matches "JA".
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    /**
     * @return whether the whole text matches the regular expression; a null text matches nothing
     */
    public static boolean matches(String text, String regex) {
        // String.matches must cover the whole text: "abc" against "b" is false, against ".*b.*"
        // true.
        return text != null && text.matches(regex);
    }

    public static boolean contains(CharSequence text, CharSequence part) {
        return text != null && part != null && text.toString().contains(part);
    }

    public static boolean containsIgnoreCase(CharSequence text, CharSequence part) {
        return text != null && part != null && text.toString().toLowerCase().contains(part.toString().toLowerCase());
    }

    public static boolean startsWith(CharSequence text, CharSequence prefix) {
        return text != null && prefix != null && text.toString().startsWith(prefix.toString());
    }

    public static boolean startsWithIgnoreCase(CharSequence text, CharSequence prefix) {
        return text != null && prefix != null && text.toString().toLowerCase().startsWith(prefix.toString().toLowerCase());
    }

    /**
     * A null Iterable returns null, not empty. A null element adds nothing but keeps its
     * separators: [a, null, b] with "," gives "a,,b". A null separator joins with nothing.
     */
    public static String join(Iterable<?> values, String separator) {
        if (values == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Iterator<?> it = values.iterator(); it.hasNext(); ) {
            Object value = it.next();
            if (value != null) {
                sb.append(value);
            }
            // The separator is added only when another element follows, so the result never ends
            // in a separator.
            if (it.hasNext() && separator != null) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    public static String join(Iterable<?> values, char separator) {
        return join(values, String.valueOf(separator));
    }

    public static String join(Object[] values, String separator) {
        return values == null ? null : join(Arrays.asList(values), separator);
    }

    /**
     * @return the parts between the separators, empty parts left out; an empty array for null
     */
    public static String[] split(String text, char separator) {
        // Quoting the separator makes characters such as "." or "|" count literally, not as regex;
        // filtering drops empty parts, so "a,,b," gives [a, b].
        if (isEmpty(text)) {
            return new String[0];
        }
        return Arrays.stream(text.split(Pattern.quote(String.valueOf(separator))))
                .filter(part -> !part.isEmpty()).toArray(String[]::new);
    }

    public static String replaceAll(String text, String regex, String replacement) {
        // A null in any argument returns the text unchanged.
        return text == null || regex == null || replacement == null ? text : text.replaceAll(regex, replacement);
    }

    /**
     * Like {@link #replaceAll}, with "." matching line breaks too.
     */
    public static String replacePattern(String text, String regex, String replacement) {
        // The pattern is compiled again on every call.
        return text == null || regex == null || replacement == null ? text
                : Pattern.compile(regex, Pattern.DOTALL).matcher(text).replaceAll(replacement);
    }

    /**
     * Replaces every occurrence of each search text by the replacement at the same index, in one pass.
     */
    public static String replaceEach(String text, String[] searches, String[] replacements) {
        // At each position the first search in array order that matches wins, and replaced text is
        // not searched again: "ab" with searches {"a", "ab"} and replacements {"1", "2"} gives
        // "1b". Only indexes present in both arrays are used; an empty search or a null
        // replacement is skipped.
        if (isEmpty(text) || searches == null || replacements == null) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        outer:
        while (i < text.length()) {
            for (int k = 0; k < searches.length && k < replacements.length; k++) {
                String search = searches[k];
                if (isNotEmpty(search) && replacements[k] != null && text.startsWith(search, i)) {
                    sb.append(replacements[k]);
                    i += search.length();
                    continue outer;
                }
            }
            // Where no search matches at this position, one character is copied and the scan moves
            // on by one.
            sb.append(text.charAt(i++));
        }
        return sb.toString();
    }

    /**
     * @return the text trimmed, with every run of white space inside made one blank; null stays null
     */
    public static String normalize(String text) {
        // "  a \n\t b  " becomes "a b".
        return text == null ? null : WHITESPACE.matcher(text.trim()).replaceAll(" ");
    }

    /**
     * @return the text trimmed; empty for null
     */
    public static String clean(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * @return the text a value shows in a list or table: empty for null
     */
    public static String toDisplayString(Object value) {
        // String.valueOf turns the value into text first, then normalize trims it and collapses
        // its white space.
        return value == null ? "" : normalize(String.valueOf(value));
    }

    /**
     * @return the text a title or label shows: normalized, empty for null
     */
    public static String toDisplayText(String text) {
        return text == null ? "" : normalize(text);
    }

    /**
     * Splits a name written in camel case ("TierHistorieFragment") at its words, joined by the separator.
     */
    public static String splitCamelCase(String text, String separator) {
        // A null separator joins the words with nothing, which leaves the text as it was.
        return text == null ? null : CAMEL_CASE.matcher(text).replaceAll(separator == null ? "" : separator);
    }
}
