/*
 * Provides one shared INSTANCE of a FunctionBase subclass; FunctionBase discards the 0 passed to
 * it.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class NetworkLambda extends FunctionBase {
    public static final NetworkLambda INSTANCE = new NetworkLambda();

    public NetworkLambda() {
        super(0);
    }
}
