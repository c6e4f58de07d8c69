/*
 * Wraps an ArrayList and a callback into a RequestTask, keyed by the key ListKeyHolder returns.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.ArrayList;

public final class ArrayListRequest extends RequestTask {
    public ArrayListRequest(ArrayList value, Callback2 callback) {
        super(ListKeyHolder.INSTANCE.key(), value, callback);
    }
}
