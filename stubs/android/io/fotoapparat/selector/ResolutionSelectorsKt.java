// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.selector;

import java.util.Comparator;

import io.fotoapparat.parameter.Resolution;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Fotoapparat's resolution selectors (the library is not served here).
 */
public final class ResolutionSelectorsKt {

    private ResolutionSelectorsKt() {
    }

    /**
     * @return a selector that takes the resolution with the most pixels
     */
    public static Function1<Iterable<? extends Resolution>, Resolution> highestResolution() {
        return SelectorsKt.highest(Comparator.comparingInt(Resolution::getArea));
    }
}
