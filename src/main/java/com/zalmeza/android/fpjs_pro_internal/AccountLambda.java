/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class AccountLambda extends FunctionLambda {
    public static final AccountLambda INSTANCE = new AccountLambda();

    public AccountLambda() {
        super(0);
    }
}
