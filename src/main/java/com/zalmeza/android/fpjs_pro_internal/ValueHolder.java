/*
 * Wraps one StoredValue in a final field that is fixed at construction.
 */
package com.zalmeza.android.fpjs_pro_internal;

/**
 * Holder for a StoredValue.
 */
public final class ValueHolder {
    public final StoredValue value;

    public ValueHolder(StoredValue value) {
        this.value = value;
    }
}
