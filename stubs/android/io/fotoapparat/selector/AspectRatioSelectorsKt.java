// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.selector;

import java.util.ArrayList;
import java.util.List;

import io.fotoapparat.parameter.Resolution;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Fotoapparat's aspect ratio selectors (the library is not served here).
 */
public final class AspectRatioSelectorsKt {

    private static final float TOLERANCE = 0.01f;

    private AspectRatioSelectorsKt() {
    }

    /**
     * @return a selector that lets the given one choose among the 4:3 resolutions only
     */
    public static Function1<Iterable<? extends Resolution>, Resolution> standardRatio(
            final Function1<Iterable<? extends Resolution>, Resolution> selector) {
        return values -> {
            List<Resolution> matching = new ArrayList<>();
            for (Resolution resolution : values) {
                if (Math.abs(resolution.getAspectRatio() - 4f / 3f) <= TOLERANCE) {
                    matching.add(resolution);
                }
            }
            return selector.invoke(matching);
        };
    }
}
