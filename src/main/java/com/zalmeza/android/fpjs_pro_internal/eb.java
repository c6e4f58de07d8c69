/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class eb extends bc {
    public static final eb b = new eb();

    public eb() {
        super(0);
    }
}
