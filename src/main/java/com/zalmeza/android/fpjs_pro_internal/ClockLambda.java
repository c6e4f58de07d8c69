/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ClockLambda extends FunctionLambda {
    public static final ClockLambda INSTANCE = new ClockLambda();

    public ClockLambda() {
        super(0);
    }
}
