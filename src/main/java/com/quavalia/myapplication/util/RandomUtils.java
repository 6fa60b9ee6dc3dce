/*
 * One shared Random serves every call; bound must be positive or nextInt throws.
 */
package com.quavalia.myapplication.util;

import java.util.Random;

public class RandomUtils {

    private static final Random random = new Random();

    /**
     * A random int in [0, bound).
     */
    public static int getRandom(int bound) {
        return random.nextInt(bound);
    }
}
