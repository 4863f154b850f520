// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.selector;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Fotoapparat's selector combinators (the library is not served here). A selector
 * picks one of the values a lens offers, or null when none fits.
 */
public final class SelectorsKt {

    private SelectorsKt() {
    }

    /**
     * @return a selector that asks the given selectors in turn and takes the first value found
     */
    @SafeVarargs
    public static <T> Function1<Iterable<? extends T>, T> firstAvailable(
            final Function1<Iterable<? extends T>, T>... selectors) {
        return values -> {
            for (Function1<Iterable<? extends T>, T> selector : selectors) {
                T value = selector.invoke(values);
                if (value != null) {
                    return value;
                }
            }
            return null;
        };
    }

    /**
     * @return a selector that takes the given value where it is offered
     */
    static <T> Function1<Iterable<? extends T>, T> single(final T wanted) {
        return values -> {
            for (T value : values) {
                if (wanted.equals(value)) {
                    return value;
                }
            }
            return null;
        };
    }

    /**
     * @return a selector that takes the greatest value by the given comparison
     */
    static <T> Function1<Iterable<? extends T>, T> highest(final java.util.Comparator<? super T> comparator) {
        return values -> {
            T best = null;
            for (T value : values) {
                if (best == null || comparator.compare(value, best) > 0) {
                    best = value;
                }
            }
            return best;
        };
    }
}
