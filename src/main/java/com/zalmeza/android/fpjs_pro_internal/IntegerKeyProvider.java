/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class IntegerKeyProvider extends FactoryBase {
    public static final IntegerKeyProvider INSTANCE = new IntegerKeyProvider();

    public IntegerKeyProvider() {
        super(0);
    }
}
