/*
 * Shared ValueFactoryC instance, built through the int constructor, which ignores zero.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ValueStub extends ValueFactoryC {
    public static final ValueStub INSTANCE = new ValueStub();

    public ValueStub() {
        super(0);
    }
}
