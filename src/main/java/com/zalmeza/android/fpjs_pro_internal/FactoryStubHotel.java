/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubHotel extends FactoryBase {
    public static final FactoryStubHotel INSTANCE = new FactoryStubHotel();

    public FactoryStubHotel() {
        super(0);
    }
}
