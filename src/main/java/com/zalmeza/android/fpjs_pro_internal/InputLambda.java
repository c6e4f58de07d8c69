/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class InputLambda extends FunctionLambda {
    public static final InputLambda INSTANCE = new InputLambda();

    public InputLambda() {
        super(0);
    }
}
