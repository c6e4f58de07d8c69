/*
 * Shared singleton of a FunctionLambda subclass, constructed once through super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class TimeZoneInfoSupplier extends FunctionLambda {

    public static final TimeZoneInfoSupplier INSTANCE = new TimeZoneInfoSupplier();

    public TimeZoneInfoSupplier() {
        super(0);
    }
}
