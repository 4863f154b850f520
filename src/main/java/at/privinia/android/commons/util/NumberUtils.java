/*
 * Parses a decimal long after trimming, and gives null the same NumberFormatException as bad text.
 */
package at.privinia.android.commons.util;

/**
 * Helpers for numbers held as text.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * @return the number the text holds
     * @throws NumberFormatException where the text is empty or no whole number
     */
    public static long parseLong(String text) {
        if (text == null) {
            throw new NumberFormatException("null");
        }
        // Trimming lets " 42 " parse as 42; a value outside the long range also throws
        // NumberFormatException.
        return Long.parseLong(text.trim());
    }
}
