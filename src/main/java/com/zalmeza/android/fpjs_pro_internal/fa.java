/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class fa extends bc {
    public static final fa b = new fa();

    public fa() {
        super(0);
    }
}
