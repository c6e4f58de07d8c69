/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class d7 extends bc {
    public static final d7 b = new d7();

    public d7() {
        super(0);
    }
}
