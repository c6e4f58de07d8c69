/*
 * Immutable pair of a name and a long timestamp, both set once at construction.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class TimestampedName {
    public final String name;
    public final long timestamp;

    public TimestampedName(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }
}
