/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class a9 extends bc {
    public static final a9 b = new a9();

    public a9() {
        super(0);
    }
}
