/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class b9 extends bc {
    public static final b9 b = new b9();

    public b9() {
        super(0);
    }
}
