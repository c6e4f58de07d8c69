/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class c9 extends bc {
    public static final c9 b = new c9();

    public c9() {
        super(0);
    }
}
