/*
 * Shared FactoryBase instance, created through the constructor taking zero.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class BooleanTypeB extends FactoryBase {
    public static final BooleanTypeB INSTANCE = new BooleanTypeB();

    public BooleanTypeB() {
        super(0);
    }
}
