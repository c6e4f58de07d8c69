/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class c6 extends bc {
    public static final c6 b = new c6();

    public c6() {
        super(0);
    }
}
