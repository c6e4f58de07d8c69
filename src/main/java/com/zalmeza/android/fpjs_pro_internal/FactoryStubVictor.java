/*
 * Single shared instance; PropertyKeys stores its create() result in VICTOR_KEY.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubVictor extends FactoryBase {
    public static final FactoryStubVictor INSTANCE = new FactoryStubVictor();

    public FactoryStubVictor() {
        super(0);
    }
}
