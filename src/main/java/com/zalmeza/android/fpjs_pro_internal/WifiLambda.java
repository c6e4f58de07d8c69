/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class WifiLambda extends FunctionLambda {
    public static final WifiLambda INSTANCE = new WifiLambda();

    public WifiLambda() {
        super(0);
    }
}
