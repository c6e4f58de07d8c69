/*
 * fh subclass offering one shared instance in its static field a.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ch extends fh {
    public static final ch a = new ch();

    public ch() {
        super(0);
    }
}
