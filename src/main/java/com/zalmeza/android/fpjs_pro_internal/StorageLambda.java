/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class StorageLambda extends FunctionLambda {
    public static final StorageLambda INSTANCE = new StorageLambda();

    public StorageLambda() {
        super(0);
    }
}
