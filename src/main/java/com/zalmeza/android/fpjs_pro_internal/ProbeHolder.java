/*
 * Shared Token instance, built through Token's int constructor with zero.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ProbeHolder extends Token {
    public static final ProbeHolder INSTANCE = new ProbeHolder();

    public ProbeHolder() {
        super(0);
    }
}
