/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ProcessLambda extends FunctionLambda {
    public static final ProcessLambda INSTANCE = new ProcessLambda();

    public ProcessLambda() {
        super(0);
    }
}
