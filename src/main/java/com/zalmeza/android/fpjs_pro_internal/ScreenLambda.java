/*
 * Provides one shared INSTANCE of a FunctionBase subclass; FunctionBase discards the 0 passed to
 * it.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ScreenLambda extends FunctionBase {
    public static final ScreenLambda INSTANCE = new ScreenLambda();

    public ScreenLambda() {
        super(0);
    }
}
