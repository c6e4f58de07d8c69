/*
 * Shared AttributeCallback instance whose code is always minus two.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class TimeoutState extends AttributeCallback {
    public static final TimeoutState INSTANCE = new TimeoutState();

    public TimeoutState() {
        super(-2);
    }
}
