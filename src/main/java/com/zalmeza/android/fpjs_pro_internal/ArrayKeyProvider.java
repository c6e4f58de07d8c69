/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ArrayKeyProvider extends FactoryBase {
    public static final ArrayKeyProvider INSTANCE = new ArrayKeyProvider();

    public ArrayKeyProvider() {
        super(0);
    }
}
