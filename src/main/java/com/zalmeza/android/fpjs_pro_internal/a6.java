/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class a6 extends bc {
    public static final a6 b = new a6();

    public a6() {
        super(0);
    }
}
