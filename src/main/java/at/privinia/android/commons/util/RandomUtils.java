/*
 * Hands out random ints from one Random shared by all callers.
 */
package at.privinia.android.commons.util;

import java.util.Random;

/**
 * Random numbers.
 */
public final class RandomUtils {

    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    /**
     * @return a random non-negative int
     */
    public static int nextInt() {
        // The bound is exclusive, so results run from 0 to Integer.MAX_VALUE - 1.
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }
}
