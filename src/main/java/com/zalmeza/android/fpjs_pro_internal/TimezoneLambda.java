/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class TimezoneLambda extends FunctionLambda {
    public static final TimezoneLambda INSTANCE = new TimezoneLambda();

    public TimezoneLambda() {
        super(0);
    }
}
