/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class d6 extends bc {
    public static final d6 b = new d6();

    public d6() {
        super(0);
    }
}
