/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class f8 extends bc {
    public static final f8 b = new f8();

    public f8() {
        super(0);
    }
}
