/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class DrmLambda extends FunctionLambda {
    public static final DrmLambda INSTANCE = new DrmLambda();

    public DrmLambda() {
        super(0);
    }
}
