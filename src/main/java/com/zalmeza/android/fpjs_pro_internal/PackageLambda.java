/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class PackageLambda extends FunctionLambda {
    public static final PackageLambda INSTANCE = new PackageLambda();

    public PackageLambda() {
        super(0);
    }
}
