/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class d8 extends bc {
    public static final d8 b = new d8();

    public d8() {
        super(0);
    }
}
