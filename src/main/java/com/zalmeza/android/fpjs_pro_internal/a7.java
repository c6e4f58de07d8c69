/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class a7 extends bc {
    public static final a7 b = new a7();

    public a7() {
        super(0);
    }
}
