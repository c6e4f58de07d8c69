/*
 * Wraps System.currentTimeMillis in a Kotlin Result, passes it through ResultUtils2.wrap and then
 * unwraps it again. Callers such as ExpirableTimestamp still treat a null return as no clock.
 */
package com.zalmeza.android.fpjs_pro_internal;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class TimeUtils {
    public static final Long currentTimeMillis() {
        Object obj;
        try {
            Result.Companion companion = Result.Companion;
            obj = Result.constructor_impl(Long.valueOf(System.currentTimeMillis()));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            obj = Result.constructor_impl(ResultKt.createFailure(th));
        }
        return (Long) ResultUnwrapper.unwrap(ResultUtils2.wrap(obj));
    }
}
