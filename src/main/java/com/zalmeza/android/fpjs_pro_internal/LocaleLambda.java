/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class LocaleLambda extends FunctionLambda {
    public static final LocaleLambda INSTANCE = new LocaleLambda();

    public LocaleLambda() {
        super(0);
    }
}
