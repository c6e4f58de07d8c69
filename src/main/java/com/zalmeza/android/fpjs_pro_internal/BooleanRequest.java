/*
 * Builds a RequestTask for a Boolean value and a callback, keyed by NetworkInfoSupplier's key.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class BooleanRequest extends RequestTask {
    public BooleanRequest(Boolean value, Callback2 callback) {
        super(NetworkInfoSupplier.INSTANCE.key(), value, callback);
    }
}
