/*
 * Two helpers that pick a fallback where a value is null, without throwing on null input.
 */
package at.privinia.android.commons.util;

/**
 * Null-safe helpers for objects.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * @return the first of the values that is not null, or null if all are
     */
    @SafeVarargs
    public static <T> T firstNonNull(T... values) {
        // A null array, as in firstNonNull((Object[]) null), returns null instead of throwing.
        if (values != null) {
            for (T value : values) {
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * @return the value, or the default where the value is null
     */
    public static <T> T defaultIfNull(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }
}
