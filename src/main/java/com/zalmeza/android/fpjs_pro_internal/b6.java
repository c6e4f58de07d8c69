/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class b6 extends bc {
    public static final b6 b = new b6();

    public b6() {
        super(0);
    }
}
