package com.garvatro.components.interfaces;

public abstract class HashCombiner {
    // Adds a hash code to the string's hash and scales the sum by the given factor
    public static int combineHash(String staticFieldName, int fieldHashCode, int primeNumber) {
        // The arithmetic is int and wraps silently on overflow. For example, ("a".hashCode() = 97
        // + 3) * 31 gives 3100.
        return (staticFieldName.hashCode() + fieldHashCode) * primeNumber;
    }
}
