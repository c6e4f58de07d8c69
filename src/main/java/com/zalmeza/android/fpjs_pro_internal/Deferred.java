package com.zalmeza.android.fpjs_pro_internal;

import java.util.concurrent.CountDownLatch;

public final class Deferred {
    /**
     * A count of one means the latch opens once and stays open.
     */
    public final CountDownLatch latch = new CountDownLatch(1);

    /**
     * Volatile so a result written on one thread is visible to waiters.
     */
    public volatile Object result;

    public final EmptyMarkerB callbacks = new EmptyMarkerB();
}
