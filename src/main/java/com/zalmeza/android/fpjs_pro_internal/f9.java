/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class f9 extends bc {
    public static final f9 b = new f9();

    public f9() {
        super(0);
    }
}
