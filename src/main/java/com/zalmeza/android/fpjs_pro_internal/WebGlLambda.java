/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class WebGlLambda extends FunctionLambda {
    public static final WebGlLambda INSTANCE = new WebGlLambda();

    public WebGlLambda() {
        super(0);
    }
}
