/*
 * Holds a Kotlin lazy value whose initializer, CollectedSignalsProvider, runs on first access.
 */
package com.zalmeza.android.fpjs_pro_internal;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ClockHolder {

    public ClockHolder() {
    }

    public final Lazy lazyClock = LazyKt.lazy(CollectedSignalsProvider.INSTANCE);
}
