/*
 * i4 subclass offering one shared instance in its static field a.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class e4 extends i4 {
    public static final e4 a = new e4();

    public e4() {
        super(0);
    }
}
