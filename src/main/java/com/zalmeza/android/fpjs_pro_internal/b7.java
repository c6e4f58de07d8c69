/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class b7 extends bc {
    public static final b7 b = new b7();

    public b7() {
        super(0);
    }
}
