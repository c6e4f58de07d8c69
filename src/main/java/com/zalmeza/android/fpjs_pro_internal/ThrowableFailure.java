/*
 * ErrorResult variant that holds any Throwable as its cause.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ThrowableFailure extends ErrorResult {
    public ThrowableFailure(Throwable th) {
        super(th);
    }
}
