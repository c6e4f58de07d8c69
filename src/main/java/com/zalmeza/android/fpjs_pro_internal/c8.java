/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class c8 extends bc {
    public static final c8 b = new c8();

    public c8() {
        super(0);
    }
}
