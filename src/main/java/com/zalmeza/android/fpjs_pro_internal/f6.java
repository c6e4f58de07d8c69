/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class f6 extends bc {
    public static final f6 b = new f6();

    public f6() {
        super(0);
    }
}
