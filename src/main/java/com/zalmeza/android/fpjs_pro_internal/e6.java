/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class e6 extends bc {
    public static final e6 b = new e6();

    public e6() {
        super(0);
    }
}
