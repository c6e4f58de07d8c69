/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class f7 extends bc {
    public static final f7 b = new f7();

    public f7() {
        super(0);
    }
}
