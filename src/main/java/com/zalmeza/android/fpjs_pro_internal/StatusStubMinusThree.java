/*
 * Shared AttributeCallback instance whose code is always minus three.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class StatusStubMinusThree extends AttributeCallback {
    public static final StatusStubMinusThree INSTANCE = new StatusStubMinusThree();

    public StatusStubMinusThree() {
        super(-3);
    }
}
