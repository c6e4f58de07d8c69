/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubOscar extends FactoryBase {
    public static final FactoryStubOscar INSTANCE = new FactoryStubOscar();

    public FactoryStubOscar() {
        super(0);
    }
}
