/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class b8 extends bc {
    public static final b8 b = new b8();

    public b8() {
        super(0);
    }
}
