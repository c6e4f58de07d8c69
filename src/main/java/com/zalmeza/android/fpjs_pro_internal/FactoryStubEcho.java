/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubEcho extends FactoryBase {
    public static final FactoryStubEcho INSTANCE = new FactoryStubEcho();

    public FactoryStubEcho() {
        super(0);
    }
}
