/*
 * i4 subclass offering one shared instance in its static field a.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class f4 extends i4 {
    public static final f4 a = new f4();

    public f4() {
        super(0);
    }
}
