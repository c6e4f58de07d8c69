/*
 * ErrorResult variant whose constructor accepts only a TimeoutException as the cause.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.concurrent.TimeoutException;

public final class TimeoutFailure extends ErrorResult {
    public TimeoutFailure(TimeoutException timeoutException) {
        super(timeoutException);
    }
}
