// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.selector;

import java.util.Comparator;

import io.fotoapparat.parameter.FpsRange;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Fotoapparat's preview frame rate selectors (the library is not served here).
 */
public final class PreviewFpsRangeSelectorsKt {

    private PreviewFpsRangeSelectorsKt() {
    }

    /**
     * @return a selector that takes the range with the highest top rate, then the highest low rate
     */
    public static Function1<Iterable<? extends FpsRange>, FpsRange> highestFps() {
        return SelectorsKt.highest(Comparator.<FpsRange>comparingInt(range -> range.max)
                .thenComparingInt(range -> range.min));
    }
}
