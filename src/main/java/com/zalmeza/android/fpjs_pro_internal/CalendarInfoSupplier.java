/*
 * Shared singleton of a FunctionLambda subclass, constructed once through super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class CalendarInfoSupplier extends FunctionLambda {

    public static final CalendarInfoSupplier INSTANCE = new CalendarInfoSupplier();

    public CalendarInfoSupplier() {
        super(0);
    }
}
