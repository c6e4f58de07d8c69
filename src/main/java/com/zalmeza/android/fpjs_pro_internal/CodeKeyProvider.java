/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class CodeKeyProvider extends FactoryBase {
    public static final CodeKeyProvider INSTANCE = new CodeKeyProvider();

    public CodeKeyProvider() {
        super(0);
    }
}
