/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class VoiceLambda extends FunctionLambda {
    public static final VoiceLambda INSTANCE = new VoiceLambda();

    public VoiceLambda() {
        super(0);
    }
}
