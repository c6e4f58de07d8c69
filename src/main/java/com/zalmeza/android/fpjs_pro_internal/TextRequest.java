/*
 * Builds a RequestTask for a String input, keyed by TextKeyHolder's key.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class TextRequest extends RequestTask {
    public TextRequest(String input, Callback2 callback) {
        super(TextKeyHolder.INSTANCE.key(), input, callback);
    }
}
