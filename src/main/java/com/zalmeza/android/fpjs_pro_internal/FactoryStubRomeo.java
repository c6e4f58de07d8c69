/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubRomeo extends FactoryBase {
    public static final FactoryStubRomeo INSTANCE = new FactoryStubRomeo();

    public FactoryStubRomeo() {
        super(0);
    }
}
