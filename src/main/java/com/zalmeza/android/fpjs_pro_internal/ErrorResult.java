/*
 * Base for failures that keep the Throwable that caused them.
 */
package com.zalmeza.android.fpjs_pro_internal;

public abstract class ErrorResult {
    public final Throwable cause;

    public ErrorResult(Throwable th) {
        this.cause = th;
    }
}
