/*
 * Shared FactoryBase instance, created through the constructor taking zero.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class BooleanTypeA extends FactoryBase {
    public static final BooleanTypeA INSTANCE = new BooleanTypeA();

    public BooleanTypeA() {
        super(0);
    }
}
