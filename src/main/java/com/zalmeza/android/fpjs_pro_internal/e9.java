/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class e9 extends bc {
    public static final e9 b = new e9();

    public e9() {
        super(0);
    }
}
