package com.garvatro.components.insight;

/**
 * Combine object properties to obtain a hashCode
 */
public abstract class HashCombiner {

    /**
     * The result is the sum multiplied by m, wrapping on int overflow. For example, value "a"
     * (hashCode 97), h 1, m 31 gives (97 + 1) * 31 = 3038. A null value throws.
     */
    public static int combineHash(String value, int h, final int m) {
        return (value.hashCode() + h) * m;
    }
}
