/*
 * Provides one shared instance of a LambdaBase subclass; LambdaBase discards the 0 passed to it.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class AudioLambda extends LambdaBase {
    public static final AudioLambda instance = new AudioLambda();

    public AudioLambda() {
        super(0);
    }
}
