/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubGolf extends FactoryBase {
    public static final FactoryStubGolf INSTANCE = new FactoryStubGolf();

    public FactoryStubGolf() {
        super(0);
    }
}
