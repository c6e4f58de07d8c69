/*
 * Builds a RequestTask for a String value and a callback, keyed by NfcCollector's key.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class StringValueRequest extends RequestTask {
    public StringValueRequest(String value, Callback2 callback) {
        super(NfcCollector.INSTANCE.key(), value, callback);
    }
}
