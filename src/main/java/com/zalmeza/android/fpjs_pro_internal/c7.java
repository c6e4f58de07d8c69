/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class c7 extends bc {
    public static final c7 b = new c7();

    public c7() {
        super(0);
    }
}
