/*
 * bc subclass keeping one shared instance in its static field b.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class fb extends bc {
    public static final fb b = new fb();

    public fb() {
        super(0);
    }
}
