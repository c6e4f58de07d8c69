/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class e7 extends bc {
    public static final e7 b = new e7();

    public e7() {
        super(0);
    }
}
