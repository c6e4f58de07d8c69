/*
 * Wraps an optional deadline in epoch milliseconds and reports whether the current clock has
 * passed it.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ExpirableTimestamp {
    public final Long timestampMillis;

    public ExpirableTimestamp(Long l) {
        super();
        this.timestampMillis = l;
    }

    public final boolean isExpired() {
        Number number = null;
        if (this.timestampMillis != null) {
            long longValue = this.timestampMillis.longValue();
            Long currentTimeMillis = TimeUtils.currentTimeMillis();
            if (currentTimeMillis != null) {
                number = Long.valueOf(longValue - currentTimeMillis.longValue());
            }
        }
        // A null deadline or an unavailable clock counts as not expired. A deadline equal to now
        // also counts as not expired: 1000 minus 1000 is 0, which is not below 0.
        return number != null && number.longValue() < 0;
    }
}
