/*
 * ed subclass offering one shared instance in its static field a.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class dd extends ed {
    public static final dd a = new dd();

    public dd() {
        super(0);
    }
}
