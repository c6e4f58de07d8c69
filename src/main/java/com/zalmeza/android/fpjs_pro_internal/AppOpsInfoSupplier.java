/*
 * Single shared FunctionLambda subclass instance, created through super(0) at class load.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class AppOpsInfoSupplier extends FunctionLambda {

    public static final AppOpsInfoSupplier INSTANCE = new AppOpsInfoSupplier();

    public AppOpsInfoSupplier() {
        super(0);
    }
}
