/*
 * Shared AttributeCallback instance whose code is always minus one.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class EmptyStatus extends AttributeCallback {
    public static final EmptyStatus INSTANCE = new EmptyStatus();

    public EmptyStatus() {
        super(-1);
    }
}
