/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubJuliet extends FactoryBase {
    public static final FactoryStubJuliet INSTANCE = new FactoryStubJuliet();

    public FactoryStubJuliet() {
        super(0);
    }
}
