/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubMike extends FactoryBase {
    public static final FactoryStubMike INSTANCE = new FactoryStubMike();

    public FactoryStubMike() {
        super(0);
    }
}
