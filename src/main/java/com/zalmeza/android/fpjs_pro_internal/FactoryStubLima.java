/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubLima extends FactoryBase {
    public static final FactoryStubLima INSTANCE = new FactoryStubLima();

    public FactoryStubLima() {
        super(0);
    }
}
