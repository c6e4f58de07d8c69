/*
 * Shared AttributeCallback instance whose code is always zero.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class SuccessStatus extends AttributeCallback {
    public static final SuccessStatus INSTANCE = new SuccessStatus();

    public SuccessStatus() {
        super(0);
    }
}
