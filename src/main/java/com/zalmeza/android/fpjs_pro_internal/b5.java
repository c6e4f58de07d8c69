/*
 * c5 subclass offering one shared instance in static field a.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class b5 extends c5 {
    public static final b5 a = new b5();

    public b5() {
        super(0);
    }
}
