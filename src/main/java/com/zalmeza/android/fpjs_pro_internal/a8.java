/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class a8 extends bc {
    public static final a8 b = new a8();

    public a8() {
        super(0);
    }
}
