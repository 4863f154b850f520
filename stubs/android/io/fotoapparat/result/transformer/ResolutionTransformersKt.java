// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.result.transformer;

import io.fotoapparat.parameter.Resolution;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Fotoapparat's size transformers (the library is not served here).
 */
public final class ResolutionTransformersKt {

    private ResolutionTransformersKt() {
    }

    /**
     * @param scaleFactor e.g. 0.25f for a quarter of the width and of the height
     */
    public static Function1<Resolution, Resolution> scaled(final float scaleFactor) {
        return size -> new Resolution(Math.max(1, Math.round(size.width * scaleFactor)),
                Math.max(1, Math.round(size.height * scaleFactor)));
    }
}
