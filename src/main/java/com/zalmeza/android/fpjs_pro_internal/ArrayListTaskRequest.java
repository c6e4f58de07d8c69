/*
 * Builds a RequestTask that carries an ArrayList and a callback, keyed by the key TaskKeyHolder
 * returns.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.ArrayList;

public final class ArrayListTaskRequest extends RequestTask {
    public ArrayListTaskRequest(ArrayList value, Callback2 callback) {
        super(TaskKeyHolder.INSTANCE.key(), value, callback);
    }
}
