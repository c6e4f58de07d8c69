/*
 * Shared FactoryBase instance, created through the constructor taking zero.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class DurationKey extends FactoryBase {
    public static final DurationKey INSTANCE = new DurationKey();

    public DurationKey() {
        super(0);
    }
}
