/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class d9 extends bc {
    public static final d9 b = new d9();

    public d9() {
        super(0);
    }
}
