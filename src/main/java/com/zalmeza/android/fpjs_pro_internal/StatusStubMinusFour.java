/*
 * Shared AttributeCallback instance whose code is always minus four.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class StatusStubMinusFour extends AttributeCallback {
    public static final StatusStubMinusFour INSTANCE = new StatusStubMinusFour();

    public StatusStubMinusFour() {
        super(-4);
    }
}
