/*
 * Base type holding an integer code, fixed once by the subclass constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public abstract class AttributeCallback {
    public final int code;

    public AttributeCallback(int i) {
        this.code = i;
    }
}
