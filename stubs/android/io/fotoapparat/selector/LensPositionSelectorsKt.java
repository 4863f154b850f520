// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.selector;

import io.fotoapparat.characteristic.LensPosition;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Fotoapparat's lens selectors (the library is not served here).
 */
public final class LensPositionSelectorsKt {

    private LensPositionSelectorsKt() {
    }

    public static Function1<Iterable<? extends LensPosition>, LensPosition> back() {
        return SelectorsKt.single(LensPosition.BACK);
    }

    public static Function1<Iterable<? extends LensPosition>, LensPosition> front() {
        return SelectorsKt.single(LensPosition.FRONT);
    }

    public static Function1<Iterable<? extends LensPosition>, LensPosition> external() {
        return SelectorsKt.single(LensPosition.EXTERNAL);
    }
}
