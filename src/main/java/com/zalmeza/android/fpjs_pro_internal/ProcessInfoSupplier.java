/*
 * Shared singleton of a FunctionLambda subclass, constructed once through super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ProcessInfoSupplier extends FunctionLambda {

    public static final ProcessInfoSupplier INSTANCE = new ProcessInfoSupplier();

    public ProcessInfoSupplier() {
        super(0);
    }
}
