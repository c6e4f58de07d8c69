/*
 * c5 subclass offering one shared instance in static field a; its constructor stays public.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class a5 extends c5 {
    public static final a5 a = new a5();

    public a5() {
        super(0);
    }
}
