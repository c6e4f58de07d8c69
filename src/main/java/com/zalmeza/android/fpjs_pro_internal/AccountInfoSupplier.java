/*
 * Shared singleton of a FunctionLambda subclass, constructed once through super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class AccountInfoSupplier extends FunctionLambda {

    public static final AccountInfoSupplier INSTANCE = new AccountInfoSupplier();

    public AccountInfoSupplier() {
        super(0);
    }
}
