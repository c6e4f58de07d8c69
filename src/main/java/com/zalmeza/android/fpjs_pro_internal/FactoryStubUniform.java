/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubUniform extends FactoryBase {
    public static final FactoryStubUniform INSTANCE = new FactoryStubUniform();

    public FactoryStubUniform() {
        super(0);
    }
}
