/*
 * Shared Token instance, built through Token's int constructor with zero.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ProbeHolderAlt extends Token {
    public static final ProbeHolderAlt INSTANCE = new ProbeHolderAlt();

    public ProbeHolderAlt() {
        super(0);
    }
}
