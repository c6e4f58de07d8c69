/*
 * d0 subclass offering one shared instance in static field a.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class b0 extends d0 {
    public static final b0 a = new b0();

    public b0() {
        super(0);
    }
}
