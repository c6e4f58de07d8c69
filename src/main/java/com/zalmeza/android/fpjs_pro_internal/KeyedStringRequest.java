/*
 * Builds a RequestTask for a String input and a callback, keyed by StringKeyHolder's key.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class KeyedStringRequest extends RequestTask {
    public KeyedStringRequest(String input, Callback2 callback) {
        super(StringKeyHolder.INSTANCE.key(), input, callback);
    }
}
