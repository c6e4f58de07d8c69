/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubAlpha extends FactoryBase {
    public static final FactoryStubAlpha INSTANCE = new FactoryStubAlpha();

    public FactoryStubAlpha() {
        super(0);
    }
}
