/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FontLambda extends FunctionLambda {
    public static final FontLambda INSTANCE = new FontLambda();

    public FontLambda() {
        super(0);
    }
}
