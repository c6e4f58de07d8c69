/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class cb extends bc {
    public static final cb b = new cb();

    public cb() {
        super(0);
    }
}
