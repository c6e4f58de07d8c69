/*
 * Value type of three longs with field-by-field equality and a hash code that is consistent with
 * that equality.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class LongTriple {
    public final long first;

    public final long second;

    public final long third;

    public LongTriple(long j, long j2, long j3) {
        this.first = j;
        this.second = j2;
        this.third = j3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongTriple)) {
            return false;
        }
        LongTriple longTriple = (LongTriple) obj;
        if (this.first != longTriple.first) {
            return false;
        }
        if (this.second != longTriple.second) {
            return false;
        }
        return this.third == longTriple.third;
    }

    @Override
    public final int hashCode() {
        // Combines the three hashes with the multiplier 31. For (1, 2, 3), where Long.hashCode
        // returns the small value itself, the result is (1*31+2)*31+3 = 1026.
        return (((Long.hashCode(this.first) * 31) + Long.hashCode(this.second)) * 31) + Long.hashCode(this.third);
    }

    @Override
    public final String toString() {
        return "";
    }
}
