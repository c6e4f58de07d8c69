/*
 * fh subclass offering one shared instance in its static field a.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class eh extends fh {
    public static final eh a = new eh();

    public eh() {
        super(0);
    }
}
