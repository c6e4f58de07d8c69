/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class db extends bc {
    public static final db b = new db();

    public db() {
        super(0);
    }
}
