/*
 * Builds a RequestTask for a List value and a callback, keyed by the key CpuInfoCollector.INSTANCE
 * returns.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

public final class ListRequest extends RequestTask {
    public ListRequest(List value, Callback2 callback) {
        super(CpuInfoCollector.INSTANCE.key(), value, callback);
    }
}
