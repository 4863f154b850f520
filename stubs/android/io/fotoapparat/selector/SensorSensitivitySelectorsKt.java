// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.selector;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Fotoapparat's sensor sensitivity (ISO) selectors (the library is not served here).
 */
public final class SensorSensitivitySelectorsKt {

    private SensorSensitivitySelectorsKt() {
    }

    public static Function1<Iterable<? extends Integer>, Integer> highestSensorSensitivity() {
        return SelectorsKt.highest(Comparator.<Integer>naturalOrder());
    }
}
