/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class e8 extends bc {
    public static final e8 b = new e8();

    public e8() {
        super(0);
    }
}
