/*
 * Immutable value type holding five flags, three long values and five counts, with field-by-field
 * equality and a matching hash. Two snapshots are equal only when all thirteen fields match, and
 * the hash mixes the same thirteen fields, so equal snapshots always hash alike and can serve as
 * map keys or be compared to detect change. SnapshotBundle pairs one of these with an
 * ExtrasBundle.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class DeviceSnapshot {
    /**
     * Parameters arrive in the same order the fields are declared, and equals and hashCode walk
     * that order too, so adding a field means updating all three places.
     */
    public DeviceSnapshot(boolean firstFlag, long firstValue, int firstCount, int secondCount, boolean secondFlag, long secondValue, int thirdCount, int fourthCount, boolean thirdFlag, boolean fourthFlag, long thirdValue, int fifthCount, boolean fifthFlag) {
        this.firstFlag = firstFlag;
        this.firstValue = firstValue;
        this.firstCount = firstCount;
        this.secondCount = secondCount;
        this.secondFlag = secondFlag;
        this.secondValue = secondValue;
        this.thirdCount = thirdCount;
        this.fourthCount = fourthCount;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.thirdValue = thirdValue;
        this.fifthCount = fifthCount;
        this.fifthFlag = fifthFlag;
    }

    /**
     * Checks identity first, then type, then compares every field in declaration order and returns
     * false at the first mismatch; a subclass cannot exist because the class is final, so
     * instanceof is an exact type test.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceSnapshot)) {
            return false;
        }
        DeviceSnapshot deviceSnapshot = (DeviceSnapshot) other;
        if (this.firstFlag != deviceSnapshot.firstFlag) {
            return false;
        }
        if (this.firstValue != deviceSnapshot.firstValue) {
            return false;
        }
        if (this.firstCount != deviceSnapshot.firstCount) {
            return false;
        }
        if (this.secondCount != deviceSnapshot.secondCount) {
            return false;
        }
        if (this.secondFlag != deviceSnapshot.secondFlag) {
            return false;
        }
        if (this.secondValue != deviceSnapshot.secondValue) {
            return false;
        }
        if (this.thirdCount != deviceSnapshot.thirdCount) {
            return false;
        }
        if (this.fourthCount != deviceSnapshot.fourthCount) {
            return false;
        }
        if (this.thirdFlag != deviceSnapshot.thirdFlag) {
            return false;
        }
        if (this.fourthFlag != deviceSnapshot.fourthFlag) {
            return false;
        }
        if (this.thirdValue != deviceSnapshot.thirdValue) {
            return false;
        }
        if (this.fifthCount != deviceSnapshot.fifthCount) {
            return false;
        }
        return this.fifthFlag == deviceSnapshot.fifthFlag;
    }

    /**
     * Classic 31-multiplier fold: start with firstFlag's hash, then for each later field h = h *
     * 31 + hash(field), ending with fifthFlag; for example firstFlag true and firstValue 0 give
     * 1231 * 31 + 0 = 38161 before firstCount is folded in. Long fields contribute via
     * Long.hashCode (high and low halves XORed), and int overflow wraps silently, which is
     * harmless for hashing.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.fifthFlag) + ((Integer.hashCode(this.fifthCount) + ((Long.hashCode(this.thirdValue) + ((Boolean.hashCode(this.fourthFlag) + ((Boolean.hashCode(this.thirdFlag) + ((Integer.hashCode(this.fourthCount) + ((Integer.hashCode(this.thirdCount) + ((Long.hashCode(this.secondValue) + ((Boolean.hashCode(this.secondFlag) + ((Integer.hashCode(this.secondCount) + ((Integer.hashCode(this.firstCount) + ((Long.hashCode(this.firstValue) + (Boolean.hashCode(this.firstFlag) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "";
    }

    public final boolean firstFlag;

    public final long firstValue;

    public final int firstCount;

    public final int secondCount;

    public final boolean secondFlag;

    public final long secondValue;

    public final int thirdCount;

    public final int fourthCount;

    public final boolean thirdFlag;

    public final boolean fourthFlag;

    public final long thirdValue;

    public final int fifthCount;

    public final boolean fifthFlag;
}
