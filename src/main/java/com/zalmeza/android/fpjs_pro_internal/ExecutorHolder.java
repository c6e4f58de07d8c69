/*
 * Shares one thread pool that keeps no core threads and has an effectively unbounded maximum. Idle
 * threads end after 60 seconds, and the SynchronousQueue hands each task directly to an idle or a
 * new thread.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorHolder {
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue());
}
