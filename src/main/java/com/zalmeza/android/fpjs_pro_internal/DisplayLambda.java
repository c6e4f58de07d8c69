/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class DisplayLambda extends FunctionLambda {
    public static final DisplayLambda INSTANCE = new DisplayLambda();

    public DisplayLambda() {
        super(0);
    }
}
