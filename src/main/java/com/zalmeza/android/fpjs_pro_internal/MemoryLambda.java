/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class MemoryLambda extends FunctionLambda {
    public static final MemoryLambda INSTANCE = new MemoryLambda();

    public MemoryLambda() {
        super(0);
    }
}
