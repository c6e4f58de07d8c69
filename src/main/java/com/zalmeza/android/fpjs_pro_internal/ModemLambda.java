/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ModemLambda extends FunctionLambda {
    public static final ModemLambda INSTANCE = new ModemLambda();

    public ModemLambda() {
        super(0);
    }
}
