/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubKilo extends FactoryBase {
    public static final FactoryStubKilo INSTANCE = new FactoryStubKilo();

    public FactoryStubKilo() {
        super(0);
    }
}
